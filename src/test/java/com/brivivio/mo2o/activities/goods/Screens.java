package com.brivivio.mo2o.activities.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Opens the screens the app starts and waits for what they load, for the goods tests. */
public class Screens {

    /** A screen to start others from, as the app's screens do. */
    public static Activity host() {
        // A plain Activity, set up, with no screen of the app's own.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the app started last, built and shown (null if none was started). */
    public static <T extends Activity> T started(Class<T> cls) {
        // Each call takes the next started intent off the queue, so one started screen can be
        // taken only once.
        Intent intent = shadowOf(MainApplicationUtil.getInstance()).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + cls.getSimpleName() + " but " + intent);
        }
        // setup() creates, starts and resumes the screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets the app run until the condition holds (or a few seconds have passed); answers the condition. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // At most 60 runs, with the condition checked before each. It is checked once more for the
        // answer.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
        }
        return condition.getAsBoolean();
    }

    /** Clicks the view showing that text, as a finger does: its list item, or the nearest clickable view round it. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("not shown: " + text + " in " + AppStart.texts(root));
        }
        // Items of an AdapterView often aren't clickable themselves, so the climb stops at the
        // item and clicks it through its list.
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // Here the view is a list item, because the loop ended on its parent being an AdapterView.
        if (!view.isClickable()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The view showing that text, or null. */
    public static View find(View view, String text) {
        // A view not VISIBLE hides its whole subtree, so hidden texts are never found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the whole text matches. The first match wins, depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger pulling the list in that layout up past its end, and letting go. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        int h = layout.getHeight();
        // For h = 1000 the finger goes 900, 750, 400, 100, moving up the screen 10 ms a step.
        float[] ys = {h * 0.9f, h * 0.75f, h * 0.4f, h * 0.1f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], layout.getWidth() / 2f, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Draws a frame of the screen, as the display does (views that finish their animations while drawn). */
    public static void frame(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The root must be laid out, since a zero width or height makes createBitmap throw.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** The texts of the dialog shown last (the loading one shows none). */
    public static List<String> dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is dismissed or gone gives an empty list.
        return dialog == null || !dialog.isShowing() ? new ArrayList<String>() : AppStart.texts(dialog.getWindow().getDecorView());
    }

    /** As until, drawing the screen between the runs (for views that move on as they are drawn). */
    public static boolean untilDrawn(Activity activity, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            AppStart.idle();
            for (int f = 0; f < 12; f++) { // the frames of that time
                frame(activity);
                // Runs what the drawing posted before the next frame.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return condition.getAsBoolean();
    }

    /** The texts the screen shows. */
    public static List<String> shown(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }
}
