/*
 * Tests the dialog shown when locating fails on the store inventory screen. setUp opens
 * GoodShopInvActivity, hands it a BDLocation with nothing set and checks for the failure text in
 * the newest dialog. The tests then press the dialog's buttons, found by their texts, and check
 * where each one leads.
 */
package com.brivivio.mo2o.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.baidu.location.BDLocation;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.activities.goods.GoodShopInvActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LocDialogBuilderTest {

    private GoodShopInvActivity stores;
    private View dialog;

    @Before
    public void setUp() {
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoGoodsShopInv(host, new HashMap<String, String>());
        stores = Screens.started(host, GoodShopInvActivity.class);
        // A BDLocation with nothing set is enough to bring up the failure dialog.
        stores.onReceiveLocation(new BDLocation());
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Screens.texts(dialog).contains(stores.getString(R.string.goodshopinv_tips_get_location_faild)));
    }

    @Test
    public void aFailedFixOffersTheLocationSettings() {
        Screens.withText(dialog, "定位设置").performClick();
        // The settings button opens the system security settings screen.
        assertEquals("com.android.settings.SecuritySettings",
                shadowOf(stores).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closingTheDialogLeavesTheScreen() {
        Screens.withText(dialog, "关闭").performClick();
        // The close button ends the screen itself, not just the dialog.
        assertTrue(stores.isFinishing());
    }
}
