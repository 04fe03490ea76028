package com.obsalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.brivivio.mo2o.activities.main.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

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
