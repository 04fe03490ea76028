/*
 * Drives the shopping-cart screen against ShopServer. Each case logs the member in, opens the cart
 * from a bare host activity and waits for its two seeded rows. It then acts on the rows and checks
 * the shown total, the cart badge count and the server's cart seed. Row 0 is 碎花连衣裙 at ￥399.00 × 1
 * (rec_id 1) and row 1 is 直筒牛仔裤 worth ￥598.00 over 2 pieces (rec_id 2), giving ￥997.00 for 3
 * pieces when both rows are ticked. Several cases edit that seed through line(), so they check
 * what the server stores as well as what the screen shows.
 */
package com.brivivio.mo2o.fragment.main;

import static com.brivivio.mo2o.Screens.message;
import static com.brivivio.mo2o.Screens.next;
import static com.brivivio.mo2o.Screens.shown;
import static com.brivivio.mo2o.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.cart.CartOperation;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.activities.publictool.ShoppingCartActivity;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;
import com.nineoldandroids.animation.ValueAnimator;
import com.google.gson.JsonObject;

import java.util.Map;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CartFragmentTest {

    /**
     * JUnit builds a new instance for each test method, so each case gets its own host; the
     * twenty-piece case reopens the cart from it.
     */
    Activity from = Screens.host();
    ShoppingCartActivity cart;

    @Before
    public void setUp() throws Exception {
        // Stop then start, not start alone, so the server is started anew for each case before any
        // seed is read or changed here.
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        MainApplicationUtil.getActivityJumpManager().gotoShoppingCart(from, null);
        cart = next(from, ShoppingCartActivity.class);
        // row() reads RecyclerView children, which exist only for laid-out rows, so both rows must
        // be bound before any case uses them.
        until(() -> rows().getChildCount() == 2);
    }

    @After
    public void tearDown() {
        NotifyManager.clearUpdateListener(CartOperation.class); // the screens of this test stay open
        NotifyManager.clearUpdateListener(CartFragment.class);
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    RecyclerView rows() {
        return (RecyclerView) cart.findViewById(R.id.recyclerview);
    }

    /**
     * Finds a view inside the i-th laid-out child of the list; index 0 is the dress line and 1 the
     * jeans line, in seeded order.
     */
    View row(int i, int id) {
        return rows().getChildAt(i).findViewById(id);
    }

    /**
     * Scans the server's cart seed for the entry with a matching rec_id and returns that
     * JsonObject itself, so addProperty on the result changes the stored line. It returns null
     * once the line is deleted, which the removal case waits for.
     */
    JsonObject line(String recId) throws Exception {
        for (JsonElement l : ShopServer.start().seed("cart").getAsJsonArray()) {
            if (l.getAsJsonObject().get("rec_id").getAsString().equals(recId)) {
                return l.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Joins the price label and the checkout button text with one space, so one string pins both
     * amount and piece count; ￥997.00 and 去结算(3) give ￥997.00 去结算(3).
     */
    String total() {
        return ((TextView) cart.findViewById(R.id.txt_all_piont)).getText() + " "
                + ((TextView) cart.findViewById(R.id.btn_submit_cart)).getText();
    }

    @Test
    public void showsTheMembersCartWithItsTotal() {
        String screen = shown(cart);
        assertTrue(screen, screen.contains("碎花连衣裙|颜色:红色 尺码:M|￥399.00|1") && screen.contains("直筒牛仔裤"));
        assertEquals("￥997.00 去结算(3)", total());
        // The badge counts pieces, 1 + 2 = 3, not the 2 rows.
        assertEquals(3, CountManager.getInstance(cart).getCartCount());
    }

    @Test
    public void tickingRowsChangesTheTotal() throws Exception {
        // Both rows start ticked; unticking the jeans row drops ￥598.00 and 2 pieces, leaving
        // ￥399.00 for 1, and the select-all box clears.
        row(1, R.id.chb_item_cart).performClick();
        assertEquals("￥399.00 去结算(1)", total());
        assertFalse(((CheckBox) cart.findViewById(R.id.chb_all_cart)).isChecked());
        // Ticking select-all again brings back both rows, ￥997.00 for 3.
        cart.findViewById(R.id.chb_all_cart).performClick();
        assertEquals("￥997.00 去结算(3)", total());
    }

    @Test
    public void plusSavesTheNewCount() throws Exception {
        // The plus button can be used only after the row's edit button is pressed.
        row(0, R.id.bt_edit_item_cart).performClick();
        row(0, R.id.btn_plus).performClick();
        // The count is read from the server seed, so this waits for the save round trip; the total
        // then grows by one dress, 997 + 399 = 1396, for 4 pieces.
        until(() -> "2".equals(line("1").get("number").getAsString()));
        until(() -> total().equals("￥1396.00 去结算(4)"));
    }

    @Test
    public void countBeyondTheStockLeftIsRefused() throws Exception {
        // Setting the jeans line's stock to 2, equal to its current count of 2, makes one more
        // piece more than is left.
        line("2").addProperty("product_number", "2");
        row(1, R.id.bt_edit_item_cart).performClick();
        row(1, R.id.btn_plus).performClick();
        until(() -> message().contains("库存不足"));
        // After the refusal the row's count field goes back to 2, and the server still holds 2.
        until(() -> "2".equals(((TextView) row(1, R.id.kc_item_cart)).getText().toString()));
        assertEquals("2", line("2").get("number").getAsString());
    }

    @Test
    public void removesOneRowThenTheSelectedOnes() throws Exception {
        row(0, R.id.bt_edit_item_cart).performClick();
        row(0, R.id.btn_remove_item_cart).performClick();
        // Waits for both the list and the server to lose rec_id 1.
        until(() -> rows().getChildCount() == 1 && line("1") == null);
        assertFalse(shown(cart).contains("碎花连衣裙"));

        cart.findViewById(R.id.btn_edit_cart).performClick();
        // This first select-all click leaves nothing selected, as the prompt that follows shows;
        // the dialog is dismissed before the second click selects the row again.
        cart.findViewById(R.id.chb_all_cart).performClick();
        cart.findViewById(R.id.btn_del_cart).performClick();
        assertTrue(message().contains("请至少选择一件商品"));
        ShadowDialog.getLatestDialog().dismiss();
        cart.findViewById(R.id.chb_all_cart).performClick();
        cart.findViewById(R.id.btn_del_cart).performClick();
        // Deleting the last line shows the empty view, empties the seed and brings the badge count
        // to 0.
        until(() -> cart.findViewById(R.id.empyt_view).isShown());
        assertEquals(0, ShopServer.start().seed("cart").getAsJsonArray().size());
        assertEquals(0, CountManager.getInstance(cart).getCartCount());
    }

    @Test
    public void tappingTheImageOpensTheProduct() throws Exception {
        row(1, R.id.img_item_cart).performClick();
        GoodsDetailActivity detail = next(cart, GoodsDetailActivity.class);
        until(() -> "直筒牛仔裤".equals(detail.getTitle().toString())); // found by the line's product number M1005-10061
        ValueAnimator.clearAllAnimations(); // the detail's run on, past the test
    }

    @Test
    public void checkOutOpensTheOrderFormWithTheSelectedProducts() throws Exception {
        // Unticks the dress row so only the jeans line, product id 10061, goes to the order form
        // as idListStr.
        row(0, R.id.chb_item_cart).performClick();
        cart.findViewById(R.id.btn_submit_cart).performClick();
        // The form starts asynchronously, so this waits until an intent is queued before taking
        // it.
        until(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent form = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("10061", ((Map<?, ?>) form.getSerializableExtra("data")).get("idListStr"));
    }

    @Test
    public void moreThanTwentyPiecesAreNotCheckedOut() throws Exception {
        // 20 jeans plus 1 dress make 21 pieces, over the 20-piece limit; a stock of 30 keeps that
        // count within stock. The cart is reopened so it loads the changed seed.
        line("2").addProperty("number", "20");
        line("2").addProperty("product_number", "30");
        MainApplicationUtil.getActivityJumpManager().gotoShoppingCart(from, null);
        cart = next(from, ShoppingCartActivity.class);
        until(() -> total().endsWith("(21)"));
        cart.findViewById(R.id.btn_submit_cart).performClick();
        until(() -> message().contains("每单最多结算20件商品"));
        // After the limit message, no order form is started.
        assertNull(shadowOf(cart).getNextStartedActivity());
    }

    @Test
    public void homesCartTabUnderTheCartScreenLeavesItsCountsAlone() throws Exception {
        // Starts the app from the welcome screen and builds Home from the intent it starts,
        // keeping the controller so Home can be paused and resumed.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        until(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        View screen = home.get().getWindow().getDecorView();
        until(() -> AppStart.texts(screen).contains("购物车"));
        Screens.tap(screen, "购物车");
        until(() -> AppStart.texts(screen).contains("去结算(3)"));

        home.pause(); // under the cart screen
        // While Home is paused, the cart screen's plus raises the dress to 2 pieces: ￥1396.00 for
        // 4 pieces.
        row(0, R.id.bt_edit_item_cart).performClick();
        row(0, R.id.btn_plus).performClick();
        until(() -> total().equals("￥1396.00 去结算(4)"));
        // On resume, Home's cart tab shows the new count of 4, and the server holds 2 for rec_id
        // 1.
        home.resume();
        until(() -> AppStart.texts(screen).contains("去结算(4)"));
        assertEquals("2", line("1").get("number").getAsString());
    }

    @Test
    public void homeCartTabShowsTheCartAndTheBadgeItsPieces() throws Exception {
        // Here AppStart.home takes the welcome screen to Home; the cart tab then shows the jeans
        // row and a badge of 3 pieces.
        HomeActivity home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        View screen = home.getWindow().getDecorView();
        until(() -> AppStart.texts(screen).contains("购物车"));
        Screens.tap(screen, "购物车");
        until(() -> AppStart.texts(screen).contains("直筒牛仔裤"));
        until(() -> AppStart.texts(screen).contains("3")); // the tab's badge
    }
}
