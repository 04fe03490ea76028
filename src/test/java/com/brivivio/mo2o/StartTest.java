package com.brivivio.mo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationSetsTheServerAndClientFromTheSettings() {
        MainApplicationUtil app = MainApplicationUtil.getInstance();
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertEquals(app.getString(R.string.setting_base_url), Mo2oHttpIni.BASE_URL);
        assertEquals(app.getString(R.string.setting_brand_id), Mo2oHttpIni.BRAND_ID);
        assertEquals("android", Mo2oConfig.SYS_TYPE);
        assertFalse(Mo2oConfig.COOKIE_ID.isEmpty());
        // the visitor id is kept for the installation
        assertEquals(Mo2oConfig.COOKIE_ID, app.getSharedPreferences("device", 0).getString("cookie_id", ""));
        assertTrue(MainApplicationUtil.getActivityJumpManager() == MainApplicationUtil.getActivityJumpManager());
    }

    @Test
    public void welcomeLoadsTheConfigAndGoesHome() throws Exception {
        ShopServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNotNull(AppStart.home(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void withoutTheServerWelcomeShowsTheErrorAndCloses() throws Exception {
        Mo2oHttpIni.BASE_URL = "http://127.0.0.1:1/api/";
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            AppStart.idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
