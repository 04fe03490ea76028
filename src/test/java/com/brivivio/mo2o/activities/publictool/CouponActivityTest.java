/*
 * Opens the coupon screen the way a member does, through the Mine tab of HomeActivity, and checks
 * what each tab lists, that a usable coupon shows its number in a dialog, and the text shown when
 * no coupon is left. open() starts home before logging in and then taps through to the coupon
 * button. The test that trims the seed stops the server in a finally block.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.HomeScreen;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @After
    public void logOut() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void theTabsShowTheMembersUsableAndLapsedCouponsAndAUsableOneShowsItsCode() throws Exception {
        View root = open().getWindow().getDecorView();
        // waitFor gives null when the text never turns up, which is how the next line proves
        // another member's coupon is not listed.
        assertNotNull(HomeScreen.waitFor(root, "券号：8800501"));
        assertNull(HomeScreen.waitFor(root, "券号：8800503")); // another member's

        // Tapping a usable coupon opens a dialog carrying its number; it is dismissed before
        // switching tabs.
        HomeScreen.tap(root, "券号：8800501");
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(code.getWindow().getDecorView()).contains("8800501"));
        code.dismiss();

        // The second tab lists lapsed coupons, marked 已过期; the usable coupon from the first tab
        // must not appear there.
        root.findViewById(R.id.coupom_tab2).performClick();
        assertNotNull(HomeScreen.waitFor(root, "券号：8800502"));
        assertNotNull(HomeScreen.waitFor(root, "已过期"));
        assertNull(HomeScreen.waitFor(root, "券号：8800501"));
    }

    @Test
    public void withoutCouponsTheTabSaysSo() throws Exception {
        // Index 3 is removed before index 0 so that the first removal does not shift the other
        // entry; in the opposite order the second call would remove a different coupon.
        ShopServer.start().seed("coupons").getAsJsonArray().remove(3); // the member's usable ones
        ShopServer.start().seed("coupons").getAsJsonArray().remove(0);
        try {
            CouponActivity coupons = open();
            assertNotNull(HomeScreen.waitFor(coupons.getWindow().getDecorView(),
                    coupons.getString(R.string.ordercoupon_no_coupon)));
        } finally {
            // The seed has been trimmed, so the server is stopped and the next test starts from
            // the full seed.
            ShopServer.stop();
        }
    }

    /** The coupons of member 1001, through the Mine tab's coupon button. */
    private static CouponActivity open() throws Exception {
        // Home is started first and login follows, after which the "我的" tab holds the coupon
        // button.
        HomeActivity home = HomeScreen.start();
        AppStart.login("13800138000", "123456");
        HomeScreen.tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.btn_discount_coupon).performClick();
        Intent intent = HomeScreen.nextStarted();
        // The intent the button started is built into a CouponActivity here, since Robolectric
        // does not launch it.
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }
}
