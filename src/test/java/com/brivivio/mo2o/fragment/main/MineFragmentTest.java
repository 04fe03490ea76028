package com.brivivio.mo2o.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.activities.user.UserLoginActivity;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ShopServer;

/** The Messages and Mine tabs of Home (seed/functions.json: tab 2 MS, tab 4 USER), which need a member. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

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
    public void withoutAMemberTheMineTabOpensTheLoginInstead() throws Exception {
        tap(4);
        assertEquals(UserLoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(home.findViewById(R.id.btn_user_logout));
    }
}
