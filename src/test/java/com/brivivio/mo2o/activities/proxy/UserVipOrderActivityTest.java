/*
 * Covers the agent's commission screen reached through "线上订单": the header count and commission sum
 * on each tab, and a tapped row opening its order detail with the commission record id. Both tests
 * log in as the approved agent, and tearDown logs out.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivivio.mo2o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UserVipOrderActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    @Test
    public void eachTabShowsItsCommissionsWithTheirCountAndSum() throws Exception {
        AgentScreens.loggedIn("13900139000");
        UserVipOrderActivity screen = AgentScreens.fromCentre("线上订单", UserVipOrderActivity.class);
        // The first tab heads the list with the number of orders and the commission earned, as
        // adjacent texts.
        assertTrue(AgentScreens.shown(screen), AgentScreens.shown(screen).contains("已有订单|3单|，获得提成|44.00元"));

        // Switching to the unfinished tab reloads the list, so waiting for "1单" keeps the check
        // from reading the previous tab's text.
        screen.findViewById(R.id.unfinished_list_txt).performClick();
        AgentScreens.until(() -> AgentScreens.shown(screen).contains("1单"), 40);
        String shown = AgentScreens.shown(screen);
        // On this tab the header shows frozen commission, and the single row gives order number,
        // amount, day and the frozen state.
        assertTrue(shown, shown.contains("未完成订单|1单|，冻结提成|23.50元|订单号： 2026112016001|23.50元|2026-11-20|冻结中"));
    }

    @Test
    public void aRowOpensItsOrder() throws Exception {
        AgentScreens.loggedIn("13900139000");
        UserVipOrderActivity screen = AgentScreens.fromCentre("线上订单", UserVipOrderActivity.class);
        // Position 2 of the list belongs to commission record 503 in the seeded data.
        AgentScreens.tap((ListView) screen.findViewById(R.id.scroller), 2);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the id as a string in the HashMap carried by the "data"
        // extra.
        assertEquals("503", ((HashMap<?, ?>) detail.getSerializableExtra("data")).get("comm_record_id"));
    }
}
