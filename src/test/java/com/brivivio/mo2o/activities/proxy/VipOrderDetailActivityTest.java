/*
 * Checks the commission order detail, once reached by tapping the first row of the order list and
 * once started directly with a commission id the server does not hold. The first test builds the
 * detail screen from the intent the list screen started, so the extras are the ones the app
 * produces.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VipOrderDetailActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    @Test
    public void theOrderOfACommissionIsShown() throws Exception {
        AgentScreens.loggedIn("13900139000");
        UserVipOrderActivity orders = AgentScreens.fromCentre("线上订单", UserVipOrderActivity.class);
        AgentScreens.tap((ListView) orders.findViewById(R.id.scroller), 0);
        // Robolectric records started intents without launching them, so the captured intent is
        // built into a real activity and set up here.
        VipOrderDetailActivity screen = Robolectric.buildActivity(VipOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        // The goods lines arrive after the detail request returns, so the test waits for a goods
        // name before reading the text.
        AgentScreens.until(() -> AgentScreens.shown(screen).contains("纯棉衬衫"), 40);
        String shown = AgentScreens.shown(screen);
        assertTrue(shown, shown.contains("王芳") && shown.contains("12.50元") && shown.contains("2026110512001"));
        // Besides the member, commission and order number, the goods price and colour must appear.
        assertTrue(shown, shown.contains("135.00") && shown.contains("白色"));
    }

    @Test
    public void anUnknownCommissionIsReported() throws Exception {
        AgentScreens.loggedIn("13900139000");
        HashMap<String, String> data = new HashMap<>();
        data.put("comm_record_id", "999");
        // The intent is built by hand with a data map holding id "999", which has no commission
        // record on the server.
        Intent intent = new Intent(MainApplicationUtil.getInstance(), VipOrderDetailActivity.class).putExtra("data", data);
        Robolectric.buildActivity(VipOrderDetailActivity.class, intent).setup();
        // The condition never holds, so this call only lets the bound of 10 run out, giving the
        // failed lookup time to raise its dialog.
        AgentScreens.until(() -> false, 10);
        assertTrue(AgentScreens.dialog().contains("佣金记录不存在"));
    }
}
