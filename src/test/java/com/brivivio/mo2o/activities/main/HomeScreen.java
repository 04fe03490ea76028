package com.brivivio.mo2o.activities.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;

import org.robolectric.Robolectric;

import java.util.HashMap;

import server.ShopServer;

/** Reaching Home as the app starts, and finding and tapping what a screen shows by its text. */
public class HomeScreen {

    /** Starts the shop server replacement and the app, and runs it until Home shows its tabs. */
    public static HomeActivity start() throws Exception {
        // Stopping is left to the tests, which stop the server first when they need its seed data
        // again.
        ShopServer.start();
        HomeActivity home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // Drops the screens started on the way to Home, so a test's first nextStarted sees only
        // what it started itself.
        nextStarted();
        return home;
    }

    /** Idles until the screen shows the text (at most about 5 s); the view showing it, or null. */
    public static TextView waitFor(View root, String text) throws InterruptedException {
        TextView found = find(root, text);
        // Looks before idling, so a text already shown costs no round; after 20 rounds it gives up
        // and returns null.
        for (int i = 0; i < 20 && found == null; i++) {
            AppStart.idle();
            found = find(root, text);
        }
        return found;
    }

    /** Taps the text where the screen listens for it: the view itself or the nearest parent that does. */
    public static void tap(View root, String text) throws InterruptedException {
        View view = waitFor(root, text);
        // A text not found within the wait leaves view null, and the test stops here with a
        // NullPointerException.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppStart.idle();
    }

    /** The last screen the app started since the previous call, or null; the data map it carries as extras. */
    public static Intent nextStarted() {
        Intent last = null;
        // Drains the whole queue of started screens, so earlier ones are dropped and the next call
        // sees only later starts.
        for (Intent i = shadowOf(MainApplicationUtil.getInstance()).getNextStartedActivity(); i != null;
                i = shadowOf(MainApplicationUtil.getInstance()).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    public static HashMap<String, String> data(Intent intent) {
        return (HashMap<String, String>) intent.getSerializableExtra("data");
    }

    private static TextView find(View view, String text) {
        return (TextView) com.brivivio.mo2o.activities.goods.Screens.find(view, text);
    }
}
