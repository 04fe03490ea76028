/*
 * Robolectric tests of the member centre. Each test starts the local ShopServer, logs in as the
 * seeded member 13800138000 and opens UserCenterActivity from a host activity through the jump
 * manager. The looper is then left to settle before any assertion runs. Assertions read the texts
 * rendered under the centre's cevView and, after edits, the server's seeded "users" record, so a
 * change must reach the server and come back to the screen. tearDown logs out and stops the server
 * so no session or edited data carries into the next test.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RadioGroup;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * One LoginManager for the application; the same object is logged out in tearDown and queried
     * by the logout test.
     */
    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private ShopServer server;
    private UserCenterActivity mine;

    /**
     * The centre is opened only after logging in, since the first test expects the logged-in
     * member's data on it.
     */
    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoUserCenter(host, null);
        mine = Screens.next(host, UserCenterActivity.class);
        AppStart.idle();
    }

    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    /**
     * Collects the texts of the views under cevView; tests match them with contains, so their
     * order is never checked.
     */
    private List<String> shown() {
        return AppStart.texts(mine.findViewById(R.id.cevView));
    }

    @Test
    public void showsTheMembersNameLevelPhoneBalanceAndPoints() {
        assertTrue(shown().containsAll(List.of("张小花", "银卡会员", "13800138000", "88.50", "120")));
    }

    @Test
    public void editedInfoIsKeptByTheServerAndShownInTheCentre() throws Exception {
        mine.findViewById(R.id.btn_edit_user_info).performClick();
        UserEditInfoActivity edit = Screens.next(mine, UserEditInfoActivity.class);
        // Before editing, the female button is checked, matching the member's seeded sex.
        assertEquals(R.id.rb_sex_female, ((RadioGroup) edit.findViewById(R.id.rg_sex)).getCheckedRadioButtonId());
        Screens.type(edit, R.id.txt_name, "张花花");
        Screens.type(edit, R.id.txt_email, "huahua@example.com");
        edit.findViewById(R.id.rb_sex_male).performClick();
        edit.findViewById(R.id.btn_submit).performClick();
        // Covers the whole round trip: submit, the server's save, and the centre showing the new
        // name.
        Screens.until(() -> shown().contains("张花花"));
        assertTrue(Screens.dialog().contains(edit.getString(R.string.usereditinfo_tips_edit_success)));
        assertTrue(shown().contains("张花花"));
        // The test reads the first seeded user as the logged-in member.
        JsonObject user = server.seed("users").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("huahua@example.com", user.get("Email").getAsString());
        // "0" is what the server stores once the male button has been chosen.
        assertEquals("0", user.get("Sex").getAsString());
    }

    @Test
    public void aNewHeadPictureIsUploadedForTheMember() throws Exception {
        mine.findViewById(R.id.btn_edit_user_info).performClick();
        UserEditInfoActivity edit = Screens.next(mine, UserEditInfoActivity.class);
        edit.onGetBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)); // as the gallery or camera hands it back
        // Waits for any toast at all, then checks that it is the success text.
        Screens.until(() -> Screens.toast() != null);
        assertEquals(edit.getString(R.string.mine_tips_photo_upload_success), Screens.toast());
        // Only the prefix of the stored path is checked; the rest of the file name is not fixed
        // here.
        assertTrue(server.seed("users").getAsJsonArray().get(0).getAsJsonObject().get("portrait_path").getAsString()
                .startsWith("images/head_1001_"));
    }

    @Test
    public void logoutAsksFirstThenLogsOut() throws Exception {
        // Cancelling the confirm dialog must leave the member logged in. Only the second try, when
        // confirmed, logs out and shows the logout toast.
        mine.findViewById(R.id.btn_user_logout).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.cancel));
        assertTrue(login.isLogined());
        mine.findViewById(R.id.btn_user_logout).performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mine.getString(R.string.confirm));
        assertFalse(login.isLogined());
        assertEquals(mine.getString(R.string.msg_logout_confirm), Screens.toast());
    }
}
