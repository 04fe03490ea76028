/*
 * Robolectric tests of the WeChat login screen. setUp starts the local ShopServer, sets
 * enable_wx_login to "1" and opens UserNewLoginActivity through gotoWxLogin. Each WeChat test puts
 * a unionid into PlatformDb.user before clicking the WeChat button, then waits for the screen to
 * finish. tearDown logs out and puts the saved unionid back.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.PlatformDb;
import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserNewLoginActivityTest {

    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    /**
     * The unionid in place before any test, saved at construction so tearDown can restore it after
     * the tests overwrite it.
     */
    private final String unionid = PlatformDb.user.get("unionid");
    private UserNewLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // With enable_wx_login "1", gotoWxLogin is expected to open UserNewLoginActivity.
        SystemConfigUtil.put("enable_wx_login", "1");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoWxLogin(host, null);
        screen = Screens.next(host, UserNewLoginActivity.class);
    }

    @After
    public void tearDown() {
        login.logOut();
        PlatformDb.user.put("unionid", unionid);
        ShopServer.stop();
    }

    @Test
    public void weChatLoginLogsTheMemberOfThatWeChatIn() throws Exception {
        // A unionid the seed binds to member 1003, which is checked below.
        PlatformDb.user.put("unionid", "uWx3e80a5c27f1b64");
        screen.findViewById(R.id.wx_register).performClick();
        Screens.until(() -> screen.isFinishing());
        assertEquals("1003", login.getUserInfos().getMemberId());
    }

    @Test
    public void aNewWeChatUserPicksAShopFirstWhenTheShopAsksForIt() throws Exception {
        // A unionid unknown to the seed, so a new WeChat member is created.
        PlatformDb.user.put("unionid", "uWx0000000000new");
        // Shop binding is switched on in the config seed before the click, so the login must ask
        // for a shop code first.
        ShopServer.start().seed("config").getAsJsonObject().getAsJsonArray("systemConfig").get(4).getAsJsonObject()
                .addProperty("_cfg_value", "1"); // shop_bind_type
        screen.findViewById(R.id.wx_register).performClick();
        Screens.until(() -> Screens.dialog().contains("请先绑定店铺"));
        // Dismissing the prompt leads on to ShopCodeActivity, which is taken once the looper has
        // run.
        ShadowDialog.getLatestDialog().dismiss();
        AppStart.idle();
        ShopCodeActivity shop = Screens.next(screen, ShopCodeActivity.class);
        // The typed "S012007" is expected to leave the member with from_store "S012" and the
        // default name 微信用户, and to close both screens.
        Screens.type(shop, R.id.shop_code_input, "S012007");
        shop.findViewById(R.id.shop_code_confirm).performClick();
        Screens.until(() -> screen.isFinishing());
        assertEquals("S012", login.getUserInfos().getFrom_store());
        assertEquals("微信用户", login.getUserInfos().getUserName());
        assertTrue(shop.isFinishing());
    }

    @Test
    public void phoneButtonOpensThePhoneLogin() {
        // Screens.next is the check: the phone button must start UserLoginActivity.
        screen.findViewById(R.id.phone_register).performClick();
        Screens.next(screen, UserLoginActivity.class);
    }
}
