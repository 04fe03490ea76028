/*
 * Robolectric tests of the member's order list, one order's detail with its actions, and return
 * requests, all against the shop server's seed orders. setUp restarts the server from its seed and
 * logs a member in; tearDown logs out. list(type) opens the orders list for an orderType and waits
 * until rows are bound or the empty panel shows, and open(sn) goes through the list of all phone
 * orders to the detail of the order with that number. order(id) finds a seed order by its
 * order_id, so tests can check what an action changed on the server or set an order's state before
 * opening it.
 */
package com.brivivio.mo2o.activities.order;

import static com.brivivio.mo2o.Screens.message;
import static com.brivivio.mo2o.Screens.next;
import static com.brivivio.mo2o.Screens.press;
import static com.brivivio.mo2o.Screens.shown;
import static com.brivivio.mo2o.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

/** My orders: the list, one order's detail and actions, return and exchange requests. */
@RunWith(RobolectricTestRunner.class)
public class UserOrderInfoActivityTest {

    /**
     * The bare activity every list jump starts from.
     */
    Activity from = Screens.host();

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    UserOrdersListActivity list(String type) throws Exception {
        HashMap<String, String> data = new HashMap<>();
        data.put("orderType", type);
        MainApplicationUtil.getActivityJumpManager().gotoOrder(from, data);
        UserOrdersListActivity list = next(from, UserOrdersListActivity.class);
        // A list ends in one of two ways, with rows bound or with its empty panel shown, so the
        // wait stops at whichever happens first.
        until(() -> rows(list).getAdapter() != null || list.findViewById(R.id.lin_empty_order).isShown());
        return list;
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.lst_info);
    }

    /** The order's detail, opened from the list of all phone orders. */
    UserOrderInfoActivity open(String sn) throws Exception {
        UserOrdersListActivity list = list("0");
        ListView rows = rows(list);
        // Rows are matched by their item's text containing the order number; a click on a matching
        // row starts the detail that next picks up.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i).toString().contains(sn)) {
                shadowOf(rows).performItemClick(i);
            }
        }
        UserOrderInfoActivity info = next(list, UserOrderInfoActivity.class);
        until(() -> shown(info).contains(sn));
        return info;
    }

    JsonObject order(String id) throws Exception {
        for (com.google.gson.JsonElement o : ShopServer.start().seed("orders").getAsJsonObject().getAsJsonArray("orders")) {
            // Orders are compared by order_id, not by order_sn; when no order matches, null is
            // returned.
            if (o.getAsJsonObject().get("order_id").getAsString().equals(id)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void listsPhoneOrdersNewestFirstAndStoreOrdersOnTheirTab() throws Exception {
        UserOrdersListActivity list = list("0");
        String screen = shown(list);
        // A smaller index means higher on the screen, so the later order number must come first.
        assertTrue(screen, screen.indexOf("201612030002") < screen.indexOf("201612010001"));
        // That third order is a store order: absent from the phone tab, shown after switching with
        // cb_shop_order while the phone orders disappear.
        assertFalse(screen.contains("201611200003"));
        list.findViewById(R.id.cb_shop_order).performClick();
        until(() -> shown(list).contains("201611200003") && !shown(list).contains("201612010001"));
    }

    @Test
    public void awaitingPaymentListIsEmptyWithoutUnpaidOrders() throws Exception {
        UserOrdersListActivity list = list("1");
        // With no unpaid orders in the seed, the awaiting payment type (1) shows only the empty
        // panel.
        assertTrue(list.findViewById(R.id.lin_empty_order).isShown());
    }

    @Test
    public void confirmsReceiptOfAShippedOrder() throws Exception {
        UserOrderInfoActivity info = open("201612030002");
        assertTrue(shown(info).contains("已发货"));
        info.findViewById(R.id.btn_confirm_shipping).performClick();
        // Confirming receipt asks first; pressing 确定 sends the request.
        press("确定");
        until(() -> shown(info).contains("已收货"));
        // After receipt the server stores shipping_status 2 for that order.
        assertEquals("2", order("9002").get("shipping_status").getAsString());
    }

    @Test
    public void logisticsOpensTheTrackingPage() throws Exception {
        UserOrderInfoActivity info = open("201612030002");
        info.findViewById(R.id.btn_logistics).performClick();
        until(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent web = shadowOf(info).getNextStartedActivity();
        // The tracking page is opened with the waybill path somewhere in its extras, so the whole
        // extras text is searched.
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("wuliu/SF1000002"));
    }

    @Test
    public void anUnpaidOrderStaysUnpaidAfterPayingAgainAndCanBeCancelled() throws Exception {
        // The shipped order is made unpaid and unshipped before opening, which gives it the pay
        // and cancel actions.
        order("9002").addProperty("paystatus_Id", "0");
        order("9002").addProperty("shipping_status", "0");
        UserOrderInfoActivity info = open("201612030002");
        assertTrue(shown(info).contains("待付款"));
        info.findViewById(R.id.to_pay).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // Paying does not complete in this setup: the toast says so and the order stays awaiting
        // payment.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        until(() -> shown(info).contains("待付款"));

        // Cancel lives in the title menu; its handler is called with the item id and no menu item.
        info.onMenuItemClick(null, UserOrderInfoActivity.TITLE_BT_CANCEL_ORDER);
        until(() -> shown(info).contains("不想买了"));
        ((ViewGroup) info.findViewById(R.id.lin_order_cancel_cause)).getChildAt(0).performClick();
        press("确定");
        until(() -> message().contains("订单已取消"));
        // A cancelled order is stored with order_status_Id 2.
        assertEquals("2", order("9002").get("order_status_Id").getAsString());
    }

    @Test
    public void returnRequestIsListedWithItsDetail() throws Exception {
        UserOrderInfoActivity info = open("201612010001");
        info.findViewById(R.id.btn_apply).performClick();
        UserOrderReturnActivity form = next(info, UserOrderReturnActivity.class);
        form.findViewById(R.id.btnSave).performClick();
        // An empty form is refused on the quantity first, before any other field is checked.
        assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.user_order_return_return_num)).setText("1");
        ((TextView) form.findViewById(R.id.txtBankCardName)).setText("张小花");
        ((TextView) form.findViewById(R.id.txtBankName)).setText("招商银行");
        ((TextView) form.findViewById(R.id.txtBankAccount)).setText("6225880000001111");
        form.findViewById(R.id.btnSave).performClick();
        // Without a reason chosen the form asks for the other reason text, so it is still not
        // sent.
        assertEquals("请填写其他原因", ShadowToast.getTextOfLatestToast());
        // The reasons come from the server, so the selector is clicked again each round until its
        // dialog lists all three.
        until(() -> {
            form.findViewById(R.id.user_order_return_return_reason_select).performClick();
            AlertDialog reasons = ShadowAlertDialog.getLatestAlertDialog();
            return reasons != null && reasons.getListView().getCount() == 3;
        });
        // Position 1 is the reason expected as 尺码不合适 on the request's detail.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
        form.findViewById(R.id.btnSave).performClick();
        until(form::isFinishing);

        // Type 4 is the list of return requests, where the new request appears under its own
        // number.
        UserOrdersListActivity returns = list("4");
        assertTrue(shown(returns), shown(returns).contains("R2016120100011"));
        shadowOf(rows(returns)).performItemClick(0);
        ReturnGoodsOrderInfoActivity detail = next(returns, ReturnGoodsOrderInfoActivity.class);
        until(() -> shown(detail).contains("尺码不合适"));
        assertTrue(shown(detail), shown(detail).contains("招商银行") && shown(detail).contains("真丝衬衫"));
    }

    @Test
    public void anOrderNotYetReceivedCannotBeReturnedButOpensItsProduct() throws Exception {
        UserOrderInfoActivity info = open("201612030002");
        // An order not yet received hides the apply button, so no return can be started from it.
        assertFalse(info.findViewById(R.id.btn_apply).isShown());
        info.findViewById(R.id.goods_img_picurl).performClick();
        Intent detail = shadowOf(info).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The product picture opens GoodsDetailActivity with the goods id in its data map.
        assertEquals("1006", ((HashMap<?, ?>) detail.getSerializableExtra("data")).get("goodsId"));
    }
}
