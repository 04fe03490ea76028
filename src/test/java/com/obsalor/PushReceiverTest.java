package com.obsalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.brivivio.mo2o.activities.main.HomeActivity;

import com.brivivio.mo2o.activities.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import server.ShopServer;
import server.ToolsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void anOpenedNotificationIsReportedAndOpensHome() throws Exception {
        ShopServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "双十二特惠");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"push_pool_id\":\"p9\",\"push_app_type\":\"MS\"}");
        app.sendBroadcast(push);
        Screens.until(() -> ToolsEndpoints.PUSH_CLICKS.contains("p9"));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("双十二特惠", ((HashMap<?, ?>) started.getSerializableExtra("data")).get("push_title"));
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
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        HashMap<?, ?> data = (HashMap<?, ?>) started.getSerializableExtra("data");
        assertTrue(((String) data.get("push_result")).endsWith("|mykey = m1"));
    }
}
