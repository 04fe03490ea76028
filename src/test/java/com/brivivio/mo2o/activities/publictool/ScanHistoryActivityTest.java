/*
 * Checks the scan history screen: entries newest first with a relative time and a tap opening the
 * goods, the empty note when the scan screen opens a history with nothing in it, and the cap of 32
 * stored scans. History is written through ScanHistory on the application context before any
 * screen is built.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.util.ScanHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

    @Test
    public void listsTheScannedGoodsNewestFirstAndOpensThem() {
        ScanHistory history = new ScanHistory(RuntimeEnvironment.getApplication());
        history.add("6900001", "11", "SN11", "风衣", "", "110");
        // The second argument is the goods id that a tap on the row later passes to the goods
        // screen.
        history.add("6900002", "12", "SN12", "衬衫", "", "110");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanHistoryActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class, intent).setup().get();

        LinearLayout list = (LinearLayout) activity.findViewById(R.id.scan_history_linear_list);
        // Two adds give two rows, and the row added last, id 12, comes first.
        assertEquals(2, list.getChildCount());
        View first = list.getChildAt(0);
        assertEquals("衬衫", ((TextView) first.findViewById(R.id.scan_history_linear_list_item_text_title)).getText().toString());
        // Times are shown relative to now; an entry added moments ago ends in "秒前".
        assertTrue(((TextView) first.findViewById(R.id.scan_history_linear_list_item_text_time)).getText().toString().endsWith("秒前"));

        first.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", ((HashMap<?, ?>) started.getSerializableExtra("data")).get("goodsId"));
    }

    @Test
    public void theScanScreenOpensAnEmptyHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // The screen's handler is called directly with a null view.
        scan.gotoScanHistory(null);
        Intent started = Shadows.shadowOf(scan).getNextStartedActivity();
        ScanHistoryActivity history = Robolectric.buildActivity(ScanHistoryActivity.class, started).setup().get();
        assertEquals(View.VISIBLE, history.findViewById(R.id.scan_history_no_scan).getVisibility());
    }

    @Test
    public void keepsTheNewest32Scans() {
        ScanHistory history = new ScanHistory(RuntimeEnvironment.getApplication());
        // The loop runs from 0 through 32 inclusive, so it adds 33 entries, one more than the cap.
        for (int i = 0; i <= 32; i++) {
            history.add("69000" + i, "" + i, "SN" + i, "商品" + i, "", "110");
        }
        // A new ScanHistory reads the stored list back, so the size reflects what was kept rather
        // than what was added in memory.
        history = new ScanHistory(RuntimeEnvironment.getApplication());
        assertEquals(32, history.size());
        // The newest entry, 商品32, comes first; which older entry was dropped is not checked.
        assertEquals("商品32", history.next().goodsName);
    }
}
