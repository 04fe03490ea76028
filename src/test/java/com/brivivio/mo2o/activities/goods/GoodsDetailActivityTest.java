/*
 * Robolectric tests of the goods detail screen against the local ShopServer. They cover choosing a
 * colour and size, stock limits, a colour with nothing left, a member's favourites and cart, and
 * goods opened from a list that lacks them. Results are checked on the server side by reading its
 * seeded JSON through cartLine and favourite. open is shared with the store stock tests. buy must
 * come before addToCart, since addToCart looks for size rows that only buy puts on screen.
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

import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.widget.goodsshow.SizeItemView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nineoldandroids.animation.ValueAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    /**
     * The server started for the current test; cartLine and favourite read its seed data.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Stopped first, so start begins a new server for this test rather than reusing one left
        // by a test before.
        ShopServer.stop();
        server = ShopServer.start();
        // Without this, animations left by screens of earlier tests would still be registered when
        // this test draws frames.
        ValueAnimator.clearAllAnimations(); // those of the screens of the tests before
        SystemConfigUtil.put("app_display_bookmark", "1");
        SystemConfigUtil.put("goods_num_add", "1");
        SystemConfigUtil.put("show_inv_num", "5");
    }

    @After
    public void tearDown() {
        // aMemberKeepsFavouritesAndCartOfTheirOwn logs in, and this keeps the next test a guest.
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    /**
     * The goods id travels as cateId with funcType "GOOD". The screen counts as loaded once any
     * shown text starts with "¥", that is, when a price is on screen.
     */
    static GoodsDetailActivity open(String goodsId) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("funcType", "GOOD");
        map.put("cateId", goodsId);
        MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(Screens.host(), map);
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        until(() -> shown(detail).stream().anyMatch(text -> text.startsWith("¥")));
        return detail;
    }

    /** Opens the sizes of the colour shown. */
    private static void buy(GoodsDetailActivity detail) throws Exception {
        detail.findViewById(R.id.btn_buy).performClick();
        // A colour with sizes shows "S". One with no sizes left shows a dialog instead, so the
        // wait ends on either.
        until(() -> find(detail.getWindow().getDecorView(), "S") != null || !Screens.dialog().isEmpty());
    }

    /** Adds the pieces of that size to the cart, drawing the screen while the piece flies to the cart, until done. */
    private static boolean addToCart(GoodsDetailActivity detail, String size, int pieces, BooleanSupplier done) throws Exception {
        // size must be on screen: find returns null otherwise, and the loop then fails on that
        // null.
        View row = find(detail.getWindow().getDecorView(), size);
        while (!(row instanceof SizeItemView)) {
            row = (View) row.getParent();
        }
        // The row starts at one piece, so pieces - 1 taps on plus give the count asked for: 2
        // pieces means one tap.
        for (int i = 1; i < pieces; i++) {
            row.findViewById(R.id.btn_plus).performClick();
        }
        row.findViewById(R.id.goods_list_size_addcart).performClick();
        // The piece flying to the cart moves on only as frames are drawn, so plain until would not
        // let it finish. The result says whether done held.
        return Screens.untilDrawn(detail, done);
    }

    /**
     * owner names the field to match: "cookie_id" for a guest's line, "user_id" for a member's.
     * Returns the first line matching both that field and the product, or null.
     */
    private JsonObject cartLine(String owner, String id, String productId) {
        for (com.google.gson.JsonElement l : server.seed("cart").getAsJsonArray()) {
            JsonObject line = l.getAsJsonObject();
            if (line.get(owner).getAsString().equals(id) && line.get("product_id").getAsString().equals(productId)) {
                return line;
            }
        }
        return null;
    }

    @Test
    public void aGuestPicksAColourAndSizeAndPutsItInTheCart() throws Exception {
        GoodsDetailActivity detail = open("1001");
        assertEquals("碎花连衣裙", detail.getTitle().toString());
        assertTrue(shown(detail).contains("¥399.00"));

        ViewGroup colours = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.coloritem_view)).getChildAt(0);
        // The second colour. Choosing it shows its name in a toast.
        colours.getChildAt(1).performClick();
        assertEquals("蓝色", ShadowToast.getTextOfLatestToast());
        buy(detail);
        assertTrue(shown(detail).contains("M"));
        assertFalse(shown(detail).contains("L")); // the blue has no L

        // Two pieces of M. Done once the cart count reaches 2.
        assertTrue(addToCart(detail, "M", 2, () -> CountManager.getInstance(detail).getCartCount() == 2));
        JsonObject line = cartLine("cookie_id", Mo2oConfig.COOKIE_ID, "10022");
        // A guest's line is kept under the app's cookie id, with user_id "0".
        assertEquals("0", line.get("user_id").getAsString());
        assertEquals("2", line.get("number").getAsString());
        assertEquals("颜色:蓝色 尺码:M", line.get("goods_attr").getAsString());
    }

    @Test
    public void aSizeOutOfStockCantBeAddedAndOneLowShowsWhatIsLeft() throws Exception {
        GoodsDetailActivity detail = open("1001");
        buy(detail);
        View large = find(detail.getWindow().getDecorView(), "L");
        while (!(large instanceof SizeItemView)) {
            large = (View) large.getParent();
        }
        // Out of stock L: its add button is hidden and the stockout label is shown in its place.
        assertFalse(large.findViewById(R.id.goods_list_size_addcart).isShown());
        assertTrue(AppStart.texts(large).contains(detail.getString(R.string.goodsdetail_stockout)));
        // S, of which the next test shows 3 are left, shows that count.
        assertTrue(shown(detail).contains("(剩3件)"));
    }

    @Test
    public void moreThanTheStockIsRefusedWithTheServersMessage() throws Exception {
        GoodsDetailActivity detail = open("1001");
        buy(detail);
        // Asking for 4 of the S when 3 are left: the server refuses, and its message is shown in a
        // dialog.
        assertTrue(addToCart(detail, "S", 4, () -> Screens.dialog().contains("库存不足，仅剩3件")));
        // The refused request leaves no cart line for that product.
        assertEquals(null, cartLine("cookie_id", Mo2oConfig.COOKIE_ID, "10011"));
    }

    @Test
    public void aColourWithNoSizesLeftSaysItIsSoldOut() throws Exception {
        GoodsDetailActivity detail = open("1006");
        buy(detail);
        // Goods 1006 has no sizes left, so buy shows the short stock dialog instead of sizes.
        assertTrue(Screens.dialog().contains(detail.getString(R.string.goodslist_short_stocks)));
    }

    /**
     * True when the server's favourites hold a line for that member and goods.
     */
    private boolean favourite(String member, String goodsId) {
        for (JsonElement f : server.seed("favorites").getAsJsonArray()) {
            JsonObject line = f.getAsJsonObject();
            if (line.get("user_id").getAsString().equals(member) && line.get("goods_id").getAsString().equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMemberKeepsFavouritesAndCartOfTheirOwn() throws Exception {
        // This login's member is user "1001" in the server's data, as the checks below use.
        AppStart.login("13800138000", "123456");
        GoodsDetailActivity detail = open("1002");
        click(detail.getWindow().getDecorView(), "收藏");
        String added = detail.getString(R.string.others_tips_add_collection_success);
        assertTrue(until(() -> added.equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(favourite("1001", "1002"));

        // A second tap on 收藏 removes what the first added.
        click(detail.getWindow().getDecorView(), "收藏");
        String removed = detail.getString(R.string.others_tips_cancel_collection_success);
        assertTrue(until(() -> removed.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(favourite("1001", "1002"));

        buy(detail);
        // A member's line is matched by user_id, not by cookie id.
        assertTrue(addToCart(detail, "S", 1, () -> cartLine("user_id", "1001", "10031") != null));
        assertEquals("1", cartLine("user_id", "1001", "10031").get("number").getAsString());
    }

    @Test
    public void goodsNoLongerInTheListSayItIsGoneAndClose() throws Exception {
        HashMap<String, String> map = new HashMap<>();
        // Goods 1001 opened from category 2's list: the screen answers with the invalid goods
        // dialog.
        map.put("funcType", "CA");
        map.put("cateId", "2");
        map.put("goodsId", "1001");
        MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(Screens.host(), map);
        GoodsDetailActivity detail = started(GoodsDetailActivity.class);
        assertTrue(until(() -> Screens.dialog().contains(detail.getString(R.string.goodsdetail_invalid))));
    }
}
