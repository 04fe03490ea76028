/*
 * Opens the balance screen through the app's jump manager after logging in a seeded user. It
 * checks that an agent sees the balance and the cash-out buttons while a plain member does not. It
 * then checks the statement screen: its rows newest first, and the empty note for a user with no
 * entries. The open helper is shared with the cash-out tests in this package, which start from
 * this screen.
 */
package com.brivivio.mo2o.activities.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.proxy.AgentScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The balance screen and the statement it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserBalanceActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    /**
     * Package-visible so the cash-out tests can start from the same screen. It logs in the given
     * mobile number, asks the jump manager to open the balance screen from a host screen with an
     * empty extras map, and returns the screen that was started.
     */
    static UserBalanceActivity open(String mobile) throws Exception {
        AgentScreens.loggedIn(mobile);
        MainApplicationUtil.getActivityJumpManager().gotoUserBalance(AgentScreens.host(), new HashMap<String, String>());
        return AgentScreens.opened(UserBalanceActivity.class);
    }

    @Test
    public void anAgentSeesHisBalanceAndTheCashOutButtons() throws Exception {
        UserBalanceActivity screen = open("13900139000");
        // The shown texts must begin with the balance followed by 0; the message argument prints
        // all the texts when the prefix differs.
        assertTrue(AgentScreens.shown(screen), AgentScreens.shown(screen).startsWith("256.00|0|"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_apply_balance).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_apply_infos).getVisibility());
    }

    @Test
    public void aMemberWhoIsNoAgentCannotCashOut() throws Exception {
        UserBalanceActivity screen = open("13800138000");
        assertTrue(AgentScreens.shown(screen), AgentScreens.shown(screen).startsWith("88.50|0|"));
        // For a member both cash-out buttons are GONE rather than INVISIBLE, so they take no space
        // in the layout.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_apply_balance).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_apply_infos).getVisibility());
    }

    @Test
    public void theStatementListsTheChangesNewestFirst() throws Exception {
        UserBalanceActivity balance = open("13900139000");
        balance.findViewById(R.id.btn_balance_infos).performClick();
        UserBalanceInfosActivity screen = AgentScreens.opened(UserBalanceInfosActivity.class);
        String shown = AgentScreens.shown(screen);
        // The newest entry's balance after the change, 256.0, is the current balance. The older
        // withdrawal left 168.5, and 168.5 plus the 87.50 refund gives 256.0, which is why the
        // refund must come first.
        assertTrue(shown, shown.contains("提现退回|提现退回|+87.50|256.0|2026-11-12 11:00|提现申请|提现申请|-100.00|168.5"));
        assertEquals(3, ((ListView) screen.findViewById(R.id.scroller)).getAdapter().getCount());
    }

    @Test
    public void anEmptyStatementShowsTheEmptyNote() throws Exception {
        open("13800138000").findViewById(R.id.btn_balance_infos).performClick();
        UserBalanceInfosActivity screen = AgentScreens.opened(UserBalanceInfosActivity.class);
        // The member has no statement entries, so the empty layout is made visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_empty_layout).getVisibility());
    }
}
