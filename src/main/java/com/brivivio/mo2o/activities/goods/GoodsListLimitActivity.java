/*
 * Shows a timed-sale screen. onCreate requests the sale details, and GetWCFOK reads the sale
 * status and the server, start and end times. It shows one of three status panels, asks for the
 * goods list when the sale is running, and starts a one-second countdown held in last_time. The
 * countdown task draws days, hours, minutes and seconds into two text views; at ten seconds left
 * it starts a second timer that cycles their colour. The goods list arrives through onFinish, and
 * getGoodsList builds two-column rows whose cells open GoodsDetailActivity, while onDestroy
 * cancels both timers.
 */
package com.brivivio.mo2o.activities.goods;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.ResIDUtils;
import appframe.utils.SystemConfig;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListLimitActivity extends TitleBarActivity implements HttpRequestListener {
    /**
     * Holds the last goods array received; each cell's click handler looks its entry up here by
     * the index stored in the cell's tag.
     */
    JSONArray data_list;
    TextView txt_count_down;
    TextView txt_count_down1;
    LinearLayout lin_goods_list;
    SimpleDateFormat df;
    View status1, status2, status3;

    /**
     * Screen size from SystemConfig; index 0 is used as the full width when sizing the ad image
     * and the goods cells.
     */
    int[] size;

    /**
     * cateId and functype are sent with the goods list request; the same "SK" value is also passed
     * to the detail screen.
     */
    int cateId = 0;
    String functype = "SK";

    /**
     * Sale status from the server: "1", "2" and "3" each select one status panel, and only "1" and
     * "3" set a countdown.
     */
    String _stauts = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_limit);
        size = SystemConfig.getScreenSize(this);
        lin_goods_list = (LinearLayout) findViewById(R.id.lin_goods_list);

        txt_count_down = (TextView) findViewById(R.id.txt_count_down);
        txt_count_down1 = (TextView) findViewById(R.id.txt_count_down1);
        status1 = findViewById(R.id.status1);
        status2 = findViewById(R.id.status2);
        status3 = findViewById(R.id.status3);

        // This pattern must match the server's _server_time, _stime and _etime strings; a
        // ParseException is only printed.
        df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // The loading indicator stays until the request ends; httpThen runs on the UI thread
        // because of UI_THREAD_EXECUTOR, so it can touch views, and a null result only hides the
        // indicator.
        showLoading(true);
        Mo2oRequestUtil.getInstance(this).getSecSkill()
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        if (data != null) {
                            GetWCFOK(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Parses the sale response; on code "1" it fills the remark and ad image, picks the panel and
     * countdown target from _stauts, and starts the countdown; otherwise it shows msg.
     */
    private void GetWCFOK(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String code = json.getString("code");
            String msg = json.getString("msg");
            if (code.equals("1")) {
                JSONObject data = json.getJSONObject("data");
                String remark = data.getString("_remark");
                ResIDUtils.setText(this, R.id.time_limit_remark, remark);
                String img_url = data.getString("_pic_path");
                GlideUtil.loadImage(this, img_url, R.id.time_limit_ad);
                ImageView time_limit_ad = (ImageView) findViewById(R.id.time_limit_ad);
                // Ad height is width / 1.9, for example 1080 px wide gives (int) 568.4 = 568 px
                // tall.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size[0], (int) (size[0] / 1.9));
                time_limit_ad.setLayoutParams(param);
                ResIDUtils.setText(this, R.id.txt_starttime_str, remark);
                _stauts = data.getString("_stauts");
                String etime = data.getString("_etime");
                String server_time = data.getString("_server_time");

                String stime = data.getString("_stime");
                Date date = null;
                try {
                    date = df.parse(server_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The server's time serves as "now" instead of the device clock, so the countdown
                // follows the server.
                long now_time = date.getTime();
                //进行中
                if (_stauts.equals("1")) {
                    // A running sale counts down to its end time, for example server 10:00:00 and
                    // end 12:00:00 give 7,200,000 ms, which becomes 7200 s below.
                    try {
                        last_time = Math.abs(now_time - df.parse(etime).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    status1.setVisibility(View.VISIBLE);
                    // Requests the goods list with tag 1 and this activity as listener; the reply
                    // comes back through onFinish.
                    Mo2oRequestUtil.getInstance(this).getALLGoodsList(functype, cateId + "", " ", "1000", "1", " ", "asc", this, 1);
                } else if (_stauts.equals("2")) {
                    // No countdown value is set here, so on first load last_time stays 0 and the
                    // first tick drops it to -1, which cancels the timer without writing any text.
                    status2.setVisibility(View.VISIBLE);
                } else if (_stauts.equals("3")) {
                    try {
                        // A sale that has not started counts down to its start time.
                        last_time = Math.abs(now_time - df.parse(stime).getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    status3.setVisibility(View.VISIBLE);
                }

                // Milliseconds to seconds; integer division drops the remainder.
                last_time = last_time / 1000;
                // Delay 0 and period 1000 ms, so the first tick runs at once and the display
                // starts one second below the computed value. A TimerTask can be scheduled only
                // once, and task is a field created with the activity.
                timer.schedule(task, 0, 1000);    //开始倒计时
            } else {
                showMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * timer drives the countdown and timer1 the colour cycling; both run their tasks off the UI
     * thread and post the view work back with runOnUiThread.
     */
    Timer timer = new Timer();
    Timer timer1 = new Timer();
    /**
     * Seconds left, shared by GetWCFOK and both tasks; it is only changed inside UI-thread code.
     */
    long last_time = 0;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Decrements first and then splits the value; for example 93784 becomes 93783,
                    // which gives 1 day, 2 hours, 3 minutes and 3 seconds, shown as 01, 02, 03, 03
                    // with the unit strings.
                    last_time = last_time - 1;
                    //获取天数
                    long day = last_time / 86400;
                    // Values under 10 get a leading zero; days of 10 or more print as they are,
                    // with a trailing space.
                    String day_str = day < 10l ? ("0" + day + getString(R.string.clock_day) + " ") : (day + getString(R.string.clock_day) + " ");

                    long hour = (last_time - day * 24 * 3600) / 3600;
                    String hour_str = hour < 10l ? ("0" + hour + getString(R.string.clock_hour)) : (hour + getString(R.string.clock_hour)) ;
                    long minute = (last_time - day * 24 * 3600 - hour * 3600) / 60;
                    String minute_str = minute < 10l ? ("0" + minute + getString(R.string.clock_minute)) : (minute + getString(R.string.clock_minute));
                    long second = last_time - day * 24 * 3600 - hour * 3600 - minute * 60;
                    String second_str = second < 10l ? ("0" + second + getString(R.string.clock_second)) : (second + getString(R.string.clock_second));
                    String time_str = day_str + hour_str + minute_str + second_str;
                    // The equality test fires only at the tick where exactly 10 seconds remain,
                    // starting colour cycling after 1 ms with a 200 ms period; a countdown that
                    // starts below 10 never cycles.
                    if (last_time == 10) {
                        timer1.schedule(taskcc, 1, 200);
                    }
                    // At -1 the timer stops and the views keep the last text they showed, normally
                    // all zeros.
                    if (last_time < 0) {
                        timer.cancel();
                    } else {
                        txt_count_down.setText(time_str);
                        txt_count_down1.setText(time_str);
                    }
                }
            });
        }
    };

    /**
     * Colour step shared across ticks: 0, then 1, then 2, then back to 0, setting white, yellow
     * and red, so one full cycle takes 600 ms; any other value resets to 0 with white.
     */
    private int clo = 0;
    TimerTask taskcc = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Once the countdown has passed zero, cycling stops and both views are left
                    // white.
                    if (last_time < 0) {
                        timer1.cancel();
                        txt_count_down.setTextColor(Color.WHITE);
                        txt_count_down1.setTextColor(Color.WHITE);
                    } else {
                        if (clo == 0) {
                            clo = 1;
                            txt_count_down.setTextColor(Color.WHITE);
                            txt_count_down1.setTextColor(Color.WHITE);
                        } else if (clo == 1) {
                            clo = 2;
                            txt_count_down.setTextColor(Color.YELLOW);
                            txt_count_down1.setTextColor(Color.YELLOW);
                        } else if (clo == 2) {
                            clo = 0;
                            txt_count_down.setTextColor(Color.RED);
                            txt_count_down1.setTextColor(Color.RED);
                        } else {
                            clo = 0;
                            txt_count_down.setTextColor(Color.WHITE);
                            txt_count_down1.setTextColor(Color.WHITE);
                        }
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops further ticks from posting view updates after the activity
        // is destroyed.
        timer.cancel();
        timer1.cancel();
        super.onDestroy();
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onFinish(int result, String data, int tag) {
        // Only result 1 is treated as success and parsed; any other result is ignored.
        if (result == 1) {
            try {
                getGoodsList(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reassigned for each cell, so it always refers to the discount view of the cell being filled.
     */
    private TextView time_limit_goods_txt_discount;

    /**
     * 获取商品列表的资讯
     */
    public void getGoodsList(JSONObject json) {
        // Fills the goods list two items per inflated row: even indexes use the left cell's "1"
        // ids, odd indexes the right cell's "2" ids, and each finished row is appended while the
        // container's height grows.
        LinearLayout lin_goods_list = (LinearLayout) findViewById(R.id.lin_goods_list);
        // Cell width is the screen width minus 30 dp, halved; the image is 4:3 portrait and the
        // cell adds 70 dp for text. For example, 1080 px with dip2px(30) = 90 and dip2px(70) = 210
        // gives 495, 660 and 870 px.
        int item_w = (size[0] - SystemConfig.dip2px(this, 30)) / 2;
        int img_h = item_w * 4 / 3;
        int item_h = img_h + SystemConfig.dip2px(this, 70);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(item_w, item_h);
        RelativeLayout.LayoutParams img_param = new RelativeLayout.LayoutParams(item_w, img_h);
        try {
            int code = json.getInt("code");
            String msg = json.getString("msg");
            // Kept in the field so the click handlers can read entries after this method returns.
            data_list = json.getJSONArray("data");
            if (code == 1) {
                LayoutInflater inflater = this.getLayoutInflater();
                // The first row view; a new one is inflated after each right-hand cell is filled.
                View view = inflater.inflate(R.layout.time_limit_goods_item, null);
                for (int i = 0; i < data_list.length(); i++) {
                    LinearLayout lin_goods = null;
                    ImageView img_goods = null;
                    TextView txt_market_price = null, txt_goods_name = null, txt_shop_price = null;
                    if (i % 2 == 0) {
                        lin_goods = (LinearLayout) view.findViewById(R.id.lin_goods1);
                        img_goods = (ImageView) view.findViewById(R.id.img_goods1);
                        txt_goods_name = (TextView) view.findViewById(R.id.txt_goods_name1);
                        time_limit_goods_txt_discount = (TextView) view.findViewById(R.id.time_limit_goods_txt_discount1);
                        txt_market_price = (TextView) view.findViewById(R.id.txt_market_price1);
                        txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price1);
                        // The left cell gets a 10 dp left margin; the right cell below also gets a
                        // 10 dp top margin.
                        param.setMargins(SystemConfig.dip2px(this, 10f), 0, 0, 0);
                    } else {
                        lin_goods = (LinearLayout) view.findViewById(R.id.lin_goods2);
                        img_goods = (ImageView) view.findViewById(R.id.img_goods2);
                        txt_goods_name = (TextView) view.findViewById(R.id.txt_goods_name2);
                        txt_market_price = (TextView) view.findViewById(R.id.txt_market_price2);
                        time_limit_goods_txt_discount = (TextView) view.findViewById(R.id.time_limit_goods_txt_discount2);
                        txt_shop_price = (TextView) view.findViewById(R.id.txt_shop_price2);
                        param.setMargins(SystemConfig.dip2px(this, 10f), SystemConfig.dip2px(this, 10f), 0, 0);
                    }
                    // Strike-through with anti-aliasing marks the market price as the old price.
                    txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
                    lin_goods.setLayoutParams(param);
                    // The loop index is stored as the tag and read back in onClick to find the
                    // item in data_list.
                    lin_goods.setTag(i);
                    img_goods.setLayoutParams(img_param);
                    lin_goods.setVisibility(View.VISIBLE);
                    lin_goods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the lookup fails, goods_id stays 0. The map carries the goods id,
                            // fixed type values and the total item count as countLimit.
                            int position = Integer.valueOf(v.getTag().toString());
                            JSONObject json = new JSONObject();
                            try {
                                json = data_list.getJSONObject(position);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            int goods_id = 0;
                            try {
                                goods_id = json.getInt("goods_id");
                                json.getInt("color_code");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setClass(GoodsListLimitActivity.this, GoodsDetailActivity.class);
                            HashMap<String, String> dataMap = new HashMap<>();
                            dataMap.put("goodsId", Integer.toString(goods_id));
                            dataMap.put("goodsType", "5");
                            dataMap.put("funcType", "SK");
                            dataMap.put("sortType", " ");
                            dataMap.put("sortWay", "asc");
                            dataMap.put("countLimit", "" + data_list.length());
                            intent.putExtra("data", dataMap);
                            startActivity(intent);

                        }
                    });

                    try {
                        JSONObject aJos = (JSONObject) data_list.get(i);
                        // The market price is normalised by resetPrice and prefixed with the
                        // currency symbol.
                        String market_price = AppController.getCurrencySymbol("" + AppController.resetPrice(aJos.getDouble("market_price")));
                        double shop_price = aJos.getDouble("shop_price");
                        int integral = aJos.getInt("integral");

                        String goods_name = aJos.getString("goods_name");
                        String img_url = aJos.getString("goods_thumb2");
                        GlideUtil.loadImage(img_url, img_goods);
                        txt_goods_name.setText(goods_name);
                        txt_market_price.setText(market_price);
                        // Builds the sale price from money and points: shop 99 with integral 50
                        // gives the symbol, 99, " + " and 50 with the points text; points alone
                        // give only the points part; both zero leave it empty.
                        String nprice = "";
                        if (shop_price > 0) {
                            nprice = AppController.getCurrencySymbol("" + AppController.resetPrice(shop_price));
                        }
                        if (integral > 0) {
                            if (shop_price > 0) {
                                nprice += " + ";
                            }
                            nprice += integral + getString(R.string.goodslist_points);
                        }
                        txt_shop_price.setText(nprice);

                        //试着动态显示折扣率
                        int decimal = Integer.valueOf(SystemConfigUtil.get("discount_decimal"));
                        String pointCount = "#0";
                        for (int k = 0; k < decimal; k++) {
                            if (k == 0) {
                                pointCount += ".";
                            }
                            pointCount += 0;
                        }
                        DecimalFormat df = new DecimalFormat(pointCount);
                        // Discount is shop / market × 10; 80 over 100 with one decimal gives
                        // "8.0". This local df hides the date-format field.
                        String discount = "" + df.format(
                                AppController.resetPrice(
                                        AppController.resetPrice(aJos.getDouble("shop_price"))
                                                / AppController.resetPrice(aJos.getDouble("market_price"))) * 10.0);
                        // Equal prices hide the badge; otherwise it is shown and then checked
                        // again against zero below.
                        if (AppController.resetPrice(aJos.getDouble("shop_price")) == AppController.resetPrice(aJos.getDouble("market_price"))) {
                            time_limit_goods_txt_discount.setVisibility(View.GONE);
                        } else {
                            time_limit_goods_txt_discount.setVisibility(View.VISIBLE);
                        }
                        String compareNum = "" + df.format(0);
                        // A discount that formats the same as zero hides the badge; otherwise the
                        // text is set with the discount suffix.
                        if (discount.equals(compareNum)) {
                            time_limit_goods_txt_discount.setVisibility(View.GONE);
                        } else {
                            time_limit_goods_txt_discount.setText(discount + getString(R.string.goodslist_discount));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // After a right-hand cell the row is full: it is added, a fresh row is
                    // inflated, and the container grows by one cell height plus 10 dp, with 10 dp
                    // top and bottom padding.
                    if (i % 2 != 0) {
                        lin_goods_list.addView(view);
                        view = inflater.inflate(R.layout.time_limit_goods_item, null);
                        ViewGroup.LayoutParams lin_goods_list_param = lin_goods_list.getLayoutParams();
                        lin_goods_list_param.height = lin_goods_list_param.height + item_h + SystemConfig.dip2px(this, 10f);
                        lin_goods_list.setLayoutParams(lin_goods_list_param);
                        lin_goods_list.setPadding(0, SystemConfig.dip2px(this, 10f), 0, SystemConfig.dip2px(this, 10f));
                    }

                }
                // With an odd item count, the last row holds only a left cell and was not yet
                // added, so it is added here with the same height growth.
                if (data_list.length() % 2 != 0) {
                    lin_goods_list.addView(view);
                    ViewGroup.LayoutParams lin_goods_list_param = lin_goods_list.getLayoutParams();
                    lin_goods_list_param.height = lin_goods_list_param.height + item_h + SystemConfig.dip2px(this, 10f);
                    lin_goods_list.setLayoutParams(lin_goods_list_param);
                    lin_goods_list.setPadding(0, SystemConfig.dip2px(this, 10f), 0, SystemConfig.dip2px(this, 10f));
                }
            } else {
                showMsg(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
