/*
 * Robolectric tests of the phone login screen, reached here through gotoWxLogin with no WeChat
 * setting made, against the local ShopServer. Password login, the server's refusal and a local
 * mobile check all go through the first tab. The SMS login switches to the second tab, asks the
 * server for a code and reads it back with Screens.smsCode. Success shows as the screen finishing
 * and LoginManager holding the member.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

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
public class UserLoginActivityTest {

    /**
     * Logged out after each test so the next one starts signed out.
     */
    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private UserLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoWxLogin(host, null);
        screen = Screens.next(host, UserLoginActivity.class);
    }

    @After
    public void tearDown() {
        login.logOut();
    }

    @Test
    public void passwordLoginLogsTheMemberInAndCloses() throws Exception {
        Screens.type(screen, R.id.txt_mobile, "13800138000");
        Screens.type(screen, R.id.txt_pwd, "123456");
        screen.findViewById(R.id.btn_login).performClick();
        // The screen finishes on success; the member's name is then read from LoginManager, not
        // from the screen.
        Screens.until(() -> screen.isFinishing());
        assertTrue(screen.isFinishing());
        assertEquals("张小花", login.getUserInfos().getUserName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndClearsIt() throws Exception {
        Screens.type(screen, R.id.txt_mobile, "13800138000");
        Screens.type(screen, R.id.txt_pwd, "654321");
        screen.findViewById(R.id.btn_login).performClick();
        // The dialog carries the server's own text. Afterwards the password field must be empty
        // and no one logged in.
        Screens.until(() -> Screens.dialog().contains("手机号或密码错误"));
        assertTrue(Screens.dialog().contains("手机号或密码错误"));
        assertEquals("", ((TextView) screen.findViewById(R.id.txt_pwd)).getText().toString());
        assertFalse(login.isLogined());
    }

    @Test
    public void aBadMobileIsRefusedBeforeAsking() {
        // "1380013" has only seven digits. The dialog is read without waiting, so the screen
        // refuses it before asking the server.
        Screens.type(screen, R.id.txt_mobile, "1380013");
        Screens.type(screen, R.id.txt_pwd, "123456");
        screen.findViewById(R.id.btn_login).performClick();
        assertTrue(Screens.dialog().contains(screen.getString(R.string.userlogin_tips_wrong_phone)));
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() throws Exception {
        ((RadioButton) screen.findViewById(R.id.order_tab2)).setChecked(true);
        // Lets the tab switch settle before the SMS page's views are looked up.
        AppStart.idle();
        View sms = screen.findViewById(R.id.txt_vcode);
        // Climbs from txt_vcode to the direct child of cevView. The password page also has a
        // txt_mobile, so later lookups are scoped to this SMS page.
        while (sms.getParent() != screen.findViewById(R.id.cevView)) {
            sms = (View) sms.getParent();
        }
        ((TextView) sms.findViewById(R.id.txt_mobile)).setText("13800138000");
        sms.findViewById(R.id.btn_send_again).performClick();
        String code = Screens.smsCode("13800138000");
        TextView vcode = (TextView) sms.findViewById(R.id.txt_vcode);
        // Appending "9" to the real code makes a code that is surely wrong.
        vcode.setText(code + "9");
        sms.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> Screens.toast() != null);
        assertEquals("验证码错误", Screens.toast());
        // After the refusal toast the code field is cleared, so the right code has to be typed
        // again.
        assertEquals("", vcode.getText().toString());

        sms.findViewById(R.id.btn_send_again).performClick(); // still counting down: the code stays
        vcode.setText(code);
        sms.findViewById(R.id.btn_next).performClick();
        Screens.until(() -> screen.isFinishing());
        assertTrue(login.isLogined());
    }
}
