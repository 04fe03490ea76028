/*
 * Lists the logged-in member's favourites, including one also stored under this device's guest
 * cookie, then removes one through the confirm dialog and checks that the server no longer holds
 * it. setUp restarts ShopServer and logs in before every test, and tearDown logs out.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        // Calling stop before start gives each test a freshly seeded server; the later
        // ShopServer.start() calls in the test reach that same server's seed.
        ShopServer.start();
        AppStart.login("13800138000", "123456");
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void listsTheFavouritesAndRemovesOne() throws Exception {
        JsonObject guests = new JsonObject(); // the member's 针织连衣裙 favourited again as a guest on this phone
        guests.addProperty("user_id", "0");
        guests.addProperty("cookie_id", Mo2oConfig.COOKIE_ID);
        guests.addProperty("goods_id", "1003");
        guests.addProperty("add_time", "2026-12-02 08:00:00");
        // The guest record is added before the screen opens, so it is part of the first load.
        ShopServer.start().seed("favorites").getAsJsonArray().add(guests);
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoCollect(host, new HashMap<String, String>());
        final CollectActivity activity = Screens.started(host, CollectActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        // The list loads asynchronously; the test waits for three rows before reading their texts.
        Screens.until(() -> list.getChildCount() == 3);
        assertTrue(Screens.texts(list).containsAll(java.util.Arrays.asList("针织连衣裙", "W1003", "儿童卫衣")));

        // Removing the first row takes out goods 1003: the final assertion requires that no
        // favourite record, either the member's or the guest one, still mentions "1003".
        list.getChildAt(0).findViewById(R.id.btnRemove).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(confirm.getWindow().getDecorView()).contains(activity.getString(R.string.msg_delete_confirm)));
        // withText finds the dialog's button labelled 确定 and confirms the removal.
        Screens.withText(confirm.getWindow().getDecorView(), "确定").performClick();
        Screens.until(() -> list.getChildCount() == 2);
        // The success toast is checked only after the list has dropped to two rows.
        assertEquals(activity.getString(R.string.msg_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(ShopServer.start().seed("favorites").toString().contains("\"1003\""));
    }
}
