/*
 * Checks the app's startup end to end. The application object must hold the server settings and a
 * stored visitor id. The welcome screen loads the server's configuration and hands over to the
 * home screen, which shows the seeded tabs and the root categories. With the server stopped, the
 * welcome screen shows the network error and closes once the dialog is dismissed. Expected values
 * come from the server's seed data or the app's resources, so the assertions follow whatever the
 * seed holds.
 */
package com.brivivio.mo2o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationSetsTheServerAndClientFromTheSettings() {
        MainApplicationUtil app = MainApplicationUtil.getInstance();
        // This is an identity comparison: the Robolectric application must be the very instance
        // the app's static accessor returns, so the settings read below come from the running
        // application.
        assertTrue(RuntimeEnvironment.getApplication() == app);
        assertEquals(app.getString(R.string.setting_base_url), Mo2oHttpIni.BASE_URL);
        assertEquals(app.getString(R.string.setting_brand_id), Mo2oHttpIni.BRAND_ID);
        assertEquals("android", Mo2oConfig.SYS_TYPE);
        // The visitor id must not be empty, and the next assertion ties it to the value kept under
        // cookie_id in the "device" preferences.
        assertFalse(Mo2oConfig.COOKIE_ID.isEmpty());
        // the visitor id is kept for the installation
        assertEquals(Mo2oConfig.COOKIE_ID, app.getSharedPreferences("device", 0).getString("cookie_id", ""));
        // Two calls must return the same instance, so every screen that asks for the jump manager
        // shares one.
        assertTrue(MainApplicationUtil.getActivityJumpManager() == MainApplicationUtil.getActivityJumpManager());
    }

    @Test
    public void welcomeLoadsTheConfigAndGoesHomeWithTheShopsTabsAndCategories() throws Exception {
        ShopServer server = ShopServer.start();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The texts are gathered from the home screen's whole view tree, so a tab or category name
        // found anywhere on it counts.
        List<String> shown = AppStart.texts(AppStart.home(welcome).getWindow().getDecorView());
        assertTrue(welcome.isFinishing());
        // Every bottom tab named in the seeded konzen_bottom list must be among the home screen's
        // texts.
        for (JsonElement tab : server.seed("functions").getAsJsonObject().getAsJsonArray("konzen_bottom")) {
            assertTrue(shown.contains(tab.getAsJsonObject().get("_func_name").getAsString()));
        }
        for (JsonElement category : server.seed("categories").getAsJsonArray()) {
            JsonObject c = category.getAsJsonObject();
            // the drawer shows the root categories until one is opened
            assertEquals(c.get("_parent_id").getAsInt() == 0, shown.contains(c.get("_func_name").getAsString()));
        }
    }

    @Test
    public void withoutTheServerWelcomeShowsTheNetworkErrorAndCloses() throws Exception {
        // With the server stopped before the screen is built, the welcome screen's configuration
        // request cannot succeed.
        ShopServer.stop();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The loop stops at the first dialog shown, or after 100 rounds, and the next assertion
        // checks that dialog's text for the network error.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            AppStart.idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(dialog.getWindow().getDecorView()).contains(welcome.getString(R.string.NetWorkingError)));
        dialog.dismiss();
        // Dismissing only queues the dialog's callbacks; idling the main looper runs them, and
        // only after that is the screen expected to be finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
