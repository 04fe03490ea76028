package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.UserEndpoints;

/** What the user-area tests share: a screen to start others from, the started screen, waiting, what is shown. */
final class Screens {

    private Screens() {
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the screen the activity started last, which must be of that class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // A screen that started nothing fails here with a clear message instead of a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * This tries at most 100 idle rounds and returns quietly if the condition never holds, so
     * callers assert afterwards.
     */
    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view showing that text. */
    static void click(View root, String text) {
        // Buttons are TextViews as well. Every match is clicked, not only the first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the dialog shown last, or "". */
    static String dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Texts are joined with "|". "" stands for no dialog or one already dismissed.
        return dialog == null || !dialog.isShowing() ? "" : String.join("|", AppStart.texts(dialog.getWindow().getDecorView()));
    }

    /** The code the server sent to that mobile, once the app has said that it was sent. */
    static String smsCode(String mobile) throws Exception {
        String sent = MainApplicationUtil.getInstance().getString(R.string.smslogin_tips_code_sent);
        // The code is read only after the app says it was sent. Before that the map may hold no
        // code, and get then returns null.
        until(() -> dialog().contains(sent));
        return UserEndpoints.SMS_CODES.get(mobile);
    }
}
