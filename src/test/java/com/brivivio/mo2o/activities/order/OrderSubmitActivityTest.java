/*
 * Robolectric tests of the order confirmation screen, run against the shop server's seed data.
 * setUp gives each test a fresh server, clears the static PaySel choices that OrderSubmitActivity
 * keeps between tests, logs a member in, opens the form for two cart items and waits until the
 * settlement amount is filled. The tests move between the form and the address, time, payment and
 * coupon screens with Screens.next and Screens.back, and read the server's orders and cart seeds
 * to see what placing an order changed. tearDown logs the member out again.
 */
package com.brivivio.mo2o.activities.order;

import static com.brivivio.mo2o.Screens.back;
import static com.brivivio.mo2o.Screens.next;
import static com.brivivio.mo2o.Screens.shown;
import static com.brivivio.mo2o.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;
import com.brivivio.mo2o.activities.publictool.CouponActivity;
import com.brivivio.mo2o.activities.radio.PaymentActivity;
import com.brivivio.mo2o.activities.radio.ReceTimeActivity;
import com.brivivio.mo2o.activities.receiver.ReceiverActivity;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class OrderSubmitActivityTest {

    /**
     * A bare activity that serves as the starting point for the app's jumps, both into the form
     * and into the later list screens.
     */
    Activity from = Screens.host();
    OrderSubmitActivity form;

    @Before
    public void setUp() throws Exception {
        // Stopping before starting makes the server begin again from its seed, so orders placed by
        // an earlier test are not counted here.
        ShopServer.stop();
        ShopServer.start();
        // These choices are static and outlive each test; a payment left over from an earlier test
        // would let placingNeedsAPaymentWay place an order instead of showing its toast.
        OrderSubmitActivity.PaySelpayment = OrderSubmitActivity.PaySelpaymentId = OrderSubmitActivity.PaySelpaycode = "";
        OrderSubmitActivity.PaySelreceTime = OrderSubmitActivity.PaySelreceTimeId = "";
        AppStart.login("13800138000", "123456");
        HashMap<String, String> data = new HashMap<>();
        // Both cart ids go into one comma-joined string, the form the submit screen receives.
        data.put("idListStr", "10012,10061");
        MainApplicationUtil.getActivityJumpManager().gotoSubmitOrder(from, data);
        form = next(from, OrderSubmitActivity.class);
        // The amount text stays empty until the settlement answer arrives, so waiting on it makes
        // every test start with a filled form.
        until(() -> text(R.id.txt_order_amount).length() > 0);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * The radio choice screens list their options in lst_info; clicking a position through the
     * shadow selects that option.
     */
    static void pick(Activity list, int position) {
        shadowOf((ListView) list.findViewById(R.id.lst_info)).performItemClick(position);
    }

    /**
     * Placed orders are expected to show up in this array, so its size before and after a submit
     * tells whether a request went out.
     */
    JsonArray orders() throws Exception {
        return ShopServer.start().seed("orders").getAsJsonObject().getAsJsonArray("orders");
    }

    @Test
    public void showsTheSettlementOfTheChosenProducts() {
        String screen = shown(form);
        assertTrue(screen, screen.contains("碎花连衣裙") && screen.contains("直筒牛仔裤"));
        assertEquals("广东省-深圳市-南山区科技园路1号", text(R.id.txtAddress));
        assertEquals("张小花", text(R.id.txtConsignee));
        assertEquals("不限送货时间", text(R.id.txtReceTime));
        // Two cart ids yield three pieces, so the count sums quantities rather than counting
        // lines.
        assertEquals("3件", text(R.id.txt_goods_number));
        assertEquals("¥997.00", text(R.id.act_order_submit_bottom_totalprice));
    }

    @Test
    public void choosesAnotherAddressTimeAndPayment() throws Exception {
        form.findViewById(R.id.panlAddress).performClick();
        ReceiverActivity addresses = next(form, ReceiverActivity.class);
        until(() -> shown(addresses).contains("文三路8号"));
        ((android.support.v7.widget.RecyclerView) addresses.findViewById(R.id.recyclerview)).getChildAt(2)
                .findViewById(R.id.item_ads_box).performClick();
        assertTrue(addresses.isFinishing());

        form.findViewById(R.id.panlReceTime).performClick();
        ReceTimeActivity times = next(form, ReceTimeActivity.class);
        until(() -> shown(times).contains("工作日送货"));
        // Position 1 in the time list is the option expected later as 工作日送货.
        pick(times, 1);

        form.findViewById(R.id.panlPay).performClick();
        PaymentActivity ways = next(form, PaymentActivity.class);
        until(() -> shown(ways).contains("货到付款"));
        // Position 2 in the payment list is 货到付款, the value checked on the form once it comes
        // back.
        pick(ways, 2);
        assertTrue(ways.isFinishing());

        // Returning to the form makes it show the choices made elsewhere; the address is awaited
        // because it may arrive after a reload.
        back(form);
        until(() -> text(R.id.txtAddress).equals("浙江省-杭州市-西湖区文三路8号"));
        assertEquals("工作日送货", text(R.id.txtReceTime));
        assertEquals("货到付款", text(R.id.txtPay));
    }

    @Test
    public void aCouponTakesItsMoneyOffAndLeavesMyCouponsWithTheOrder() throws Exception {
        // One coupon counts as usable for these goods, although the coupon list below shows three.
        assertEquals("1", text(R.id.yh_num));
        form.findViewById(R.id.user_order_yh_num).performClick();
        OrderCouponActivity coupons = next(form, OrderCouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(list).performItemClick(2); // 满2000减300: not usable for this order
        assertEquals("", OrderSubmitActivity.PaySelbonus_id);
        shadowOf(list).performItemClick(1);
        // Only a coupon usable for this order sets the bonus id; the unusable one clicked above
        // left it empty.
        assertEquals("501", OrderSubmitActivity.PaySelbonus_id);
        back(form);
        // The chosen coupon takes 50 off the total: 997.00 minus 50 gives 947.00, and yh_info
        // shows the 50.
        until(() -> text(R.id.act_order_submit_bottom_totalprice).equals("¥947.00"));
        assertEquals("50", text(R.id.yh_info));

        // The payment way is set directly in the statics that the payment screen would fill,
        // skipping that screen.
        OrderSubmitActivity.PaySelpayment = "支付宝";
        OrderSubmitActivity.PaySelpaymentId = "1";
        OrderSubmitActivity.PaySelpaycode = "alipay";
        form.findViewById(R.id.btn_pay).performClick();
        // Placing the order is finished once the form starts its next screen.
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        MainApplicationUtil.getActivityJumpManager().gotoCoupon(from, new HashMap<>());
        CouponActivity mine = next(from, CouponActivity.class);
        // After the order the coupon it used is gone from my coupons, while another coupon is
        // still listed.
        until(() -> shown(mine).contains("券号：8800504"));
        assertFalse(shown(mine).contains("券号：8800501"));
    }

    @Test
    public void placingNeedsAPaymentWay() throws Exception {
        form.findViewById(R.id.btn_pay).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // The seed holds three orders and the refused submit leaves them at three.
        assertEquals(3, orders().size());
    }

    @Test
    public void placedOrderIsUnpaidAndShownWithItsPayActions() throws Exception {
        OrderSubmitActivity.PaySelpayment = "支付宝";
        OrderSubmitActivity.PaySelpaymentId = "1";
        OrderSubmitActivity.PaySelpaycode = "alipay";
        form.findViewById(R.id.btn_pay).performClick();
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        // One new order joins the three seeded ones, and the ordered goods leave the cart.
        assertEquals(4, orders().size());
        assertEquals(0, ShopServer.start().seed("cart").getAsJsonArray().size());
        UserOrderInfoActivity info = next(form, UserOrderInfoActivity.class);
        until(() -> shown(info).contains("待付款"));
        // The form closes itself once the order detail is started.
        assertTrue(form.isFinishing());
        assertTrue(info.findViewById(R.id.to_pay).isShown());
        assertTrue(shown(info), shown(info).contains("未付款"));

        HashMap<String, String> unpaid = new HashMap<>();
        unpaid.put("orderType", "1");
        MainApplicationUtil.getActivityJumpManager().gotoOrder(from, unpaid);
        UserOrdersListActivity list = next(from, UserOrdersListActivity.class);
        // The new order is appended, so index 3 holds it and its order_sn is what the unpaid list
        // must show.
        String sn = orders().get(3).getAsJsonObject().get("order_sn").getAsString();
        until(() -> shown(list).contains(sn));
    }

    @Test
    public void cashOnDeliveryOpensTheOrderPlacedPage() throws Exception {
        OrderSubmitActivity.PaySelpayment = "货到付款";
        OrderSubmitActivity.PaySelpaymentId = "3";
        OrderSubmitActivity.PaySelpaycode = "cod";
        ((TextView) form.findViewById(R.id.edit_order_summ)).setText("请周末送货");
        form.findViewById(R.id.btn_pay).performClick();
        until(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonElement order = orders().get(3);
        // The buyer's note typed into the form reaches the stored order as its postscript.
        assertEquals("请周末送货", order.getAsJsonObject().get("postscript").getAsString());
        OrderFinishActivity placed = next(form, OrderFinishActivity.class);
        String sn = order.getAsJsonObject().get("order_sn").getAsString();
        until(() -> shown(placed).contains(sn));
        // The handler is called directly with no view, so it must not depend on its argument.
        placed.btnOrderInfoClick(null);
        assertEquals(UserOrderInfoActivity.class.getName(), shadowOf(placed).getNextStartedActivity().getComponent().getClassName());
    }
}
