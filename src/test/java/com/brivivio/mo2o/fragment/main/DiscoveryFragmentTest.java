/*
 * Opens Home and switches to the 发现 tab, then checks the rows loaded from the server and which of
 * them show a divider. Tapping the fourth row must start MenuorderActivity with funcType GO and
 * that row's title.
 */
package com.brivivio.mo2o.fragment.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.HomeScreen;
import com.brivivio.mo2o.activities.main.MenuorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Test
    public void theRowsComeFromTheServerInGroupsAndATapOpensItsScreen() throws Exception {
        HomeActivity home = HomeScreen.start();
        HomeScreen.tap(home.getWindow().getDecorView(), "发现");
        ListView list = (ListView) home.findViewById(R.id.pager_list);
        HomeScreen.waitFor(list, "附近门店");
        assertEquals("[附近门店, 扫一扫, 品牌故事, 商城分类]", AppStart.texts(list).toString());
        // a divider only between rows of one group (same _sort)
        assertEquals("[8, 0, 8, 0]", "[" + line(list, 0) + ", " + line(list, 1) + ", " + line(list, 2) + ", "
                + line(list, 3) + "]");

        View row = list.getChildAt(3);
        // performItemClick takes the row view, its position and its id; position 3 and id 3 both
        // name 商城分类.
        list.performItemClick(row, 3, 3);
        Intent mall = HomeScreen.nextStarted();
        assertEquals(MenuorderActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("GO", HomeScreen.data(mall).get("funcType"));
        assertEquals("商城分类", HomeScreen.data(mall).get("title"));
    }

    /**
     * Returns the visibility of a row's divider. 8 is View.GONE and 0 is View.VISIBLE, so [8, 0,
     * 8, 0] means rows 1 and 3 show a divider and rows 0 and 2 do not.
     */
    private static int line(ListView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_line).getVisibility();
    }
}
