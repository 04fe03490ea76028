package com.brivivio.mo2o;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ShopServer;

/**
 * Starts the app as its launcher does, against the shop server replacement, and prints what each screen shows:
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the first activity, so its requests reach this server.
        ShopServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print("欢迎页", welcome);
        print("首页", home(welcome));
    }

    /** Runs the welcome screen until it opens Home, then Home until its tabs and categories have arrived. */
    public static HomeActivity home(WelcomeActivity welcome) throws Exception {
        Intent next = null;
        // At most 200 rounds, about 10 s of real sleep, waiting for the welcome screen to start
        // the next activity.
        for (int i = 0; i < 200 && next == null; i++) {
            idle();
            next = shadowOf(welcome).getNextStartedActivity();
        }
        if (next == null || !HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Lists the screen texts to show where it stopped.
            throw new AssertionError("Home was not opened: " + texts(welcome.getWindow().getDecorView()));
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // A fixed 20 rounds with no check on what arrived.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        return home;
    }

    /** Logs the member of seed/users.json in, as the login screens do; tests that log in log out when done. */
    public static void login(String mobile, String password) throws Exception {
        LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
        login.login(mobile, password, Mo2oConfig.COOKIE_ID, "", null);
        // At most 100 rounds, about 5 s of real sleep.
        for (int i = 0; i < 100 && !login.isLogined(); i++) {
            idle();
        }
        if (!login.isLogined()) {
            throw new AssertionError("not logged in");
        }
    }

    /** Lets the main looper run for a while, so the HTTP answers of the other threads come in. */
    public static void idle() throws InterruptedException {
        // Real sleep lets the background threads work. idleFor then moves the looper clock 200 ms
        // ahead, running posted and delayed tasks.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The texts a screen shows, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // INVISIBLE and GONE views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out. The order is depth-first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void print(String name, Activity activity) {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
