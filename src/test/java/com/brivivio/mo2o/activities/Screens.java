package com.brivivio.mo2o.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brivivio.mo2o.AppStart;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.Callable;

/** Opens screens as the app does and waits for what they show. */
public class Screens {

    /** A plain screen to start others from, as the app's screens do. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the screen that the given screen started last. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        // Only the given screen's started intents are read, not the application's.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", but " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the looper and the HTTP thread until the condition holds (at most about 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 40 && !condition.call(); i++) {
            AppStart.idle();
        }
        // Checked once more, so a condition met in the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("condition not met");
        }
    }

    /** The texts the screen shows. */
    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    /** The shown view under root whose text is the given one (a dialog's button, a row). */
    public static View withText(View root, String text) {
        // Exact whole-text match, depth first; null when no view shows it.
        return com.brivivio.mo2o.Screens.find(root, text);
    }

    /** The texts of the dialog shown last ("" when none). */
    public static String dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none.
        return dialog == null || !dialog.isShowing() ? "" : String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** The texts of a list's row. */
    public static List<String> row(android.widget.ListView list, int position) {
        // Builds a fresh row with no view to reuse; position must be below the adapter's count.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** The texts of a view. */
    public static List<String> texts(View view) {
        return AppStart.texts(view);
    }
}
