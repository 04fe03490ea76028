/*
 * Imitates JPush deliveries by broadcasting the SDK's intents to the application, then checks
 * which activity the app's receiver starts and what data it carries. Opened notifications are
 * reported to the test server, so the helper starts ShopServer before broadcasting; the
 * custom-message test does not start it.
 */
package com.obsalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.brivivio.mo2o.activities.WebActivity;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.HomeScreen;

import com.brivivio.mo2o.activities.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import server.ShopServer;
import server.ToolsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    /** The user opens the notification JPush shows with that title and those extras. */
    private static Application opened(String title, String extras) throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        // The extras travel as one JSON string under EXTRA_EXTRA; the application is returned so a
        // test can read the activities started from it.
        push.putExtra(JPushInterface.EXTRA_EXTRA, extras);
        app.sendBroadcast(push);
        return app;
    }

    @Test
    public void anOpenedNotificationIsReportedAndOpensHome() throws Exception {
        Application app = opened("双十二特惠", "{\"push_pool_id\":\"p9\",\"push_app_type\":\"MS\"}");
        // Push type MS: the condition given to Screens.until is that the server's click list holds
        // p9, the push_pool_id from the extras.
        Screens.until(() -> ToolsEndpoints.PUSH_CLICKS.contains("p9"));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // The notification title is passed on inside the serializable data map under push_title.
        assertEquals("双十二特惠", ((HashMap<?, ?>) started.getSerializableExtra("data")).get("push_title"));
    }

    @Test
    public void aWebPushOpenedWhileTheAppIsNotRunningOpensItsPageFromHome() throws Exception {
        Application app = opened("新品预告", "{\"push_pool_id\":\"p10\",\"push_app_type\":\"UR\",\"push_app_content\":\"http://127.0.0.1/new.html\"}");
        // Runs pending main-looper work before the started intent is read.
        ShadowLooper.idleMainLooper();
        // Push type UR: HomeActivity is created from the very intent the receiver started, and it
        // is Home that opens WebActivity, with push_app_content as url and the notification title
        // as title.
        Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(app).getNextStartedActivity()).setup();

        Intent web = HomeScreen.nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/new.html", HomeScreen.data(web).get("url"));
        assertEquals("新品预告", HomeScreen.data(web).get("title"));
    }

    @Test
    public void customMessageOpensHomeInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "新品上架");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"mykey\":\"m1\"}");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as the one a receiver is given.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HashMap<?, ?> data = (HashMap<?, ?>) started.getSerializableExtra("data");
        // Only the end is checked: the extras entry written as "|mykey = m1", so other text may
        // come before it.
        assertTrue(((String) data.get("push_result")).endsWith("|mykey = m1"));
    }
}
