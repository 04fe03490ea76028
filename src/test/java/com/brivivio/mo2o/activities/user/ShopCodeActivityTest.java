/*
 * Tests binding the logged-in member to a store by typing a store code, against the in-process
 * ShopServer. setUp opens the code screen through the jump manager and clicks its image input, and
 * each test then types a code and confirms.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopCodeActivityTest {

    /**
     * The app's single LoginManager, used here to log out and to reload the member's info.
     */
    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private ShopCodeActivity screen;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoShopCode(host, null);
        screen = Screens.next(host, ShopCodeActivity.class);
        screen.findViewById(R.id.act_shop_scan_image_input).performClick();
    }

    /**
     * Logs out before stopping the server, the reverse of the order in setUp.
     */
    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    @Test
    public void aTypedShopCodeBindsTheMemberToThatShop() throws Exception {
        Screens.type(screen, R.id.shop_code_input, "S015");
        screen.findViewById(R.id.shop_code_confirm).performClick();
        // Screens.until gives up silently after 100 idle rounds, so the assert on the next line is
        // what fails the test.
        Screens.until(() -> Screens.dialog().contains(screen.getString(R.string.shopcode_tips_bind_success)));
        assertTrue(Screens.dialog().contains(screen.getString(R.string.shopcode_tips_bind_success)));
        // The member info is reloaded from the server; once its store code reads S015, the store
        // name must be 北京路店.
        login.updataUserInfos();
        Screens.until(() -> "S015".equals(login.getUserInfos().getFrom_store()));
        assertEquals("北京路店", login.getUserInfos().getStore_name());
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        Screens.type(screen, R.id.shop_code_input, "X999");
        screen.findViewById(R.id.shop_code_confirm).performClick();
        Screens.until(() -> Screens.dialog().contains("店铺码不存在"));
        assertTrue(Screens.dialog().contains("店铺码不存在"));
    }
}
