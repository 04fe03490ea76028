/*
 * Robolectric tests of the mall category screen, reached the way a FuncType GO entry reaches it.
 * open() starts the shop server and the app through HomeScreen.start, asks
 * MainApplicationUtil.FuncTypeJump for the mall, and builds MenuorderActivity from the intent that
 * jump started. The first test waits for the category tree, opens a root to show its subcategories
 * and taps a leaf; the second covers the search and scan buttons. HomeScreen.nextStarted drains
 * every started intent, so each check sees only the last screen started since the previous call.
 */
package com.brivivio.mo2o.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.GoodsListActivity;
import com.brivivio.mo2o.activities.publictool.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuorderActivityTest {

    @Test
    public void aRootOpensItsCategoriesAndALeafItsGoods() throws Exception {
        MenuorderActivity mall = open();
        RecyclerView tree = (RecyclerView) mall.findViewById(R.id.recyclerview);
        // The categories arrive from the server after setup, so the test idles up to 20 rounds
        // until the tree has rows, then stops as soon as any appear.
        for (int i = 0; i < 20 && tree.getChildCount() == 0; i++) {
            AppStart.idle();
        }
        assertEquals(3, tree.getChildCount()); // the roots show their pictures only
        // waitFor returns null only after its own idle rounds, so this proves the subcategory is
        // absent and not merely late.
        assertNull(HomeScreen.waitFor(tree, "裤装"));

        // Clicking the second root (index 1) is what brings its subcategories, 夹克 and 裤装 among
        // them, into the same tree.
        tree.getChildAt(1).performClick();
        AppStart.idle();
        assertNotNull(HomeScreen.waitFor(tree, "夹克"));
        // tap climbs from the text view to the nearest parent with a click listener, which is the
        // row the adapter listens on.
        HomeScreen.tap(tree, "裤装");
        Intent goods = HomeScreen.nextStarted();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        // The leaf's id and its shown name travel together in the data extra that
        // GoodsListActivity receives.
        assertEquals("22", HomeScreen.data(goods).get("cateId"));
        assertEquals("裤装", HomeScreen.data(goods).get("title"));
    }

    @Test
    public void theSearchButtonSearchesTheKeywordAndScanOpensTheScanner() throws Exception {
        MenuorderActivity mall = open();
        mall.findViewById(R.id.btn_goods_search).performClick();
        assertNull(HomeScreen.nextStarted()); // nothing typed

        ((TextView) mall.findViewById(R.id.edit_search_goods)).setText("衬衫");
        mall.findViewById(R.id.btn_goods_search).performClick();
        Intent goods = HomeScreen.nextStarted();
        // A typed keyword becomes a search jump: funcType SE, with the text itself under strCev.
        assertEquals("SE", HomeScreen.data(goods).get("funcType"));
        assertEquals("衬衫", HomeScreen.data(goods).get("strCev"));

        mall.findViewById(R.id.btn_goods_scan).performClick();
        assertEquals(ScanActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
    }

    /** The mall page as a FuncType GO entry (a discovery row, an ad) opens it. */
    private static MenuorderActivity open() throws Exception {
        // HomeScreen.start already drained Home's own start intents, so the nextStarted below
        // returns the mall screen the jump opened.
        MainApplicationUtil.FuncTypeJump(HomeScreen.start(), "GO", "0", "", "商城分类");
        Intent intent = HomeScreen.nextStarted();
        return Robolectric.buildActivity(MenuorderActivity.class, intent).setup().get();
    }
}
