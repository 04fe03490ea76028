/*
 * Shows the details of one order and drives the actions a customer can take on it: cancel, pay,
 * confirm receipt, track the shipment, request a return, or contact support. Each onResume calls
 * initData, which hides every conditional view and requests the order. The reply lands in
 * afterGetAllOrderEntity, which stores order_info and goods_list_json and then runs bindData
 * before bindGoodsData, because the second reads status and price fields that the first assigns.
 * Paying is a two-step exchange: a can-pay check answers through onFinish, then the Alipay or
 * WeChat SDK reports back through mBack. Cancelling fetches a list of reasons, builds it as a
 * panel, and sends the cancel request after a confirm dialog.
 */
package com.brivivio.mo2o.activities.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.utils.SystemConfig;
import appframe.view.ToolBar;

import bolts.Task;

import com.alipay.sdk.pay.AliPayManager;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.PayBaseActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.order.orderinfos.OrderInfoData;
import com.brivivio.mo2o.model.order.ordersumbit.OrderCheckData;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.PriceUtil;
import com.brivivio.mo2o.util.TitleBtFactory;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.KfUtils;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.ordersubmit.OrderGifsView;
import com.thirdparty.pay.PayCallBack;
import com.thirdparty.pay.PayOutCome;
import com.wechat.sdk.pay.WxPayManager;
import com.calrilor.customdialog.IOSDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrderInfoActivity extends PayBaseActivity implements HttpRequestListener {
    /**
     * Identifier of the "cancel order" title-bar item; onMenuItemCreate, onMenuItemClick and
     * initData's removal all match on this value.
     */
    public final static int TITLE_BT_CANCEL_ORDER = 0;

    TextView btn_confirm_shipping;
    TextView to_pay;
    View box_logistics_info;

    UserInfos userInfos;
    String order_id;

    /**
     * Server status codes kept as strings and compared with equals; bindData overwrites these
     * defaults, and the later button and logistics decisions read them.
     */
    String orderStatusId = "0";
    String shippingStatusId = "0";
    String payStatusId = "0";
    String payCodeId = "alipay";

    /**
     * "0" is an app order and "1" a shop order; bindData offers cancel, pay and confirm-receipt
     * actions only when this is "0".
     */
    String orderFrom = "0";

    TextView btn_logistics;
    String orderStatusName = "";
    String payStatusName = "";
    String payCodeName = "";
    String shipping_fee = "";
    String address_info_str = "";

    /**
     * Parsed from the launch extras; finish() only truly closes the screen when this is true.
     */
    boolean fromOrderList = false;
    String total_market_price = "0";

    TextView btn_cancel;
    RelativeLayout lin_order_cancel;
    LinearLayout lin_order_cancel_cause;
    TextView edit_order_summ;
    TextView tvOrderFrom;

    /**
     * Set once the reason list has been read with code "1", so later cancel taps reuse the cached
     * order_cancel response instead of asking the server again.
     */
    boolean is_req_cancel_cause = false;
    JSONObject order_cancel;
    /**
     * Id and name of the reason the user tapped last; cancelOrderInfo sends _cause_id.
     */
    String _cause_id = "0";
    String _cause_name = "";
    OrderGifsView orderGifsView;

    LinearLayout lin_goods_info;

    /**
     * Empty means the tracking link has not been fetched yet; once afterGetWuliu fills it, the
     * logistics button opens it directly.
     */
    String logistics_url = "";
    String shipping_name = "";
    String youhui = "0";

    /**
     * Start as empty JSON so the bind methods have objects to read before the first reply; with an
     * empty goods array bindGoodsData adds no rows.
     */
    JSONObject order_info = new JSONObject();
    JSONArray goods_list_json = new JSONArray();
    double bonus = 0;
    double integral_money = 0;
    double order_amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_info);
        // The member is read once here, and every server call on this screen that needs a member
        // id uses this object.
        userInfos = LoginManager.getInstance(this).getUserInfos();

        btn_confirm_shipping = (TextView) findViewById(R.id.btn_confirm_shipping);
        btn_confirm_shipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmShipping();
            }
        });

        to_pay = (TextView) findViewById(R.id.to_pay);
        to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay button does not start a payment itself: it asks the server whether the
                // order can still be paid, and the answer comes back to onFinish with tag 0.
                Mo2oRequestUtil.getInstance(UserOrderInfoActivity.this).getOrderCanPayStatus(order_id, userInfos.getMemberId(),
                        UserOrderInfoActivity.this, 0);
            }
        });

        box_logistics_info = findViewById(R.id.box_logistics_info);

        btn_logistics = (TextView) findViewById(R.id.btn_logistics);
        btn_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap fetches the tracking URL and caches it; later taps open the cached
                // link without a request.
                if (TextUtils.isEmpty(logistics_url)) {
                    showLoading(true);
                    Mo2oRequestUtil.getInstance(UserOrderInfoActivity.this).getWuliuLink(order_id)
                            .continueWith(new HttpContinuation<Object>() {
                                @Override
                                public Object httpThen(String json) throws Exception {
                                    showLoading(false);
                                    // Only a non-null response is parsed; otherwise the spinner is
                                    // hidden and nothing else happens.
                                    if (json != null)
                                        afterGetWuliu(json);
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                } else {
                    showLogisticsInfo();
                }
            }
        });

        lin_order_cancel = (RelativeLayout) findViewById(R.id.lin_order_cancel);
        lin_order_cancel_cause = (LinearLayout) findViewById(R.id.lin_order_cancel_cause);
        edit_order_summ = (TextView) findViewById(R.id.edit_order_summ);
        lin_goods_info = (LinearLayout) findViewById(R.id.lin_goods_info);

        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the reason panel sends no request; the order stays as it was.
                lin_order_cancel.setVisibility(View.GONE);
            }
        });

        tvOrderFrom = (TextView) findViewById(R.id.tv_orderfrom);
        order_id = getData("order_id");
        orderFrom = getData("orderFrom", "0");
        setOrderFrom(orderFrom);

        // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or odd
        // extra means false.
        fromOrderList = Boolean.parseBoolean(getData("fromOrderList", Boolean.toString(false)));

        View order_infos_bottom_bar = findViewById(R.id.order_infos_bottom_bar);
        // The contact bar at the bottom is shown only when the server config value is exactly "1"
        // (any letter case); the default "0" hides it.
        String app_display_contact_str = SystemConfigUtil.get("app_display_contact", "0");
        if (app_display_contact_str.equalsIgnoreCase("1")) {
            order_infos_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            order_infos_bottom_bar.setVisibility(View.GONE);
        }

        orderGifsView = (OrderGifsView) findViewById(R.id.order_gifs_view);

        // The gift checkbox is hidden here because this screen only lists the gifts of an existing
        // order.
        findViewById(R.id.chb_gifs).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is reloaded on every resume, so coming back from payment, the return screen or
        // the web views shows its current status.
        initData();
    }

    /**
     * Values other than "0" and "1" leave the label with whatever the layout set.
     */
    private void setOrderFrom(String str) {
        if (str.equals("0")) {
            tvOrderFrom.setText(getString(R.string.userorderinfo_order_phone));
            tvOrderFrom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.app_order_s, 0, 0, 0);
        } else if (str.equals("1")) {
            tvOrderFrom.setText(getString(R.string.userorderinfo_order_shop));
            tvOrderFrom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_order_s, 0, 0, 0);
        }
    }

    private void initData() {
        // Everything that bindData can turn on is reset first, because bindData only ever makes
        // views visible; without this reset, a refresh after a status change would keep stale
        // buttons and panels.
        removeTilteItem(TITLE_BT_CANCEL_ORDER);

        btn_confirm_shipping.setVisibility(View.GONE);
        to_pay.setVisibility(View.GONE);
        box_logistics_info.setVisibility(View.GONE);
        findViewById(R.id.lin_order_integral).setVisibility(View.GONE);
        findViewById(R.id.lin_integral_money).setVisibility(View.GONE);
        findViewById(R.id.lin_type_moneny).setVisibility(View.GONE);
        findViewById(R.id.txt_order_ye_box).setVisibility(View.GONE);
        findViewById(R.id.lin_order_cancel).setVisibility(View.GONE);

        showLoading(true);
        // The loaded reply is handled on the UI thread because afterGetAllOrderEntity touches
        // views directly.
        Mo2oRequestUtil.getInstance(this).getALLOrderEntityByOrderID(order_id)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String json) throws Exception {
                        showLoading(false);
                        if (json != null)
                            afterGetAllOrderEntity(json);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    //支付参数
    private Map<String, String> getOrderInfos(String order_id, String ordersn) {
        // Builds the three SDK arguments from order_sn and order_amount, both set by bindData.
        // Example: PREFS_NAME "X", order_id "12", ordersn "S1", amount 99.5 give goodsName
        // "X-12-S1", total_fee "99.5", out_trade_no "S1_X". The amount comes from Double.toString,
        // so 100 becomes "100.0".
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsName", Mo2oConfig.PREFS_NAME + "-" + order_id + "-" + ordersn);
        map.put("total_fee", order_amount + "");
        map.put("out_trade_no", ordersn + "_" + Mo2oConfig.PREFS_NAME);
        return map;
    }

    private void toAlipay() {
        Map<String, String> map = getOrderInfos(order_id, order_sn);
        new AliPayManager(this, mBack).pay(map.get("goodsName"),
                map.get("total_fee"), map.get("out_trade_no"));
    }

    private void toWxPay() {
        Map<String, String> map = getOrderInfos(order_id, order_sn);
        new WxPayManager(this, mBack).pay(map.get("goodsName"),
                map.get("total_fee"), map.get("out_trade_no"));
    }

    /**
     * Receives the SDK result. Only platforms 1 and 2 are handled; a status of 0 or 1 counts as
     * success, and any other status passes false to startCheckOrderID together with the SDK
     * message.
     */
    PayCallBack mBack = new PayCallBack() {
        @Override
        public void payFinish(PayOutCome outCome) {

            if (outCome.getSdkPlatform() == 1 || outCome.getSdkPlatform() == 2) {
                boolean result_is_ok = false;
                if (outCome.getStatu() == 1 ||
                        outCome.getStatu() == 0) {
                    result_is_ok = true;
                }

                startCheckOrderID(order_id, result_is_ok, outCome.getMsg());
            }
        }
    };

    /**
     * The reply must carry code "1" and data.orderEntity plus data.orderDetailList; a missing key
     * throws JSONException, which is logged and leaves the views as initData reset them.
     */
    protected void afterGetAllOrderEntity(String result) {
        showLoading(false);
        try {
            JSONObject jasonobj = new JSONObject(result);
            String code = jasonobj.getString("code");
            String msg = jasonobj.getString("msg");

            if ("1".equals(code)) {
                JSONObject jobj = jasonobj.getJSONObject("data");
                order_info = jobj.getJSONObject("orderEntity");
                goods_list_json = jobj.getJSONArray("orderDetailList");

                // The whole reply is parsed a second time with Gson, only to hand the promotional
                // gift list to orderGifsView.
                OrderInfoData orderInfoData = GsonUtil.getObject(jasonobj.toString(), OrderInfoData.class);
                orderGifsView.setData(orderInfoData.getData().getOrderPromoteGiftList());

                // The order of these two calls matters: bindGoodsData reads shippingStatusId,
                // total_market_price and youhui, which bindData has just assigned.
                bindData();
                bindGoodsData();
            } else {
                showMsgComeBack(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the order fields into the screen fields and locals, then decides which actions and
     * sections to show and fills the summary views.
     */
    public void bindData() {
        String RegionAddr = "";
        String Address = "";//详细地址
        String rectime = "";
        String consignee = "";//收货人
        String mobile = "";//手机号
        String createTime = "";//创建时间
        String invoice_no = "";//物流单号
        String postscript = "";//订单留言

        int integral = 0;//消费积分

        int goods_integral = 0;//赠送积分

        double surplus = 0;//余额

        // All reads share one try block, so the first missing key stops the rest: fields read
        // earlier keep their new values, and later ones keep their previous values or defaults.
        try {
            orderStatusId = order_info.getString("order_status_Id");
            shippingStatusId = order_info.getString("shipping_status");
            payStatusId = order_info.getString("paystatus_Id");
            payCodeId = order_info.getString("pay_code");

            orderStatusName = order_info.getString("orderStatus");

            RegionAddr = order_info.getString("RegionAddr");
            Address = order_info.getString("Address");

            // Five parts joined with "||" (region, street address, district, consignee, mobile);
            // the return screen receives this string unchanged.
            address_info_str = RegionAddr + "||" + Address + "||" + order_info.getString("district")
                    + "||" + order_info.getString("consignee") + "||" + order_info.getString("mobile");

            // order_sn is the order number used in the payment arguments, in the support message
            // and in the order-number label.
            order_sn = order_info.getString("order_sn");
            createTime = order_info.getString("createTime");

            order_amount = order_info.getDouble("order_amount");

            shipping_fee = order_info.getString("shipping_fee");

            integral_money = order_info.getDouble("integral_money");

            surplus = order_info.getDouble("surplus");
            bonus = order_info.getDouble("bonus");

            integral = order_info.getInt("integral");

            goods_integral = order_info.getInt("goods_integral");

            rectime = order_info.getString("rectime");
            consignee = order_info.getString("consignee");
            mobile = order_info.getString("mobile");

            payStatusName = order_info.getString("pay_status");
            payCodeName = order_info.getString("pay_name");

            total_market_price = order_info.getString("totalMarketPrice");
            youhui = order_info.getString("totalYouHuiPrice");//总优惠价格总和

            postscript = order_info.getString("postscript");
            invoice_no = order_info.getString("invoice_no");

            shipping_name = order_info.getString("shipping_name");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Example: an app order with pay_code "alipay", paystatus_Id "0" and order_status_Id "1"
        // shows both Cancel and Pay; once shipping_status is "1" it also shows Confirm receipt.
        // Order status "2" suppresses all three buttons.
        if (orderFrom.equals("0")) {
            if (!orderStatusId.equals("2")) {
                // Cash-on-delivery orders can be cancelled only while the order status is "0";
                // other payment methods only while unpaid (pay status "0").
                if (payCodeId.equals("cod") && orderStatusId.equals("0")
                        || !payCodeId.equals("cod") && payStatusId.equals("0")) {
                    addTilteItem(TITLE_BT_CANCEL_ORDER);
                }

                if (payStatusId.equals("0") && (payCodeId.equals("alipay") || payCodeId.equals("wxpay"))) {
                    to_pay.setVisibility(View.VISIBLE);

                }

                // Confirm receipt is offered only for shipped ("1"), non cash-on-delivery orders;
                // afterConfirmShippingOrder reloads the screen afterwards.
                if (shippingStatusId.equals("1") && !payCodeId.equals("cod")) {
                    btn_confirm_shipping.setVisibility(View.VISIBLE);
                }
            }

        }

        // The logistics box needs both a shipping status of 1, 2 or 5 and a non-empty tracking
        // number; unlike the buttons above, it does not depend on where the order came from.
        if ((shippingStatusId.equals("1") ||
                shippingStatusId.equals("2") ||
                shippingStatusId.equals("5"))
                && !TextUtils.isEmpty(invoice_no)) {

            box_logistics_info.setVisibility(View.VISIBLE);

            TextView txt_logistics_sn = (TextView) findViewById(R.id.txt_logistics_sn);
            txt_logistics_sn.setText(invoice_no);
            TextView txt_company = (TextView) findViewById(R.id.txt_company);
            txt_company.setText(shipping_name);
        }

        //消费信息
        LinearLayout lin_order_integral = (LinearLayout) findViewById(R.id.lin_order_integral);
        // Shows the points the order awards, and only when there are more than zero.
        TextView txt_order_integral = (TextView) findViewById(R.id.txt_order_integral);
        if (goods_integral > 0) {
            lin_order_integral.setVisibility(View.VISIBLE);
            txt_order_integral.setText(goods_integral + getString(R.string.goodslist_points));

        }

        //积分信息
        LinearLayout lin_integral_money = (LinearLayout) findViewById(R.id.lin_integral_money);
        // The points actually spent are integral minus goods_integral. Example: integral 300 and
        // goods_integral 100 display "200" after the money value.
        TextView txt_integral_money = (TextView) findViewById(R.id.txt_integral_money);
        if (integral_money > 0) {
            lin_integral_money.setVisibility(View.VISIBLE);
            txt_integral_money.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(integral_money).doubleValue()) + "")
                    + "  (" + getString(R.string.ordersubmit_spend_points) + (integral - goods_integral) + ")");

        }

        //优惠券信息
        LinearLayout lin_type_moneny = (LinearLayout) findViewById(R.id.lin_type_moneny);
        TextView txt_type_moneny = (TextView) findViewById(R.id.txt_type_moneny);
        if (bonus > 0) {
            lin_type_moneny.setVisibility(View.VISIBLE);
            // The coupon amount goes straight to getCurrencySymbol without resetPrice, unlike the
            // other amounts here.
            txt_type_moneny.setText(AppController.getCurrencySymbol(bonus + ""));
        }

        TextView txt_money = (TextView) findViewById(R.id.txt_money);
        txt_money.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(order_amount).doubleValue()) + ""));

        TextView txt_order_sn = (TextView) findViewById(R.id.txt_order_sn);
        txt_order_sn.setText(getString(R.string.userorderinfo_order_num) + " " + order_sn);

        edit_order_summ.setText(postscript);

        TextView txt_order_create_date = (TextView) findViewById(R.id.txt_order_create_date);
        txt_order_create_date.setText(getString(R.string.userorderinfo_date) + " " + createTime);

        TextView txt_order_status = (TextView) findViewById(R.id.txt_order_status);
        txt_order_status.setText(orderStatusName);

        TextView txt_order_ye = (TextView) findViewById(R.id.txt_order_ye);
        View txt_order_ye_box = findViewById(R.id.txt_order_ye_box);
        if (surplus > 0) {
            txt_order_ye_box.setVisibility(View.VISIBLE);
            txt_order_ye.setText(AppController.getCurrencySymbol(surplus + ""));
        }

        TextView txt_shipping_fee = (TextView) findViewById(R.id.txt_shipping_fee);
        // shipping_fee is kept as a string and must hold a number for Double.valueOf to parse.
        txt_shipping_fee.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(shipping_fee).doubleValue()) + ""));

        TextView txt_order_amount = (TextView) findViewById(R.id.txt_order_amount);
        txt_order_amount.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(order_amount).doubleValue()) + ""));

        TextView txt_consignee = (TextView) findViewById(R.id.txt_consignee);
        txt_consignee.setText(consignee);

        TextView txt_mobile = (TextView) findViewById(R.id.txt_mobile);
        txt_mobile.setText(mobile);

        TextView txt_address = (TextView) findViewById(R.id.txt_address);
        txt_address.setText(Address);

        TextView txt_rectime = (TextView) findViewById(R.id.txt_rectime);
        txt_rectime.setText(rectime);

        TextView txt_pay_type = (TextView) findViewById(R.id.txt_pay_type);
        txt_pay_type.setText(payCodeName);

        //支付状态
        TextView txt_pay_status = (TextView) findViewById(R.id.txt_pay_status);
        txt_pay_status.setText(payStatusName);
    }

    /**
     * Expects code "1" with the URL in data; it caches the URL so later taps skip the request,
     * then opens it. Other codes show the server message.
     */
    protected void afterGetWuliu(String result) throws Exception {
        JSONObject jason = new JSONObject(result);
        String code = jason.getString("code");
        String msg = jason.getString("msg");

        if (code.equals("1")) {
            logistics_url = jason.getString("data");
            showLogisticsInfo();
        } else {
            showMsg(msg);
        }
    }

    /**
     * Opens the tracking URL in the app's web screen, titled with the carrier name; "act" tags the
     * page as logistics.
     */
    public void showLogisticsInfo() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("url", logistics_url);
        dataMap.put("title", shipping_name);
        dataMap.put("act", "logistics");
        MainApplicationUtil.getActivityJumpManager().gotoWeb(this, dataMap);
    }

    //订单号
    String order_sn;

    /**
     * The View parameter is not read. When kefu_type is "1", the order number is first written as
     * a text message for the member, and the native chat opens after that; any other value opens
     * the web support page.
     */
    public void gotoKF(View view) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("title", getString(R.string.tt_kf));

        String kefu_type = SystemConfigUtil.get("kefu_type");
        if (kefu_type.equals("1")) {
            KfUtils.getInstance(this).writeCHKfTxtMsg(userInfos.getMemberId(), getString(R.string.userorderinfo_order_num) + order_sn);
            MainApplicationUtil.getActivityJumpManager().gotoKF(this, dataMap);
        } else {
            MainApplicationUtil.getActivityJumpManager().gotoWebKF(this, dataMap);
        }
    }

    /**
     * Rebuilds the list of goods rows from goods_list_json and fills the totals. It relies on
     * bindData having run first for shippingStatusId, total_market_price and youhui.
     */
    public void bindGoodsData() {
        TextView txt_goods_num = (TextView) findViewById(R.id.txt_goods_num);
        String isallow_tuihuanhuo = "";
        try {
            isallow_tuihuanhuo = order_info.getString("isallow_tuihuanhuo");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        int total_goods_number = 0;
        int list_size = goods_list_json.length();

        // This label counts list entries (styles); txt_goods_number below shows the sum of their
        // quantities.
        txt_goods_num.setText(getString(R.string.userorderinfo_tips_total) + list_size + getString(R.string.userorderinfo_tips_style));

        // The list is cleared because this runs on every resume; without clearing, the rows would
        // repeat.
        lin_goods_info.removeAllViews();

        for (int i = 0; i < list_size; i++) {
            View convertView = getLayoutInflater().inflate(R.layout.order_goods_list_item, null);
            // If the entry cannot be read, the empty object makes the field reads below throw;
            // that exception is caught and logged, and the row is still added with the layout's
            // default text.
            JSONObject goods_info = new JSONObject();
            try {
                goods_info = goods_list_json.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            TextView txt_goods_name = (TextView) convertView.findViewById(R.id.txt_goods_name);
            TextView txt_goods_value = (TextView) convertView.findViewById(R.id.txt_goods_value);
            TextView txt_goods_color = (TextView) convertView.findViewById(R.id.txt_goods_color);
            TextView txt_goods_size = (TextView) convertView.findViewById(R.id.txt_goods_size);
            TextView txt_goods_num1 = (TextView) convertView.findViewById(R.id.txt_goods_num);
            TextView txt_market_price = (TextView) convertView.findViewById(R.id.txt_market_price);
            // Draws the reference price crossed out; ANTI_ALIAS_FLAG is kept because setFlags
            // replaces all paint flags.
            txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            LinearLayout order_goods_list_marketprice_linear = (LinearLayout) convertView.findViewById(R.id.order_goods_list_marketprice_linear);
            Button btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
            LinearLayout order_goods_list_item_btn_linear = (LinearLayout) convertView.findViewById(R.id.order_goods_list_item_btn_linear);
            // The return button appears only when the order allows returns ("1") and the shipping
            // status is "2".
            if (isallow_tuihuanhuo.equalsIgnoreCase("1") && shippingStatusId.equals("2")) {
                order_goods_list_item_btn_linear.setVisibility(View.VISIBLE);
            }

            ImageView goods_img_picurl = (ImageView) convertView.findViewById(R.id.goods_img_picurl);

            // A final copy of the loop index for the click listeners, which read the entry from
            // goods_list_json again when tapped.
            final int index = i;

            goods_img_picurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject data_json = new JSONObject();
                    // These "0" defaults are sent to the goods page if the entry lacks the key.
                    String product_sn = "0";
                    String img_color = "0";
                    String goods_id = "0";
                    try {
                        data_json = goods_list_json.getJSONObject(index);
                        product_sn = data_json.getString("product_sn");
                        goods_id = data_json.getString("goodsId");
                        img_color = data_json.getString("img_color");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HashMap<String, String> dataMap = new HashMap<>();
                    // The goods page is always opened with the fixed type "101", whatever the
                    // item's own goodsType.
                    dataMap.put("goodsType", "101");
                    dataMap.put("productSn", product_sn);
                    dataMap.put("colorId", img_color);
                    dataMap.put("goodsId", goods_id);
                    MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(UserOrderInfoActivity.this, dataMap);
                }
            });

            btn_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject data = new JSONObject();
                    try {
                        data = goods_list_json.getJSONObject(index);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        //申请退货
                        int goodsType = data.getInt("goodsType");
                        String goodsID = data.getString("goodsId");
                        String productId = data.getString("productId");
                        String order_No = data.getString("order_No");
                        String order_Id = data.getString("order_Id");
                        String goods_Name = data.getString("goods_Name");

                        String goods_num = data.getString("goods_num");
                        String colorName = data.getString("colorName");
                        String sizeName = data.getString("sizeName");

                        String exchange_integral = data.getString("exchange_integral");
                        String exchange_price = data.getString("exchange_price");
                        String price = data.getString("price");
                        // Twelve fields joined with "||" in a fixed order, which the return screen
                        // receives as goods_info_str together with the order's address string.
                        String goods_info_str = goodsID + "||" + productId + "||" + order_Id + "||" + order_No + "||" + goods_Name
                                + "||" + goods_num + "||" + colorName + "||" + sizeName + "||"
                                + goodsType + "||" + price + "||" + exchange_price
                                + "||" + exchange_integral;

                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("goods_info_str", goods_info_str);
                        dataMap.put("address_info_str", address_info_str);
                        dataMap.put("order_sn", order_No);
                        dataMap.put("goods_id", goodsID);

                        // The empty catch below means that a single missing field makes the tap do
                        // nothing, with no message.
                        Intent itent = new Intent(UserOrderInfoActivity.this, UserOrderReturnActivity.class);
                        itent.putExtra("data", dataMap);
                        startActivity(itent);
                    } catch (Exception e) {
                    }
                }
            });

            try {
                String goodsType = goods_info.getString("goodsType");
                String goods_Name = goods_info.getString("goods_Name");
                int goods_num = goods_info.getInt("goods_num");
                double market_price = goods_info.getDouble("price");
                String market_price_str = AppController.getCurrencySymbol(AppController.resetPrice(market_price) + "");
                txt_market_price.setText(market_price_str);
                String colorName = goods_info.getString("colorName");
                String sizeName = goods_info.getString("sizeName");
                int exchange_integral = goods_info.getInt("exchange_integral");
                double exchange_price = goods_info.getDouble("exchange_price");

                double good_price = goods_info.getDouble("goodPrice");

                txt_goods_name.setText(getString(R.string.ordersubmit_goods_name) + "  " + goods_Name);

                total_goods_number += goods_num;

                double price = 0;
                // Type "1" shows goodPrice; any other type shows exchange_price. PriceUtil
                // combines the chosen price with the item's exchange points for display.
                if (goodsType.equals("1")) {
                    price = good_price;
                } else {
                    price = exchange_price;
                }

                txt_goods_value.setText(PriceUtil.getShowPrice(price, exchange_integral));

                // The crossed-out price row is hidden when it equals the shown price exactly,
                // using a plain double comparison.
                if (market_price == price) {
                    order_goods_list_marketprice_linear.setVisibility(View.GONE);
                }

                txt_goods_color.setText(getString(R.string.userorderinfo_color) + "  " + colorName);
                txt_goods_size.setText(getString(R.string.userorderinfo_size) + "  " + sizeName);

                txt_goods_num1.setText(getString(R.string.ordersubmit_goods_count) + "  " + goods_num);

                String img_url = goods_info.getString("img_url");
                GlideUtil.loadImage(img_url, goods_img_picurl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            lin_goods_info.addView(convertView);

            // Adds a divider after every row except the last. Example: three goods give row,
            // divider, row, divider, row.
            if (list_size > 1) {
                if (i < (list_size - 1)) {
                    View convertView1 = getLayoutInflater().inflate(R.layout.border_order_goods_list_bg, null);
                    lin_goods_info.addView(convertView1);
                }
            }
        }

        //商品总金额
        TextView txt_goods_amount = (TextView) findViewById(R.id.txt_goods_amount);

        // Sum of goods_num across the rows that parsed.
        TextView txt_goods_number = (TextView) findViewById(R.id.txt_goods_number);

        try {
            // A non-numeric total falls back to the fixed text "¥0.00" instead of a converted
            // amount.
            txt_goods_amount.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(total_market_price).doubleValue()) + ""));
        } catch (NumberFormatException e) {
            txt_goods_amount.setText("\u00a50.00");

            e.printStackTrace();
        }
        txt_goods_number.setText(total_goods_number + getString(R.string.ordersubmit_piece));

        TextView txt_youhui = (TextView) findViewById(R.id.txt_youhui);
        // youhui is the total discount string from bindData and is parsed with Double.valueOf.
        txt_youhui.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(youhui).doubleValue()) + ""));

    }

    /**
     * If the first fetch did not return code "1", the flag stays false, so the next tap requests
     * the reason list again.
     */
    public void chanelOrderReq() {
        if (is_req_cancel_cause) {
            chanelOrder();
        } else {
            showLoading(true);
            Mo2oRequestUtil.getInstance(this).getMotoOrderCancelReasonlist()
                    .continueWith(new HttpContinuation<Object>() {
                        @Override
                        public Object httpThen(String json) throws Exception {
                            showLoading(false);
                            if (json != null) {
                                order_cancel = new JSONObject(json);
                                chanelOrder();
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * Expects order_cancel to hold code, msg and a data array of {_id, _reason}. With code "1" it
     * rebuilds the reason panel and shows it; otherwise it shows msg as a toast.
     */
    public void chanelOrder() {
        try {
            String code = order_cancel.getString("code");
            String msg = order_cancel.getString("msg");

            if (code.equals("1")) {
                is_req_cancel_cause = true;

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the separator uses a height of one
                // pixel.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

                LinearLayout.LayoutParams params_line = new LinearLayout.LayoutParams(-1, 1);

                int padding = SystemConfig.dip2px(this, 10.0F);

                lin_order_cancel_cause.removeAllViews();
                JSONArray data = order_cancel.getJSONArray("data");
                JSONObject cause_info = new JSONObject();
                for (int i = 0; i < data.length(); i++) {
                    cause_info = data.getJSONObject(i);

                    String cause_id = cause_info.getString("_id");
                    String cause_name = cause_info.getString("_reason");

                    // A one-pixel separator view goes before every reason except the first.
                    if (i > 0) {
                        TextView txt1 = new TextView(this);

                        txt1.setBackgroundResource(R.color.transparency);
                        txt1.setTextColor(0xff1e90ff);

                        lin_order_cancel_cause.addView(txt1, params_line);
                    }

                    TextView txt = new TextView(this);

                    txt.setPadding(padding, padding, padding, padding);
                    txt.setGravity(Gravity.CENTER);

                    txt.setTextColor(0xff1e90ff);
                    txt.setText(cause_name);
                    // The id and name travel on the view tags, so one listener type serves every
                    // reason.
                    txt.setTag(R.id.tag_first, cause_id);
                    txt.setTag(R.id.tag_second, cause_name);

                    txt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            _cause_id = v.getTag(R.id.tag_first).toString();
                            _cause_name = v.getTag(R.id.tag_second).toString();

                            confirmChanelOrder();
                        }
                    });

                    lin_order_cancel_cause.addView(txt, params);
                }

                lin_order_cancel.setVisibility(View.VISIBLE);
            } else {
                showToastMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //确认取消订单
    public void confirmChanelOrder() {
        // Confirms before cancelling. Only the positive button sends cancelOrderInfo, with the
        // reason id chosen last; the negative button just closes the dialog.
        IOSDialog mIOSDialog = new IOSDialog.Builder(this)
                .setTitle(getString(R.string.userorderinfo_tips))
                .setMessage(getString(R.string.userorderinfo_tips_1))
                .setPositiveButton(getString(R.string.soft_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading(true);
                        Mo2oRequestUtil.getInstance(UserOrderInfoActivity.this).cancelOrderInfo(order_id, userInfos.getMemberId(), _cause_id)
                                .continueWith(new HttpContinuation<Object>() {
                                    @Override
                                    public Object httpThen(String json) throws Exception {
                                        showLoading(false);
                                        if (json != null)
                                            afterGetCancelOrder(json);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                })
                .setNegativeButton(getString(R.string.soft_update_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mIOSDialog.setCancelable(true);
        mIOSDialog.show();
    }

    /**
     * Here code is read as an int. On 1 it shows the success message through showMsgComeBack and
     * sets the shared static AppController.isFromCanelOrder to "1"; other codes show the server
     * message as a toast.
     */
    private void afterGetCancelOrder(String result) throws Exception {
        JSONObject json = new JSONObject(result);
        int code = json.getInt("code");
        String msg = json.getString("msg");
        if (code == 1) {
            showMsgComeBack(getString(R.string.userorderinfo_tips_2));
            AppController.isFromCanelOrder = "1";
        } else {
            showToastMsg(msg);
        }
    }

    /**
     * Asks for confirmation before telling the server the goods have arrived. The dialog is shown
     * only while the activity is not destroyed.
     */
    private void confirmShipping() {
        IOSDialog mIOSDialog = new IOSDialog.Builder(this)
                .setTitle(getString(R.string.userorderinfo_tips))
                .setMessage(getString(R.string.userorderinfo_tips_3))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoading(true);
                        Mo2oRequestUtil.getInstance(UserOrderInfoActivity.this).confirmGetGoods(order_id, userInfos.getMemberId())
                                .continueWith(new HttpContinuation<Object>() {
                                    @Override
                                    public Object httpThen(String json) throws Exception {
                                        showLoading(false);
                                        if (json != null)
                                            afterConfirmShippingOrder(json);
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                })
                .setNegativeButton()
                .create();
        mIOSDialog.setCancelable(true);
        mIOSDialog.setCanceledOnTouchOutside(true);
        if (!isDestroyed())
            mIOSDialog.show();
    }

    /**
     * On success it sets the same shared flag as a cancel, then reloads the order through initData
     * so the status and buttons update; on failure it shows the server message.
     */
    protected void afterConfirmShippingOrder(String json) throws Exception {
        ResultEntity resultEntity = GsonUtil.getObject(json, ResultEntity.class);
        if (resultEntity.isSucceed()) {
            AppController.isFromCanelOrder = "1";
            initData();
        }else
            showMsg(resultEntity.getMsg());

    }

    /**
     * When the screen was not opened from the order list, closing it goes to the home screen
     * instead of calling super.finish().
     */
    @Override
    public void finish() {
        if (fromOrderList)
            super.finish();
        else
            MainApplicationUtil.getActivityJumpManager().gotoHOME(this, null);
    }

    /**
     * Ignores its argument and reloads the current order.
     */
    @Override
    protected void gotoInfos(String order_id) {
        initData();
    }

    @Override
    public View onMenuItemCreate(ToolBar titleBtBar, int what) {
        // Only the cancel id builds a text item here; other ids go to the base class.
        if (what == TITLE_BT_CANCEL_ORDER)
            return TitleBtFactory.createTextItem(TITLE_BT_CANCEL_ORDER, getString(R.string.userorderinfo_cancel), titleBtBar, what);
        return super.onMenuItemCreate(titleBtBar, what);
    }

    @Override
    public void onMenuItemClick(View item, int what) {
        // A tap on the cancel item starts the reason flow; any other id removes that item from the
        // title bar.
        if (what == TITLE_BT_CANCEL_ORDER)
            chanelOrderReq();
        else
            super.removeTilteItem(what);
    }

    /**
     * HttpRequestListener callback for the can-pay check requested from the pay button.
     */
    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    /**
     * result 1 means a reply arrived. When the reply succeeds with data "1", the payment SDK
     * matching payCodeId is started; any other pay code starts nothing. If the data is not "1",
     * the "cannot pay" message is shown; a failed reply shows its own message, and no reply at all
     * shows the network error.
     */
    @Override
    public void onFinish(int result, String json, int tag) {
        showLoading(false);
        if (result == 1) {
            OrderCheckData checkIsPayAableEntity = GsonUtil.getObject(json, OrderCheckData.class);
            if (checkIsPayAableEntity.isSucceed()) {
                if (checkIsPayAableEntity.getData().equalsIgnoreCase("1")) {
                    //支付部分
                    if (payCodeId.equals("alipay")) {
                        // The SDK result returns through mBack.
                        toAlipay();
                    } else if (payCodeId.equals("wxpay")) {
                        toWxPay();
                    }
                } else {
                    showMsg(getString(R.string.userorderinfo_tips_4));
                }
            } else
                showMsg(checkIsPayAableEntity.getMsg());
        } else
            showMsg(getResources().getString(R.string.NetWorkingError));
    }
}
