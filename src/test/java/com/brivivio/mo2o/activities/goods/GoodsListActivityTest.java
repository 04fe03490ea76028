/*
 * Robolectric tests of the goods list against the local ShopServer. They cover category listing,
 * sorting by price, opening a goods with the sort passed on, search, the filter panel, and paging.
 * open waits until the list either holds data or shows its no goods box, so callers get a settled
 * screen for both results. The tests read the list's datas field directly to count the goods
 * loaded.
 */
package com.brivivio.mo2o.activities.goods;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    /**
     * funcType and cateId pick what is listed. For example "CA" with "1" is a category, and "RM"
     * is used for the paged list.
     */
    static GoodsListActivity open(String funcType, String cateId) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("funcType", funcType);
        map.put("cateId", cateId);
        MainApplicationUtil.getActivityJumpManager().gotoGoodList(Screens.host(), map);
        GoodsListActivity list = started(GoodsListActivity.class);
        // Waiting on either condition keeps an empty answer from running the wait to its limit.
        until(() -> !list.datas.isEmpty() || list.findViewById(R.id.box_no_goods).isShown());
        return list;
    }

    @Test
    public void aCategoryListsItsGoodsSortedByPriceAndOpensTheOneTapped() throws Exception {
        GoodsListActivity list = open("CA", "1");
        List<String> shown = shown(list);
        assertTrue(shown.contains("碎花连衣裙") && shown.contains("真丝衬衫") && shown.contains("针织连衣裙"));
        // 休闲夹克 is not in category 1.
        assertFalse(shown.contains("休闲夹克"));

        list.findViewById(R.id.goods_price).performClick(); // highest price first
        // The list reloads after the tap, so the order is polled. Expected order: 针织连衣裙, then
        // 真丝衬衫, then 碎花连衣裙.
        assertTrue(until(() -> shown(list).indexOf("针织连衣裙") < shown(list).indexOf("真丝衬衫")
                && shown(list).indexOf("真丝衬衫") < shown(list).indexOf("碎花连衣裙")));

        click(list.getWindow().getDecorView(), "真丝衬衫");
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        // The detail screen is given the goods tapped together with the list's current sort, here
        // price descending.
        assertEquals("1002", detail.getData("goodsId"));
        assertEquals("shop_price", detail.getData("sortType"));
        assertEquals("desc", detail.getData("sortWay"));
    }

    @Test
    public void searchingOpensTheSearchResultsWhoseEmptyListSaysSo() throws Exception {
        // cateId "0" lists 6 goods, as the filter test checks.
        GoodsListActivity list = open("CA", "0");
        ((EditText) list.findViewById(R.id.edit_search_goods)).setText("牛仔");
        list.findViewById(R.id.btn_goods_search).performClick();
        // Searching from a category list starts a separate results screen.
        GoodsListActivity results = started(GoodsListActivity.class);
        assertTrue(until(() -> shown(results).contains("直筒牛仔裤")));
        assertEquals("搜索结果：牛仔", results.getTitle().toString());
        assertEquals(1, results.datas.size());

        ((EditText) results.findViewById(R.id.edit_search_goods)).setText("羽绒服");
        results.findViewById(R.id.btn_goods_search).performClick();
        assertTrue(until(() -> results.findViewById(R.id.box_no_goods).isShown()));
        // An empty answer hides the list itself as well as showing the box.
        assertEquals(View.GONE, results.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void theFilterKeepsTheGoodsWithTheChosenAttributeAndColourUntilReset() throws Exception {
        GoodsListActivity list = open("CA", "0");
        assertEquals(6, list.datas.size());
        list.findViewById(R.id.btn_goods_screen).performClick();
        View panel = list.findViewById(R.id.gv_screen);
        // The panel's options arrive from the server, so they are awaited before clicking.
        until(() -> AppStart.texts(panel).contains("棉"));
        click(panel, "棉");
        click(panel, "蓝色系");
        click(panel, list.getString(R.string.confirm));
        assertTrue(until(() -> list.datas.size() == 2)); // cotton, in a blue
        List<String> shown = shown(list);
        assertTrue(shown.contains("碎花连衣裙") && shown.contains("直筒牛仔裤"));

        // The same panel is reopened. Reset followed by confirm brings back all 6 goods.
        list.findViewById(R.id.btn_goods_screen).performClick();
        click(panel, list.getString(R.string.goodslist_screen_reset));
        click(panel, list.getString(R.string.confirm));
        assertTrue(until(() -> list.datas.size() == 6));
    }

    @Test
    public void pullingPastTheEndAsksForTheNextPageAndAnEmptyOneIsTheLast() throws Exception {
        GoodsListActivity list = open("RM", "0");
        // "RM" with "0" gives 3 goods on its first page.
        assertEquals(3, list.datas.size());
        String last = list.getString(R.string.goodslist_tips_lastpage);
        assertTrue(until(() -> { // the finger scrolls the list to its end first, as its pictures come in
            Screens.pullUp(list.findViewById(R.id.fling_layout));
            return last.equals(ShadowToast.getTextOfLatestToast());
        }));
        // The empty next page adds nothing to the 3 already held.
        assertEquals(3, list.datas.size());
    }
}
