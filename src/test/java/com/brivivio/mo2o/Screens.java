package com.brivivio.mo2o;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/** Follows the app from screen to screen as a user does, for the tests of the cart and order screens. */
public class Screens {

    /**
     * Controllers of the screens opened by next, keyed by the screen itself, so back can drive
     * their lifecycle. A screen not opened through next has no entry, and back on it fails on
     * null.
     */
    private static final Map<Activity, ActivityController<?>> OPEN = new HashMap<>();

    /** A screen to start others from (a user's current screen). */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the activity (or the application) started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // A null from reads the application's started screens, for starts made outside any
        // activity.
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or a different screen was, compared by the full class
        // name.
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError(cls.getSimpleName() + " was not started: " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller.get();
    }

    /** Back on the screen (after the one it opened has finished): it pauses and resumes. */
    public static void back(Activity activity) {
        // Only for screens opened through next; pause then resume is what returning to the screen
        // does.
        OPEN.get(activity).pause().resume();
    }

    /** Runs the looper and the HTTP thread until the condition holds (at most some seconds). */
    public static void until(Callable<Boolean> condition) throws Exception {
        // At most 60 rounds of AppStart.idle, stopping as soon as the condition holds.
        for (int i = 0; i < 60 && !condition.call(); i++) {
            AppStart.idle();
        }
        // Checked once more, so a condition first met in the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** The texts of the message dialog shown last ("" when none is showing). */
    public static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so this gives "".
        return dialog == null || !dialog.isShowing() ? "" : String.join("|", AppStart.texts(dialog.getWindow().getDecorView()));
    }

    /** Taps the view showing that text in the dialog shown last. */
    public static void press(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the view showing that text under root (or the view around it that listens to taps). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppStart.texts(root));
        }
        // Climbs from the matched text to the nearest ancestor with a click listener, because rows
        // and buttons often listen on a wrapper. It stops at the top view when none listens.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick calls the listener even on a disabled view; touch is the way to test the
        // enabled state.
        view.performClick();
    }

    /** Touches the view with a finger, down and up, as a user taps it: a disabled view takes no tap. */
    public static void touch(View view) {
        // Both events share one down and event time and hit the middle of the view.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(t, t, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the touch posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth first, returns the first TextView (buttons included) whose whole text equals text, or
     * null when there is none.
     */
    public static View find(View view, String text) {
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

    /** The texts the activity's screen shows, joined. */
    public static String shown(Activity activity) {
        return String.join("|", AppStart.texts(activity.getWindow().getDecorView()));
    }
}
