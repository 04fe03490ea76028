/*
 * Lists the agent's cash-out records from the balance screen and opens the detail of one by
 * tapping its row. The detail shows the record's status, account, holder, bank and amount in 元,
 * plus the remark when there is one. Each test opens the detail afresh and logs out afterwards.
 */
package com.brivivio.mo2o.activities.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.proxy.AgentScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cash-out records and the detail of one. */
@RunWith(RobolectricTestRunner.class)
public class UserBalanceApplyActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    /**
     * The row index picks the record: 0 is the refused one listed first, and 1 is the confirmed
     * one. The detail is built from the intent the records screen started, then the helper waits
     * until an amount in 元 is shown.
     */
    private static UserBalanceItemInfosActivity detail(int row) throws Exception {
        UserBalanceActivityTest.open("13900139000").findViewById(R.id.btn_apply_infos).performClick();
        UserBalanceApplyActivity records = AgentScreens.opened(UserBalanceApplyActivity.class);
        String shown = AgentScreens.shown(records);
        assertTrue(shown, shown.contains("2026-11-11 08:00|87.50|提现失败|2026-11-10 09:00|100.00|成功确认"));
        // Taps the list row at the given position; the records screen then starts the detail
        // screen, whose intent is read next.
        AgentScreens.tap((ListView) records.findViewById(R.id.scroller), row);
        UserBalanceItemInfosActivity screen = Robolectric.buildActivity(UserBalanceItemInfosActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        AgentScreens.until(() -> AgentScreens.shown(screen).contains("元"), 40);
        return screen;
    }

    @Test
    public void aRefusedCashOutShowsItsAccountAndTheReason() throws Exception {
        UserBalanceItemInfosActivity screen = detail(0);
        String shown = AgentScreens.shown(screen);
        assertTrue(shown, shown.contains("提现失败|6225880100000000|李明|招商银行|87.50元|银行账号有误，请核对后重新申请"));
    }

    @Test
    public void aCashOutWithoutRemarkHidesTheRemark() throws Exception {
        UserBalanceItemInfosActivity screen = detail(1);
        assertTrue(AgentScreens.shown(screen).contains("成功确认|6225880112345678|李明|招商银行|100.00元"));
        // With no remark on the record, the whole remark box is GONE, not just left empty.
        assertEquals(View.GONE, screen.findViewById(R.id.infos_box).getVisibility());
    }
}
