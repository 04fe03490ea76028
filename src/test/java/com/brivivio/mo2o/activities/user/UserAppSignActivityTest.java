/*
 * Tests daily app sign-in and the points history for a logged-in member against the in-process
 * ShopServer. Both screens are reached from a blank host activity through the jump manager, and
 * Screens.next checks the class of the started screen.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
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

import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserAppSignActivityTest {

    private final LoginManager login = LoginManager.getInstance(MainApplicationUtil.getInstance());
    private Activity host;

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        host = Screens.host();
    }

    @After
    public void tearDown() {
        login.logOut();
        ShopServer.stop();
    }

    /**
     * Opens the sign-in screen and idles until txt_1 has text, so each test reads loaded data; it
     * is called twice in one test to check a second visit.
     */
    private UserAppSignActivity open() throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoAppSign(host, null);
        UserAppSignActivity sign = Screens.next(host, UserAppSignActivity.class);
        Screens.until(() -> ((TextView) sign.findViewById(R.id.txt_1)).getText().length() > 0);
        return sign;
    }

    @Test
    public void signingInOnceADayAddsThePointsToTheMember() throws Exception {
        UserAppSignActivity sign = open();
        // Before signing, the seed data gives 12 signed days and 2 in a row.
        assertEquals("已签到12天，连续签到2次", AppStart.texts(sign.findViewById(R.id.txt_1)).get(0));
        sign.findViewById(R.id.btn_no_sign).performClick();
        Screens.until(() -> Screens.dialog().contains("签到成功，获得5积分"));
        assertTrue(Screens.dialog().contains("签到成功，获得5积分"));
        // After signing, btn_sign is shown; on a second visit the same day, btn_no_sign is gone.
        assertEquals(View.VISIBLE, sign.findViewById(R.id.btn_sign).getVisibility());

        // the same day again: signed already
        UserAppSignActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.btn_no_sign).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_sign).getVisibility());
    }

    @Test
    public void pointsShowTheMembersRecordsWithTheBalanceAfterEach() throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoUserPoints(host, null);
        UserPointsActivity points = Screens.next(host, UserPointsActivity.class);
        ListView list = (ListView) points.findViewById(R.id.list);
        // Idles until the list has rows, for at most 100 rounds.
        Screens.until(() -> list.getCount() > 0);
        // The balance is 120, and each row shows the balance after that record, newest first: row
        // 1 ends at 140, and row 0 takes 20 off, so 140 − 20 = 120.
        assertEquals("120", AppStart.texts(points.findViewById(R.id.txt_user_point)).get(0));
        assertEquals(3, list.getCount());
        assertTrue(AppStart.texts(list.getAdapter().getView(0, null, list)).containsAll(List.of("-20", "积分抵扣", "120")));
        assertTrue(AppStart.texts(list.getAdapter().getView(1, null, list)).containsAll(List.of("+40", "购物获得", "140")));
    }
}
