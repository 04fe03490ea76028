/*
 * Builds Home for each case through the welcome screen against ShopServer. A case then logs in (or
 * does not) and clicks a tab of the tab bar by its view id, letting the main looper run before
 * collecting every text on the screen. The cases check the member header, the message list, the
 * order-state badges and the login redirect when no one is logged in. They also check the shop
 * row's two actions: a long click asks for a staff number and opens the staff's shopping link, and
 * a plain touch opens the shop-code form.
 */
package com.brivivio.mo2o.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.activities.proxy.AgentScreens;
import com.brivivio.mo2o.activities.user.ShopCodeActivity;
import com.brivivio.mo2o.activities.user.UserLoginActivity;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ShopServer;

/** The Messages and Mine tabs of Home (seed/functions.json: tab 2 MS, tab 4 USER), which need a member. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // Home is built before any login; cases that need a member log in after this and before
        // tapping a tab.
        home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    /**
     * Clicks the tab whose view id equals the tab number, then idles the looper ten times so the
     * tab's requests and layout settle before the texts are read.
     */
    private List<String> tap(int tab) throws Exception {
        home.findViewById(R.id.tabbar).findViewById(tab).performClick();
        for (int i = 0; i < 10; i++) {
            AppStart.idle();
        }
        return AppStart.texts(home.getWindow().getDecorView());
    }

    @Test
    public void mineTabShowsTheMember() throws Exception {
        AppStart.login("13800138000", "123456");
        assertTrue(tap(4).containsAll(List.of("张小花", "银卡会员", "13800138000")));
    }

    @Test
    public void messagesTabListsTheMembersMessages() throws Exception {
        AppStart.login("13800138000", "123456");
        assertTrue(tap(2).containsAll(List.of("双十二全场满300减50", "新款羊毛大衣到店", "您的订单已发货")));
    }

    @Test
    public void mineTabCountsTheMembersOrdersByState() throws Exception {
        AppStart.login("13800138000", "123456");
        tap(4);
        // The receive badge stays hidden until the order counts arrive, so this waits for it to
        // appear before reading it.
        Screens.until(() -> badge(R.id.tv_order_receive).getVisibility() == View.VISIBLE);
        assertEquals("1", badge(R.id.tv_order_receive).getText().toString()); // order 9002, shipped
        assertEquals(View.GONE, badge(R.id.tv_order_pay).getVisibility());
    }

    @Test
    public void aStaffNumberOfTheMembersShopOpensTheStaffShoppingLink() throws Exception {
        // shop_bind_type 1, plus a from_store of S012 on the first seeded user, gives the member a
        // bound shop whose code the link must carry.
        SystemConfigUtil.put("shop_bind_type", "1");
        ShopServer.start().seed("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("from_store", "S012");
        try {
            AppStart.login("13800138000", "123456");
            tap(4);
            // A long click on the shop row asks for a staff number; 1207 is typed and confirmed.
            home.findViewById(R.id.btn_user_edit_bindshop_l).performLongClick();
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("1207");
            Screens.press("确定");
            // The share dialog appears only after the number is checked, so this waits for its QR
            // image.
            Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.img_two_code) != null);
            ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_two_code);
            assertTrue(AgentScreens.qrCode(code).contains("?shopcode=S012&staffcode=1207&"));
        } finally {
            // The server is stopped whatever the outcome, since this case changed the users seed
            // and setUp only starts the server.
            ShopServer.stop();
        }
    }

    @Test
    public void tappingTheShopRowOpensTheShopCodeForm() throws Exception {
        SystemConfigUtil.put("shop_bind_type", "1");
        AppStart.login("13800138000", "123456");
        tap(4);
        // A plain touch, not a long click, opens ShopCodeActivity.
        Screens.touch(home.findViewById(R.id.btn_user_edit_bindshop_l));
        assertEquals(ShopCodeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The count badge of an order button of the Mine tab. */
    private TextView badge(int button) {
        // Takes the second child of the button's parent, so the badge must stay placed right after
        // its button in the same layout.
        return (TextView) ((ViewGroup) home.findViewById(button).getParent()).getChildAt(1);
    }

    @Test
    public void withoutAMemberTheMineTabOpensTheLoginInstead() throws Exception {
        // With no member, the Mine tab starts the login screen and its logout button is never
        // inflated.
        tap(4);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.findViewById(R.id.btn_user_logout));
    }
}
