/*
 * Tests binding a phone to a member who logged in through WeChat without one, against the
 * in-process ShopServer. setUp logs that member in and opens the bind screen. bind types the
 * mobile, asks for a code, takes the code the server recorded for that mobile once the app reports
 * it sent, and submits it. Outcomes are checked on screen, in LoginManager and in the server's
 * seed users.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;
import server.UserEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UserBindPhoneActivityTest {

    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    /**
     * Kept so the tests can read the server's seed users after binding.
     */
    private ShopServer server;
    private UserBindPhoneActivity screen;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // the WeChat member of seed/users.json, without a phone
        login.OrderLogin("Wechat", "oWx2b61f04c9a7d33", "uWm4d93w0i80m3n09", "微信小李", "1", "", "", "0", "0", null);
        // The login completes only as the looper runs, so the test idles until the manager reports
        // being logged in.
        Screens.until(login::isLogined);
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoBindPhone(host, null);
        screen = Screens.next(host, UserBindPhoneActivity.class);
    }

    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    /**
     * The code must be requested before Screens.smsCode can read it; the wrong-code test shows
     * that none is recorded for a mobile until one is sent.
     */
    private void bind(String mobile) throws Exception {
        Screens.type(screen, R.id.txt_mobile, mobile);
        screen.findViewById(R.id.btn_send_again).performClick();
        Screens.type(screen, R.id.txt_vcode, Screens.smsCode(mobile));
        screen.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void bindingAFreePhoneGivesTheMemberThatPhone() throws Exception {
        bind("13600136000");
        Screens.until(() -> screen.isFinishing());
        assertEquals("成功绑定！", Screens.toast());
        assertEquals("13600136000", login.getUserInfos().getMobileNo());
        // The WeChat member is the third seeded user, at index 2, and is now marked as bound.
        assertEquals("1", server.seed("users").getAsJsonArray().get(2).getAsJsonObject().get("IsBindMobile").getAsString());
    }

    @Test
    public void aPhoneOfAnotherMemberMergesTheWeChatIntoHimAndAsksToLogInAgain() throws Exception {
        bind("13800138000");
        // The number belongs to the first seeded user, so the app asks for confirmation in a
        // dialog with btn_confirm.
        Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Screens.until(() -> !login.isLogined());
        assertFalse(login.isLogined());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_time_tips) != null);
        // After the merge, the first user carries the WeChat unionid, the seed users drop to 2,
        // and the member is logged out with a dialog holding tv_time_tips.
        assertEquals("uWm4d93w0i80m3n09", server.seed("users").getAsJsonArray().get(0).getAsJsonObject().get("unionid").getAsString());
        assertEquals(2, server.seed("users").getAsJsonArray().size());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        // No code was requested, so none is recorded for this mobile and the typed code is
        // refused.
        Screens.type(screen, R.id.txt_mobile, "13600136000");
        Screens.type(screen, R.id.txt_vcode, "1");
        screen.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> Screens.dialog().contains("验证码错误"));
        assertTrue(Screens.dialog().contains("验证码错误"));
        assertNull(UserEndpoints.SMS_CODES.get("13600136000"));
    }
}
