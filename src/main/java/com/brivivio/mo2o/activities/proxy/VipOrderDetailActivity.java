/*
 * Shows one order tied to an agent's commission record. onCreate reads comm_record_id from the
 * launch data, and initData requests the order entity for it. The JSON reply is parsed into fields
 * that bindData and then bindGoodsData write into the layout. The request's continuation runs on
 * the UI thread, so parsing and view updates happen there. bindData must run before bindGoodsData,
 * because the goods section reads orderStatus, total_market_price and youhui, which bindData
 * stores from order_info. Tapping a goods image opens GoodsDetailActivity for that row's
 * product_sn.
 */
package com.brivivio.mo2o.activities.proxy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VipOrderDetailActivity extends TitleBarActivity {

    /**
     * Holds the orderEntity object from the reply. It starts as an empty object, so bindData reads
     * from a non-null object; there any missing key throws a JSONException that bindData catches.
     */
    JSONObject order_info = new JSONObject();
    /**
     * Rows of orderDetailList. Each goods image's tag holds an index into this array, and the
     * click handler reads that index back later.
     */
    JSONArray goods_list_json = new JSONArray();
    String shipping_fee = "";
    String address_info_str = "";
    String orderStatus = "";
    String order_sn;
    String order_source = "";
    /**
     * Kept as a numeric string because bindGoodsData parses it with Double.valueOf. The "0"
     * default stays if bindData's reads stop before totalMarketPrice is reached.
     */
    String total_market_price = "0";
    String return_sn;
    String _cause_id = "0";
    String _cause_name = "";
    String logistics_url = "";
    String shipping_name = "";
    /**
     * Discount total as a numeric string, parsed in bindGoodsData. The "0" default applies when
     * the totalYouHuiPrice read is never reached.
     */
    String youhui = "0";


    String order_status = "0";
    String pay_status = "";
    String pay_name = "";
    String pay_code = "";
    String shipping_status = "0";
    /**
     * These amounts stay at zero unless bindData reads them. A zero value leaves the matching
     * summary row hidden.
     */
    double bonus = 0d;
    double integral_money = 0d;
    double order_amount = 0d;
    LinearLayout lin_goods_info;
    String comm_record_id;
    TextView vip_order_from_txt;
    TextView vip_order_money_txt;
    String comm_amount;
    String from_user_name;
    TextView to_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up before initData runs because the reply callback writes into
        // them.
        setContentView(R.layout.activity_vip_order_detail);
        vip_order_from_txt = (TextView) findViewById(R.id.vip_order_from_txt);
        vip_order_money_txt = (TextView) findViewById(R.id.vip_order_money_txt);
        this.lin_goods_info = (LinearLayout) findViewById(R.id.lin_goods_info);
        // The comm_record_id entry of the launch data selects which commission record's order is
        // loaded.
        this.comm_record_id = this.getData("comm_record_id");
        this.initData();
    }

    private void initData() {
        this.showLoading(true);
        // The loading indicator is hidden before the reply is parsed. A null reply skips parsing
        // entirely, so the order views keep their layout defaults. The continuation runs on
        // Task.UI_THREAD_EXECUTOR, so the view updates inside it happen on the main thread.
        Mo2oRequestUtil.getInstance(this).getAllorderentityforagent(this.comm_record_id)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        if (data != null) {
                            afterGetOrderEntityTask(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * Expects a reply shaped as {code, msg, data}. Only code "1" is treated as success; any other
     * code shows msg as a message. msg is read before the code check, so a reply without msg
     * throws even when code is "1".
     */
    protected void afterGetOrderEntityTask(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        String code = json.getString("code");
        String msg = json.getString("msg");
        if (code.equals("1")) {
            JSONObject data = json.getJSONObject("data");
            this.comm_amount = data.getString("comm_amount");
            this.from_user_name = data.getString("from_user_name");
            // The order sits two levels down: data.objOrderEntity.orderEntity holds the header
            // fields, and data.objOrderEntity.orderDetailList holds the goods rows.
            JSONObject objOrderEntity = data.getJSONObject("objOrderEntity");
            this.order_info = objOrderEntity.getJSONObject("orderEntity");
            this.goods_list_json = objOrderEntity.getJSONArray("orderDetailList");
            // bindData runs first because bindGoodsData depends on orderStatus, total_market_price
            // and youhui, which bindData sets.
            this.bindData();
            this.bindGoodsData();
            //信息绑定
        } else {
            this.showMsg(msg);
        }

    }


    /**
     * Copies the order header from order_info into fields and locals, then fills the summary
     * views. Optional rows (points, points money, bonus, balance) are made visible only when their
     * amount is positive.
     */
    public void bindData() {
        vip_order_from_txt.setText(from_user_name);
        vip_order_money_txt.setText(this.comm_amount + this.getString(R.string.applybalance_toast_yuan));

        String RegionAddr = "";
        String Address = "";
        String rectime = "";
        String consignee = "";
        String createTime = "";
        String goods_amount = "";
        String mobile = "";
        int integral = 0;
        int goods_integral = 0;
        double surplus = 0d;
        // All reads share one try block. The first missing key stops the remaining reads, and
        // everything after it keeps its default. For example, if "surplus" is absent, bonus,
        // integral and goods_integral stay at 0 and their rows stay hidden.
        try {
            shipping_status = this.order_info.getString("shipping_status");
            order_status = this.order_info.getString("order_status_Id");
            pay_status = this.order_info.getString("paystatus_Id");
            orderStatus = this.order_info.getString("orderStatus");
            RegionAddr = this.order_info.getString("RegionAddr");
            Address = this.order_info.getString("Address");
            String district = this.order_info.getString("district");
            String consignee1 = this.order_info.getString("consignee");
            String mobile1 = this.order_info.getString("mobile");
            // Joins five address parts with "||" separators, for example "R||A||D||C||M" for
            // region, address, district, consignee and mobile.
            address_info_str = RegionAddr + "||" + Address + "||" + district + "||" + consignee1 + "||" + mobile1;
            order_sn = this.order_info.getString("order_sn");
            createTime = this.order_info.getString("createTime");
            order_amount = this.order_info.getDouble("order_amount");
            shipping_fee = this.order_info.getString("shipping_fee");
            integral_money = this.order_info.getDouble("integral_money");
            surplus = this.order_info.getDouble("surplus");
            bonus = this.order_info.getDouble("bonus");
            integral = this.order_info.getInt("integral");
            goods_integral = this.order_info.getInt("goods_integral");
            rectime = this.order_info.getString("rectime");
            consignee = this.order_info.getString("consignee");
            goods_amount = this.order_info.getString("goods_amount");
            mobile = this.order_info.getString("mobile");
            // pay_status is read a second time from the "pay_status" key. This replaces the
            // earlier paystatus_Id value, and the later value is the one displayed.
            pay_status = this.order_info.getString("pay_status");
            pay_name = this.order_info.getString("pay_name");
            total_market_price = this.order_info.getString("totalMarketPrice");
            youhui = this.order_info.getString("totalYouHuiPrice");

            pay_code = this.order_info.getString("pay_code");
            String invoice_no = this.order_info.getString("invoice_no");
            shipping_name = this.order_info.getString("shipping_name");


        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout lin_order_integral = (LinearLayout) this.findViewById(R.id.lin_order_integral);
        TextView txt_order_integral = (TextView) this.findViewById(R.id.txt_order_integral);
        // This row is shown only when goods_integral is positive. Otherwise its visibility is left
        // as the layout defines it.
        if (goods_integral > 0) {
            lin_order_integral.setVisibility(View.VISIBLE);
            txt_order_integral.setText(goods_integral + this.getString(R.string.goodslist_points));
        }


        LinearLayout lin_integral_money = (LinearLayout) this.findViewById(R.id.lin_integral_money);
        TextView txt_integral_money = (TextView) this.findViewById(R.id.txt_integral_money);
        if (integral_money > 0) {
            lin_integral_money.setVisibility(View.VISIBLE);
            // Shows the points money with the currency symbol, followed by the points spent,
            // computed as integral minus goods_integral. For example, integral 500 and
            // goods_integral 200 give 300.
            txt_integral_money.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(integral_money)) + "") + "  "
                    + "(" + this.getString(R.string.ordersubmit_spend_points) + (integral - goods_integral) + ")");
        }


        LinearLayout lin_type_moneny = (LinearLayout) this.findViewById(R.id.lin_type_moneny);
        TextView txt_type_moneny = (TextView) this.findViewById(R.id.txt_type_moneny);
        if (bonus > 0) {
            lin_type_moneny.setVisibility(View.VISIBLE);
            txt_type_moneny.setText(AppController.getCurrencySymbol(bonus + ""));
        }

        TextView txt_money = (TextView) this.findViewById(R.id.txt_money);
        // The headline amount and txt_order_amount further down both show order_amount, formatted
        // the same way.
        txt_money.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(order_amount)) + ""));

        TextView txt_order_sn = (TextView) this.findViewById(R.id.txt_order_sn);
        txt_order_sn.setText(this.getString(R.string.viporderdetail_order_num) + " " + order_sn);

        TextView txt_order_create_date = (TextView) this.findViewById(R.id.txt_order_create_date);
        txt_order_create_date.setText(this.getString(R.string.userorderinfo_date) + " " + createTime);

        TextView txt_order_status = (TextView) this.findViewById(R.id.txt_order_status);
        txt_order_status.setText(orderStatus);

        TextView txt_order_ye = (TextView) this.findViewById(R.id.txt_order_ye);
        View txt_order_ye_box = this.findViewById(R.id.txt_order_ye_box);
        if (surplus > 0) {
            txt_order_ye_box.setVisibility(View.VISIBLE);
            txt_order_ye.setText(AppController.getCurrencySymbol(surplus + ""));
        }

        TextView txt_shipping_fee = (TextView) this.findViewById(R.id.txt_shipping_fee);
        // shipping_fee must hold a numeric string at this point. Double.valueOf throws
        // NumberFormatException on its empty default if the shipping_fee read was never reached.
        txt_shipping_fee.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(shipping_fee)) + ""));

        TextView txt_order_amount = (TextView) this.findViewById(R.id.txt_order_amount);
        txt_order_amount.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(order_amount)) + ""));

        TextView txt_consignee = (TextView) this.findViewById(R.id.txt_consignee);
        txt_consignee.setText(consignee);

        TextView txt_mobile = (TextView) this.findViewById(R.id.txt_mobile);
        txt_mobile.setText(mobile);

        TextView txt_address = (TextView) this.findViewById(R.id.txt_address);
        txt_address.setText(Address);

        TextView txt_rectime = (TextView) this.findViewById(R.id.txt_rectime);
        txt_rectime.setText(rectime);


        TextView txt_pay_type = (TextView) this.findViewById(R.id.txt_pay_type);
        txt_pay_type.setText(pay_name);

        TextView txt_pay_status = (TextView) this.findViewById(R.id.txt_pay_status);
        // Shows the status text read from the "pay_status" key, not the paystatus_Id value.
        txt_pay_status.setText(pay_status);


    }

    /**
     * Builds one inflated row per entry of goods_list_json inside lin_goods_info. It also sums the
     * quantities into total_goods_number, then fills the order totals.
     */
    public void bindGoodsData() {
        int total_goods_number = 0;
        TextView txt_goods_num = (TextView) this.findViewById(R.id.txt_goods_num);
        int list_size = this.goods_list_json.length();
        // The heading counts rows (styles), while total_goods_number counts pieces. For example,
        // two rows with quantities 3 and 1 give a heading of 2 and a total of 4 pieces.
        txt_goods_num.setText(this.getString(R.string.userorderinfo_tips_total) + list_size + this.getString(R.string.userorderinfo_tips_style));
        // Clearing first means a repeated call replaces the rows instead of appending duplicates.
        lin_goods_info.removeAllViews();
        for (int i = 0; i < list_size; i++) {
            View convertView = this.getLayoutInflater().inflate(R.layout.order_goods_list_item, null);
            // The empty default stays if the row cannot be read. The inner try then throws at
            // goodsType, and the row is added with only its layout defaults.
            JSONObject goods_info = new JSONObject();
            try {
                goods_info = this.goods_list_json.getJSONObject(i);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            TextView txt_goods_name = (TextView) convertView.findViewById(R.id.txt_goods_name);
            TextView txt_goods_value = (TextView) convertView.findViewById(R.id.txt_goods_value);
            TextView txt_goods_color = (TextView) convertView.findViewById(R.id.txt_goods_color);
            TextView txt_goods_size = (TextView) convertView.findViewById(R.id.txt_goods_size);
            TextView txt_goods_num1 = (TextView) convertView.findViewById(R.id.txt_goods_num);
            TextView txt_market_price = (TextView) convertView.findViewById(R.id.txt_market_price);
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, which
            // marks this text as the crossed-out market price.
            txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            LinearLayout order_goods_list_marketprice_linear = (LinearLayout) convertView.findViewById(R.id.order_goods_list_marketprice_linear);

            Button btn_apply = (Button) convertView.findViewById(R.id.btn_apply);
            btn_apply.setVisibility(View.GONE);

            LinearLayout order_goods_list_item_btn_linear = (LinearLayout) convertView.findViewById(R.id.order_goods_list_item_btn_linear);

            // The action area appears only when the order status text equals the localized
            // viporder_done string, so the check compares display text.
            if (this.orderStatus.equals(this.getString(R.string.viporder_done))) {
                order_goods_list_item_btn_linear.setVisibility(View.VISIBLE);
            }

            ImageView goods_img_picurl = (ImageView) convertView.findViewById(R.id.goods_img_picurl);
            // The row index is stored in the tag so the click handler can fetch the matching entry
            // from goods_list_json when tapped.
            goods_img_picurl.setTag(i);
            goods_img_picurl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    JSONObject data = new JSONObject();
                    String product_sn = "";
                    int goods_id = 0;
                    try {
                        data = goods_list_json.getJSONObject(position);
                        product_sn = data.getString("product_sn");
                        goods_id = data.getInt("goodsId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(VipOrderDetailActivity.this, GoodsDetailActivity.class);
                    HashMap<String, String> data1 = new HashMap<String, String>();
                    // The detail screen receives a fixed goodsType of "101" and this row's
                    // productSn in a HashMap under "data". If the row cannot be read, productSn
                    // stays empty.
                    data1.put("goodsType", "101");
                    data1.put("productSn", product_sn);
                    intent.putExtra("data", data1);
                    startActivity(intent);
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
                txt_goods_name.setText(this.getString(R.string.ordersubmit_goods_name) + "   " + goods_Name);
                String price_str = "";
                total_goods_number = total_goods_number + goods_num;
                // For goodsType "1" the price is goodPrice. For other types it combines
                // exchange_price and points. For example, price 10 with 50 points gives the
                // formatted 10, then " + 50" and the points label. If both are zero, the price
                // text is empty.
                if (goodsType.equals("1")) {
                    price_str = AppController.getCurrencySymbol(AppController.resetPrice(good_price) + "");
                } else {
                    //拼积分
                    if (exchange_price > 0) {
                        price_str = AppController.getCurrencySymbol(AppController.resetPrice(exchange_price) + "");
                    }
                    if (exchange_integral > 0) {
                        if (exchange_price > 0) {
                            price_str = price_str + " + ";
                        }
                        price_str = price_str + exchange_integral + this.getString(R.string.goodslist_points);
                    }
                }
                txt_goods_value.setText(price_str);

                // Hides the struck-out market price when it formats to exactly the same text as
                // the selling price.
                if (market_price_str.equals(price_str)) {
                    order_goods_list_marketprice_linear.setVisibility(View.GONE);
                }

                txt_goods_color.setText(this.getString(R.string.userorderinfo_color) + "   " + colorName);
                txt_goods_size.setText(this.getString(R.string.userorderinfo_size) + "   " + sizeName);
                txt_goods_num1.setText(this.getString(R.string.ordersubmit_goods_count) + "   " + goods_num);

                //获取图片
                String img_url = goods_info.getString("img_url");
                // This is the same view as goods_img_picurl above, so the image loads into the
                // view that carries the click handler.
                ImageView imgPicturl = (ImageView) convertView.findViewById(R.id.goods_img_picurl);
               GlideUtil.loadImage(img_url, imgPicturl);

            } catch (Exception e) {
                e.printStackTrace();
            }
            lin_goods_info.addView(convertView);
            // Separators go only between rows, never after the last one. For example, three rows
            // get two separators.
            if (i + 1 < list_size) {
                View convertView1 = this.getLayoutInflater().inflate(R.layout.border_order_goods_list_bg, null);
                lin_goods_info.addView(convertView1);
            }

        }

        TextView txt_goods_amount = (TextView) this.findViewById(R.id.txt_goods_amount);
        TextView txt_goods_number = (TextView) this.findViewById(R.id.txt_goods_number);

        // These totals come from the order-level strings stored by bindData, not from summing the
        // rows. Only the piece count is built from the loop.
        txt_goods_amount.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(total_market_price)) + ""));
        txt_goods_number.setText(total_goods_number + this.getString(R.string.ordersubmit_piece));

        TextView txt_youhui = (TextView) this.findViewById(R.id.txt_youhui);
        txt_youhui.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(youhui)) + ""));
    }
}
