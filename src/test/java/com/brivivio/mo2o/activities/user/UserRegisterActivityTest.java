/*
 * Robolectric tests of two-step registration against the local ShopServer, with reg_mobilecode set
 * to "1" so the second step takes an SMS code. step2 enters the mobile on UserRegisterActivity,
 * waits for the server's check and returns the UserSetPasswordActivity that follows. The code,
 * password and repeat are entered on that second screen. A successful registration logs the new
 * member in, closes the first step and moves on to UserEditInfoActivity.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest {

    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private UserRegisterActivity step1;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        SystemConfigUtil.put("reg_mobilecode", "1");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoRegister(host, null);
        step1 = Screens.next(host, UserRegisterActivity.class);
    }

    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    /**
     * peekNextStartedActivity leaves the started intent in place, so Screens.next can still take
     * it once the wait is over.
     */
    private UserSetPasswordActivity step2(String mobile) throws Exception {
        Screens.type(step1, R.id.txt_mobile, mobile);
        step1.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> shadowOf(step1).peekNextStartedActivity() != null);
        return Screens.next(step1, UserSetPasswordActivity.class);
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewMemberInAndOpensHisInfo() throws Exception {
        // A mobile not in the seed, so the server lets the first step pass.
        UserSetPasswordActivity step2 = step2("13500135000");
        step2.findViewById(R.id.btn_send_again).performClick();
        // The code is the one the server sent for this mobile after the send button was clicked.
        Screens.type(step2, R.id.txt_vcode, Screens.smsCode("13500135000"));
        Screens.type(step2, R.id.txt_pwd, "abc123");
        Screens.type(step2, R.id.txt_pwd2, "abc123");
        step2.findViewById(R.id.btn_next).performClick();
        // Waits until the second step starts its next screen after the server's answer.
        Screens.until(() -> shadowOf(step2).peekNextStartedActivity() != null);

        assertEquals("13500135000", login.getUserInfos().getMobileNo());
        assertTrue(step1.isFinishing());
        assertEquals(step2.getString(R.string.msg_register_success), Screens.toast());
        Screens.next(step2, UserEditInfoActivity.class);
    }

    @Test
    public void aMemberMobileIsRefusedAtTheFirstStep() throws Exception {
        // 13800138000 is already a seeded member, so the server refuses it with its own message at
        // the first step.
        Screens.type(step1, R.id.txt_mobile, "13800138000");
        step1.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> Screens.dialog().contains("该手机号已注册"));
        assertTrue(Screens.dialog().contains("该手机号已注册"));
    }

    @Test
    public void passwordsMustBeLongEnoughAndTheSame() throws Exception {
        UserSetPasswordActivity step2 = step2("13500135001");
        // Any code will do here: both toasts are read without waiting, so the password rules are
        // checked on the screen before any request.
        Screens.type(step2, R.id.txt_vcode, "123456");
        Screens.type(step2, R.id.txt_pwd, "abcd");
        Screens.type(step2, R.id.txt_pwd2, "abcd");
        step2.findViewById(R.id.btn_next).performClick();
        // "abcd" has four characters and fails the length rule. "abcde" below has five and passes
        // it, leaving only the mismatch with "abcdf".
        assertEquals(step2.getString(R.string.setpwd_tips_less_than5), Screens.toast());
        Screens.type(step2, R.id.txt_pwd, "abcde");
        Screens.type(step2, R.id.txt_pwd2, "abcdf");
        step2.findViewById(R.id.btn_next).performClick();
        assertEquals(step2.getString(R.string.usereditpwd_tips_pwd_need_same), Screens.toast());
    }
}
