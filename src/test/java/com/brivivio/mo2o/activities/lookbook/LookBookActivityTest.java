/*
 * A Robolectric walk from the lookbook list to a lookbook, then to the goods on its first page,
 * and from each goods to its detail, against the local ShopServer. Goods opened from the book
 * carry goodsType "10". The second goods opens in the colour the book shows, so its sizes are
 * those of that colour. Each screen is taken with started and awaited with until before the next
 * tap.
 */
package com.brivivio.mo2o.activities.lookbook;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activities.goods.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LookBookActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @Test
    public void aLookbookOfTheListShowsItsPagesWithTheirGoods() throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoLBList(Screens.host(), new HashMap<String, String>());
        LBListActivity list = started(LBListActivity.class);
        // The list's titles arrive from the server, so the first one is awaited before the second
        // is checked.
        assertTrue(until(() -> shown(list).contains("2016冬季新品")));
        assertTrue(shown(list).contains("早春通勤"));

        click(list.getWindow().getDecorView(), "2016冬季新品");
        LookBookActivity book = started(LookBookActivity.class);
        ViewGroup goods = (ViewGroup) book.findViewById(R.id.lin_bottom);
        assertTrue(until(() -> goods.getChildCount() == 2)); // the goods of its first page
        // "Show more" reveals the box holding the page's goods row.
        book.findViewById(R.id.loog_book_btn_show_more).performClick();
        assertTrue(book.findViewById(R.id.lin_bottom_box).isShown());

        goods.getChildAt(0).findViewById(R.id.imageitem_img).performClick();
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        // Goods opened from a lookbook are tagged goodsType "10".
        assertEquals("10", detail.getData("goodsType"));
        assertTrue(until(() -> "针织连衣裙".equals(detail.getTitle().toString())));
        // Closes the first detail; the book stays open for the next tap.
        detail.finish();

        goods.getChildAt(1).findViewById(R.id.imageitem_img).performClick(); // shown in its second colour, 蓝色
        GoodsDetailActivity second = started(GoodsDetailActivity.class);
        assertTrue(until(() -> "碎花连衣裙".equals(second.getTitle().toString())));
        second.findViewById(R.id.btn_buy).performClick(); // the sizes of the colour shown
        // Sizes load after the tap, so M is awaited before L is checked to be absent.
        assertTrue(until(() -> shown(second).contains("M")));
        assertFalse(shown(second).contains("L")); // the blue has no L
    }
}
