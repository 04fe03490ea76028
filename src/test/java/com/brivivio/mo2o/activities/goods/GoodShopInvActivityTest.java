/*
 * Robolectric tests that walk from a goods detail screen, through its "more" menu and size picker,
 * to the store stock screen, and check which stores the local ShopServer's answer puts on it.
 * setUp starts the server and sets a config entry. query then drives the screens strictly in order
 * (detail, menu item, picker, stores), waiting with until at each step before acting on the next
 * screen. It returns the stores screen once its goods name is filled. The tests read the shown
 * texts in screen order, so a store's sizes are found by their place after its name.
 */
package com.brivivio.mo2o.activities.goods;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.find;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.system.SystemConfigUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodShopInvActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
        // Set before query opens any screen, so each screen sees the value from its start.
        SystemConfigUtil.put("goods_detail_query_local_inventory", "1");
    }

    /** From the goods' "more" menu: store stock, the sizes checked, confirmed. */
    private static GoodShopInvActivity query(String goodsId, String... sizes) throws Exception {
        GoodsDetailActivity detail = GoodsDetailActivityTest.open(goodsId);
        click(detail.getWindow().getDecorView(), detail.getString(R.string.goodsdetail_more));
        // The menu item appears only after the app runs, so a click straight after opening the
        // menu could miss it.
        until(() -> find(detail.getWindow().getDecorView(), detail.getString(R.string.tt_goods_inv)) != null);
        click(detail.getWindow().getDecorView(), detail.getString(R.string.tt_goods_inv));
        for (int i = 0; i < 4; i++) {
            AppStart.idle(); // the menu closes before the sizes open
        }
        // started reads the next intent the app started, so the picker must have been started by
        // the idle runs above.
        GoodsInventoryActivity picker = started(GoodsInventoryActivity.class);
        // sizes must not be empty; sizes[0] is read here and would throw on an empty array.
        until(() -> find(picker.getWindow().getDecorView(), sizes[0]) != null);
        TextView confirm = (TextView) picker.findViewById(R.id.btn_submit);
        // With no size chosen yet, the confirm button shows the "choose one" tip rather than a
        // confirm label.
        assertEquals(picker.getString(R.string.others_tips_choose_one), confirm.getText().toString());
        // Each size is clicked once, in the order given.
        for (String size : sizes) {
            click(picker.getWindow().getDecorView(), size);
        }
        confirm.performClick();
        // Confirming closes the picker, and the store screen it starts is taken next.
        assertTrue(picker.isFinishing());
        GoodShopInvActivity stores = started(GoodShopInvActivity.class);
        until(() -> ((TextView) stores.findViewById(R.id.pd_name)).length() > 0); // the answer came
        // One more run, so work the screen posts after setting the name has taken place before the
        // test reads it.
        AppStart.idle();
        return stores;
    }

    @Test
    public void theStoresHoldingTheSizesShowNearestFirst() throws Exception {
        GoodShopInvActivity stores = query("1001", "S", "M");
        List<String> shown = shown(stores);
        assertTrue(shown.contains("碎花连衣裙") && shown.contains("红色") && shown.contains("款号：W1001"));
        // Each store's sizes sit two texts after its name, joined with "、": a near store holding S
        // and M shows "S、M", and one holding only M shows "M".
        int near = shown.indexOf("天河城店");
        int far = shown.indexOf("北京路店");
        assertTrue(near >= 0 && far > near);
        assertEquals("S、M", shown.get(near + 2));
        assertEquals("M", shown.get(far + 2));
        assertFalse(shown.contains("番禺店")); // holds only an L
    }

    @Test
    public void whenNoStoreHoldsTheSizesNoneIsListed() throws Exception {
        // Goods 1003 in size M: the name still loads, but the store list's adapter holds no rows.
        GoodShopInvActivity stores = query("1003", "M");
        assertEquals("针织连衣裙", ((TextView) stores.findViewById(R.id.pd_name)).getText().toString());
        assertEquals(0, ((ListView) stores.findViewById(R.id.list)).getAdapter().getCount());
    }
}
