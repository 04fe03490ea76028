/*
 * Robolectric tests of the change-password screen for the seeded member. setUp starts the local
 * ShopServer, logs in with 13800138000/123456 and opens UserEditPasswordActivity from a host
 * activity. Answers from the server are awaited with Screens.until, while rules the screen checks
 * itself are asserted at once.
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
public class UserEditPasswordActivityTest {

    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private UserEditPasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoEditPassword(host, null);
        screen = Screens.next(host, UserEditPasswordActivity.class);
    }

    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    /**
     * Fills the three fields in screen order: current password, new password, new password again.
     */
    private void submit(String old, String pwd, String again) {
        Screens.type(screen, R.id.txt_old_pwd, old);
        Screens.type(screen, R.id.txt_new_pwd, pwd);
        Screens.type(screen, R.id.txt_new_pwd1, again);
        screen.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void changedPasswordIsTheOneToLogInWith() throws Exception {
        submit("123456", "654321", "654321");
        Screens.until(() -> Screens.dialog().contains(screen.getString(R.string.usereditpwd_tips_edit_success)));
        assertTrue(Screens.dialog().contains(screen.getString(R.string.usereditpwd_tips_edit_success)));
        // Logging back in with 654321 is the check itself; no assertion follows it.
        login.logOut();
        AppStart.login("13800138000", "654321");
    }

    @Test
    public void aWrongOldPasswordIsRefusedByTheServer() throws Exception {
        // "1234567" is one digit longer than the seeded "123456", so the server refuses it with
        // its own message.
        submit("1234567", "654321", "654321");
        Screens.until(() -> Screens.dialog().contains("原密码错误"));
        assertTrue(Screens.dialog().contains("原密码错误"));
    }

    @Test
    public void theNewPasswordMustDifferAndBeRepeated() {
        // Both toasts are read without waiting, so these rules are checked on the screen before
        // any request. The first case sets a new password equal to the old one; the second repeats
        // "654321" as "654320".
        submit("123456", "123456", "123456");
        assertEquals(screen.getString(R.string.usereditpwd_tips_pwd_same), Screens.toast());
        submit("123456", "654321", "654320");
        assertEquals(screen.getString(R.string.usereditpwd_tips_pwd_need_same), Screens.toast());
    }
}
