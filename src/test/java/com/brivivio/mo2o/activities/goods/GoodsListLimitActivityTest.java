/*
 * Robolectric tests of the time limited sale screen against the local ShopServer. A running sale
 * lists its goods with a countdown, and opens a goods with the sale's parameters and a price in
 * money plus points. A sale whose start lies ahead shows a different status view and no goods.
 * Each test starts a new server because the second one changes a value in the server's seed before
 * opening the screen.
 */
package com.brivivio.mo2o.activities.goods;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsListLimitActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        server = ShopServer.start();
    }

    private static GoodsListLimitActivity open() {
        // The sale screen is opened with no parameters.
        MainApplicationUtil.getActivityJumpManager().gotoGoodsTimeLimit(Screens.host(), new HashMap<String, String>());
        return started(GoodsListLimitActivity.class);
    }

    @Test
    public void aRunningSaleCountsDownToItsEndAndOpensItsGoodsAtTheSalePrice() throws Exception {
        GoodsListLimitActivity sale = open();
        assertTrue(until(() -> shown(sale).contains("休闲夹克")));
        assertTrue(shown(sale).contains("直筒牛仔裤"));
        assertFalse(shown(sale).contains("碎花连衣裙"));
        // status1 is the view shown while the sale runs; status3 is checked for a sale still to
        // come.
        assertTrue(sale.findViewById(R.id.status1).isShown());
        // The countdown text is filled after loading, so the wait lasts until it holds "天".
        assertTrue(until(() -> ((TextView) sale.findViewById(R.id.txt_count_down)).getText().toString().contains("天")));

        click(sale.getWindow().getDecorView(), "休闲夹克");
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        assertEquals("1004", detail.getData("goodsId"));
        // The detail is told it comes from the sale: goodsType "5" and funcType "SK".
        assertEquals("5", detail.getData("goodsType"));
        assertEquals("SK", detail.getData("funcType"));
        String price = "¥599.00 + 100" + detail.getString(R.string.goodslist_points); // money and points
        assertTrue(until(() -> shown(detail).contains(price)));
    }

    @Test
    public void aSaleToComeCountsDownToItsStartWithoutGoods() throws Exception {
        // Moves the sale's start far ahead. This is done before open, so the first load already
        // sees a sale still to come.
        server.seed("goods").getAsJsonObject().getAsJsonObject("secskill").addProperty("_stime", "2098-01-01 00:00:00");
        GoodsListLimitActivity sale = open();
        assertTrue(until(() -> sale.findViewById(R.id.status3).isShown()));
        assertFalse(sale.findViewById(R.id.status1).isShown());
        assertFalse(shown(sale).contains("休闲夹克"));
    }
}
