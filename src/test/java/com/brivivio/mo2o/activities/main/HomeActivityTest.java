/*
 * Robolectric tests of the home screen, started through HomeScreen. They cover the side drawer,
 * pressing back twice to exit, customer service that needs login, tabs that need login, going home
 * with a tab chosen, and the badge counts on tabs. Some tests log in, so each one logs out
 * afterwards. tab climbs from a tab's label to its clickable item, whose selected state the checks
 * read.
 */
package com.brivivio.mo2o.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.publictool.CustomerActivity;
import com.brivivio.mo2o.activities.user.UserLoginActivity;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import appframe.view.SliderLayout;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void logOut() {
        // Runs after each test, so a login made in one test does not reach the next.
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void menuOpensTheDrawerAndBackTwiceExits() throws Exception {
        HomeActivity home = HomeScreen.start();
        SliderLayout drawer = (SliderLayout) home.findViewById(R.id.home_drawer_layout);
        home.findViewById(R.id.main_titlebt_menu).performClick();
        for (int i = 0; i < 5; i++) {
            AppStart.idle();
            // Each call moves the drawer's scroll one step on, as drawn frames would.
            drawer.computeScroll(); // the frames that draw the scroll
        }
        assertTrue(drawer.getlMenuWidth() > 0);
        // An open drawer is scrolled left by its menu width: a width of 300 gives a scrollX of
        // -300.
        assertEquals(-drawer.getlMenuWidth(), drawer.getScrollX());

        // The first back only shows the "press again" toast. The second back finishes the screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.msg_press2exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void customerServiceNeedsLogin() throws Exception {
        HomeActivity home = HomeScreen.start();
        View kf = home.findViewById(R.id.main_titlebt_kf);
        assertTrue(kf.isShown()); // app_display_contact is "1" in the shop's settings
        kf.performClick();
        // A guest's tap shows the login tip and starts the login screen.
        assertEquals(home.getString(R.string.others_tips_login_first), ShadowToast.getTextOfLatestToast());
        assertEquals(UserLoginActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());

        AppStart.login("13800138000", "123456");
        kf.performClick();
        // Once logged in, the same view starts customer service instead.
        assertEquals(CustomerActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndLoginTabsAskForLoginFirst() throws Exception {
        HomeActivity home = HomeScreen.start();
        View root = home.getWindow().getDecorView();
        HomeScreen.tap(root, "发现");
        // 附近门店 appearing shows that the 发现 tab's content loaded.
        assertNotNull(HomeScreen.waitFor(root, "附近门店"));
        assertTrue(tab(root, "发现").isSelected());

        HomeScreen.tap(root, "我的");
        // A guest tapping 我的 is sent to login, and the selection stays on 发现.
        assertEquals(UserLoginActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
        assertTrue(tab(root, "发现").isSelected());
        assertFalse(tab(root, "我的").isSelected());

        AppStart.login("13800138000", "123456");
        HomeScreen.tap(root, "我的");
        // Logged in, the tab opens in place and no screen is started.
        assertNull(HomeScreen.nextStarted());
        assertTrue(tab(root, "我的").isSelected());
        assertNotNull(HomeScreen.waitFor(root, "张小花"));

        // logging out leaves a tab that needs login for the home tab
        LoginManager.getInstance(home).logOut();
        // Lets the logout reach the home screen before the selected tab is checked.
        AppStart.idle();
        assertTrue(tab(root, "首页").isSelected());
        assertNull(HomeScreen.waitFor(root, "张小花"));
    }

    @Test
    public void goingHomeWithATabShowsThatTab() throws Exception {
        HomeActivity home = HomeScreen.start();
        View root = home.getWindow().getDecorView();
        HashMap<String, String> data = new HashMap<>();
        data.put("funcType", "discovery");
        MainApplicationUtil.getActivityJumpManager().gotoHOME(home, data);
        home.onNewIntent(HomeScreen.nextStarted()); // singleTask: the open Home takes the intent
        assertTrue(tab(root, "发现").isSelected());

        MainApplicationUtil.getActivityJumpManager().gotoHomeTip(home, null); // the cart tab's "go shopping"
        // The "go shopping" jump selects the home tab on the open Home.
        assertTrue(tab(root, "首页").isSelected());
    }

    @Test
    public void theCartAndMessageTabsShowTheirCounts() throws Exception {
        HomeActivity home = HomeScreen.start();
        View root = home.getWindow().getDecorView();
        CountManager.getInstance(home).setCartCount(3); // as the cart tab does with its lines
        CountManager.getInstance(home).setMsgCount(120);
        AppStart.idle();
        assertNotNull(HomeScreen.waitFor(tab(root, "购物车"), "3"));
        // Counts over 99 are shown as "99+", so 120 shows "99+".
        assertNotNull(HomeScreen.waitFor(tab(root, "消息"), "99+"));
        CountManager.getInstance(home).setCartCount(0);
        AppStart.idle();
        // A count of 0 takes the "3" off the cart tab.
        assertNull(HomeScreen.waitFor(tab(root, "购物车"), "3"));
    }

    /** The tab bar's item showing that name. */
    private static View tab(View root, String name) throws InterruptedException {
        // waitFor gives null when the name is not shown, and the loop would then fail on that
        // null. Otherwise the climb stops at the first view with a click listener, which is the
        // tab item.
        View view = HomeScreen.waitFor(root, name);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
