/*
 * Robolectric tests of password reset. setUp starts the local ShopServer with pwd_mobilecode set
 * to "1", opens UserLoginActivity and clicks its forgot-password button to reach
 * UserResetPasswordActivity. A known mobile leads on to UserSetPasswordActivity, where the SMS
 * code the server sent and a new password are entered. An unknown mobile is refused by the server.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserResetPasswordActivityTest {

    private UserResetPasswordActivity forgot;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        SystemConfigUtil.put("pwd_mobilecode", "1");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoLogin(host, null);
        UserLoginActivity login = Screens.next(host, UserLoginActivity.class);
        // The reset screen is started from the login screen's forgot-password button, not opened
        // directly.
        login.findViewById(R.id.act_userlogin_btn_forget_password).performClick();
        forgot = Screens.next(login, UserResetPasswordActivity.class);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
        ShopServer.stop();
    }

    @Test
    public void resetWithTheSmsCodeGivesTheMemberANewPassword() throws Exception {
        Screens.type(forgot, R.id.txt_mobile, "13800138000");
        forgot.findViewById(R.id.btn_next).performClick();
        // The next screen starts only after the server's answer, so the test waits for the started
        // intent before taking it.
        Screens.until(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        UserSetPasswordActivity reset = Screens.next(forgot, UserSetPasswordActivity.class);
        reset.findViewById(R.id.btn_send_again).performClick();
        Screens.type(reset, R.id.txt_vcode, Screens.smsCode("13800138000"));
        Screens.type(reset, R.id.txt_pwd, "new2016");
        Screens.type(reset, R.id.txt_pwd2, "new2016");
        reset.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> Screens.dialog().contains(reset.getString(R.string.setpwd_tips_reset_success)));
        // Dismissing the success dialog is followed by both the set-password screen and the reset
        // screen finishing.
        ShadowDialog.getLatestDialog().dismiss();
        Screens.until(() -> reset.isFinishing() && forgot.isFinishing());
        assertTrue(reset.isFinishing() && forgot.isFinishing());
        // Logging in with "new2016" is the final check; no assertion follows.
        AppStart.login("13800138000", "new2016");
    }

    @Test
    public void anUnknownMobileIsRefused() throws Exception {
        // 13700137000 is not in the seed, so the server's refusal is shown in a dialog.
        Screens.type(forgot, R.id.txt_mobile, "13700137000");
        forgot.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> Screens.dialog().contains("该手机号未注册"));
        assertTrue(Screens.dialog().contains("该手机号未注册"));
    }
}
