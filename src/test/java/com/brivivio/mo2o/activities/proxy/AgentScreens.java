package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.util.LoginManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import server.ShopServer;

/** The agent screens' tests: the server from its seed data, a member logged in, the screens the app opens. */
public class AgentScreens {

    /** Starts the server from its seed data and logs the member with that mobile in (password 123456). */
    public static ShopServer loggedIn(String mobile) throws Exception {
        // Stopping first means the server restarts from its seed data even when an earlier test
        // left it running.
        ShopServer.stop();
        ShopServer server = ShopServer.start();
        AppStart.login(mobile, "123456");
        return server;
    }

    public static void logOut() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    /** A screen of the app to start others from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the app has just started, built from its intent and shown; its first answers arrived. */
    public static <T extends Activity> T opened(Class<T> screen) throws Exception {
        Intent next = shadowOf(MainApplicationUtil.getInstance()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        // A condition that never holds makes until idle all 10 rounds, which gives the screen's
        // first answers time to arrive.
        until(() -> false, 10);
        return activity;
    }

    /** Lets the app run until the condition holds (or for a while). */
    public static void until(BooleanSupplier done, int rounds) throws Exception {
        // Checks before each round and returns quietly when rounds run out, so callers must assert
        // afterwards.
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            AppStart.idle();
        }
    }

    /** Clicks the shown view of the screen that carries that text. */
    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view under root that carries that text. */
    public static void click(View root, String text) {
        View view = com.brivivio.mo2o.activities.goods.Screens.find(root, text);
        // On failure the message lists every text under root.
        assertNotNull("no " + text + " in " + AppStart.texts(root), view);
        view.performClick();
    }


    /** Taps a row of a list screen: the row as its adapter binds it. */
    public static void tap(ListView list, int position) {
        // performItemClick takes the ListView position, which counts header views; the adapter's
        // row is bound fresh and is not attached to the list.
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The agent member's centre opened, its menu item tapped, and the screen it starts opened. */
    public static <T extends Activity> T fromCentre(String item, Class<T> screen) throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoHHR(host(), new java.util.HashMap<String, String>());
        UserProxyActivity centre = opened(UserProxyActivity.class);
        click(centre, item);
        return opened(screen);
    }

    /** What the QR code the image shows reads. */
    public static String qrCode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row after row, with a stride of the bitmap's
        // width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns the luminance into black and white; decode throws when it finds no
        // QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /** The texts of the dialog shown last. */
    public static String dialog() {
        return String.join("|", AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** The texts the screen shows, joined. */
    public static String shown(Activity activity) {
        return String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
    }
}
