/*
 * Shows the logged-in member's orders as a paged list, filtered by the "orderType" value the
 * activity was started with and switched between two sources by a radio group. upData resets
 * paging and the shared arrList, then loadData picks one of three requests. Every response arrives
 * in onFinish and is parsed by GetUserMessage, which appends the page to arrList. The first
 * response after a reset builds the adapter, item-click and load-more listeners; later responses
 * only refresh the adapter. Load-more bumps pageIndex and reuses the same loadData path.
 */
package com.brivivio.mo2o.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserOrdersListActivity extends TitleBarActivity implements HttpRequestListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Sent as a string page size by the type-filtered and store-order requests; the all-orders
     * request sends only the page index.
     */
    private static final int PAGESIZE = 20;

    /**
     * Read once from launch data. "0" selects the all-orders request; "4" switches item rendering
     * and item clicks to return records, which use different JSON keys.
     */
    String orderType;
    /** "0" 是手机订单, "1" 是门店订单 */
    private String orderFrom;

    UserInfos userInfos;
    ArrayAdapter<JSONObject> adapter;
    ArrayList<JSONObject> arrList;
    /**
     * One-based page number; upData sets it back to 1 and onLoadMore raises it before each further
     * request.
     */
    private int pageIndex = 1;
    /**
     * Cleared by GetUserMessage when a short page arrives; once false, onLoadMore issues no more
     * requests until upData resets it.
     */
    boolean is_more = true;
    XListView _lst_info;
    View _lin_empty_order;

    RadioGroup radioGroup;
    private LinearLayout loading_more;
    private TextView act_user_order_list_empty_txt;

    /**
     * True until a response has built the adapter. upData sets it again, so the next response
     * replaces the adapter and re-registers the list listeners.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_orders_list);
        initViews();
        initEvents();
        initTitle();
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.cb_order_box);
        _lin_empty_order = findViewById(R.id.lin_empty_order);
        _lst_info = (XListView) findViewById(R.id.lst_info);
        act_user_order_list_empty_txt = (TextView) findViewById(R.id.act_user_order_list_empty_txt);
        loading_more = (LinearLayout) findViewById(R.id.act_orders_loading_more);
    }

    private void initEvents() {
        // Starts on phone orders until the radio group reports a change.
        orderFrom = "0";
        orderType = getData("orderType");
        // The member id from these user infos goes into every request this activity sends.
        userInfos = LoginManager.getInstance(UserOrdersListActivity.this).getUserInfos();
        arrList = new ArrayList<JSONObject>();
        radioGroup.setOnCheckedChangeListener(this);

        // onRefresh below is empty, so pull-to-refresh is turned off and only load-more pages the
        // list.
        _lst_info.setPullRefreshEnable(false);

        // The first request is sent here, before initTitle runs.
        upData();
    }

    private void initTitle() {
        // Kept as the title when orderType is none of "0" to "4".
        String title = getString(R.string.orderlist_order);
        String strNone = getString(R.string.orderlist_no_order); // 没有订单
        if (orderType.equals("0")) {
            title = getString(R.string.tt_orders); // 全部订单
            act_user_order_list_empty_txt.setText(strNone); // 没有订单
            _lst_info.setPullLoadEnable(true);
        } else if (orderType.equals("1")) {
            title = getString(R.string.orderlist_waiting_pay); // 待付款
            act_user_order_list_empty_txt.setText(strNone); // 没有订单
            _lst_info.setPullLoadEnable(true);
        } else if (orderType.equals("2")) {
            title = getString(R.string.orderlist_waiting_send); // 待发货
            act_user_order_list_empty_txt.setText(strNone); // 没有订单
            _lst_info.setPullLoadEnable(true);
        } else if (orderType.equals("3")) {
            title = getString(R.string.userorder_waiting_receive); // 待收货
            act_user_order_list_empty_txt.setText(strNone); // 没有订单
            _lst_info.setPullLoadEnable(true);
        } else if (orderType.equals("4")) {
            title = getString(R.string.orderlist_order_return); // 退货
            act_user_order_list_empty_txt.setText(strNone); // 没有订单
            _lst_info.setPullLoadEnable(true);
        }
        setTitle(title);
    }

    private void upData() {
        isFirst = true;
        pageIndex = 1;
        is_more = true;
        loading_more.setVisibility(View.GONE);
        // arrList is the adapter's backing list, so clearing it and notifying empties the visible
        // rows before the reload arrives.
        arrList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadData();
    }

    private void loadData() {
        // Any value other than "0" takes the store-order request.
        if (orderFrom.equals("0")) {
            getOrderInfo();
        } else {
            getMWinOrderInfo();
        }
    }

    private void getOrderInfo() {
        // Types "1" to "4" go to the typed endpoint with page size and index; "0" uses the
        // member's full list, which takes only the page index.
        if (!orderType.equals("0")) {
            Mo2oRequestUtil.getInstance(this).getAPPVariousTypeOrderList(userInfos.getMemberId(), orderType, "" + PAGESIZE, "" + pageIndex,
                this, 0);
        } else {
            Mo2oRequestUtil.getInstance(this).getOrderInfoListByMemberId(userInfos.getMemberId(), "" + pageIndex, this, 0);
        }
    }

    /**
     * 获取米赢
     */
    private void getMWinOrderInfo() {
        Mo2oRequestUtil.getInstance(this).getMWINOrderListByMemberId(userInfos.getMemberId(), orderType, "" + PAGESIZE, "" + pageIndex, this, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checked in this order. If both flags are "1", only the cancel flag is reset now, so the
        // next restart reloads again for the address flag.
        if (AppController.isFromCanelOrder.equals("1")) {
            upData();
            AppController.isFromCanelOrder = "0";

        } else if (AppController.isFromAppendAddr.equals("1")) {
            upData();
            AppController.isFromAppendAddr = "0";
        }
    }

    private void GetUserMessage(JSONObject jason) {

        try {
            // A code above zero is success; otherwise the server's msg is shown and nothing is
            // appended.
            int code = jason.getInt("code");
            String msg = jason.getString("msg");
            if (code > 0) {
                JSONArray jasonArr = jason.getJSONArray("data");
                // A page of fewer than 10 entries, for example 7, counts as the last page:
                // load-more is disabled and the end-of-list footer is shown.
                if (jasonArr.length() < 10) {
                    is_more = false;

                    _lst_info.setPullLoadEnable(false);
                    loading_more.setVisibility(View.VISIBLE);
                } else {

                    _lst_info.setPullLoadEnable(true);
                    loading_more.setVisibility(View.GONE);
                }
                // Runs before this page is appended, so arrList still holds only earlier pages.
                // The empty view appears only when both this page and all earlier pages are empty.
                if ((jasonArr.length() <= 0) && arrList.size() <= 0) {
                    _lst_info.setVisibility(View.GONE);
                    _lin_empty_order.setVisibility(View.VISIBLE);
                } else {
                    _lst_info.setVisibility(View.VISIBLE);
                    _lin_empty_order.setVisibility(View.GONE);
                }
                // Appends the page in server order to the same list the adapter wraps.
                for (int i = 0; i < jasonArr.length(); i++) {
                    try {
                        JSONObject aJos = (JSONObject) jasonArr.get(i);
                        arrList.add(aJos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                showMsg(msg);
            }
        } catch (Exception e) {
        }

        // Reached even when parsing above threw, because the outer catch swallows the exception;
        // the adapter is then built or refreshed with whatever arrList holds.
        if (isFirst) {
            adapter = new ArrayAdapter<JSONObject>(this, R.layout.order_list_item, arrList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Rows are inflated only when no recycled view is offered; each call rebinds
                    // every field, so reused rows show no stale text.
                    if (convertView == null) {
                        convertView = View.inflate(getContext(), R.layout.order_list_item, null);
                    }
                    JSONObject data = getItem(position);

                    LinearLayout order_list_item_parent = (LinearLayout) convertView.findViewById(R.id.order_list_item_parent);

                    TextView txt_money = (TextView) convertView.findViewById(R.id.txt_money);
                    TextView txt_order_sn = (TextView) convertView.findViewById(R.id.txt_order_sn);
                    TextView txt_order_create_date = (TextView) convertView.findViewById(R.id.txt_order_create_date);
                    TextView txt_order_status = (TextView) convertView.findViewById(R.id.txt_order_status);

                    TextView order_list_item_txt_status = (TextView) convertView.findViewById(R.id.order_list_item_txt_status);

                    String orderStatus = null;
                    String createTime = null;
                    String order_sn = null;
                    String order_amount = null;
                    try {
                        // Normal orders read the order keys; return records ("4") read state name,
                        // type name, format time and return number, and show the extra status
                        // label.
                        if (!orderType.equals("4")) {
                            orderStatus = data.getString("orderStatus");
                            createTime = data.getString("createTime");
                            order_sn = data.getString("order_sn");
                            order_amount = data.getString("order_amount");
                            String need_append_address = data.getString("need_append_address");
                            String need_to_pay = data.getString("need_to_pay");
                            order_list_item_txt_status.setVisibility(View.GONE);

                            txt_money.setText(AppController.getCurrencySymbol(order_amount));
                            txt_order_status.setText(orderStatus);
                            txt_order_sn.setText(order_sn);
                            txt_order_create_date.setText(createTime);
                            // The row's tag joins the two flags with an underscore, for example
                            // "1" and "0" give "1_0".
                            order_list_item_parent.setTag(need_append_address + "_" + need_to_pay);
                        } else {
                            orderStatus = data.getString("stateName");
                            String orderTypeName = data.getString("orderTypeName");
                            createTime = data.getString("formatAddTime");
                            order_sn = data.getString("returnSn");
                            order_list_item_txt_status.setVisibility(View.VISIBLE);
                            txt_money.setText(orderTypeName);
                            txt_order_status.setText(orderStatus);
                            txt_order_sn.setText(order_sn);
                            txt_order_create_date.setText(createTime);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return convertView;
                }
            };

            _lst_info.setAdapter(adapter);
            _lst_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

                    // Looks the row up through the adapter the list reports, using the clicked
                    // position.
                    JSONObject data = (JSONObject) arg0.getAdapter().getItem(arg2);
                    Intent intent = new Intent();
                    try {
                        // Normal orders open the order detail with order id, number and orderFrom;
                        // return records open the return detail, passing returnId as "order_id"
                        // and returnSn as "order_sn".
                        if (!orderType.equals("4")) {
                            intent.setClass(UserOrdersListActivity.this, UserOrderInfoActivity.class);
                            HashMap<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("order_id", data.getString("order_id"));
                            dataMap.put("order_sn", data.getString("order_sn"));
                            dataMap.put("fromOrderList", Boolean.toString(true));
                            dataMap.put("orderFrom", orderFrom);
                            intent.putExtra("data", dataMap);
                        } else {
                            intent.setClass(UserOrdersListActivity.this, ReturnGoodsOrderInfoActivity.class);
                            HashMap<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("order_id", data.getString("returnId"));
                            dataMap.put("order_sn", data.getString("returnSn"));
                            dataMap.put("fromOrderList", Boolean.toString(true));
                            intent.putExtra("data", dataMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    startActivity(intent);
                }
            });
            _lst_info.setXListViewListener(new XListView.IXListViewListener() {

                @Override
                public void onRefresh() {

                }

                @Override
                public void onLoadMore() {
                    // Once is_more is false, pulling up sends nothing.
                    if (is_more) {
                        pageIndex++;
                        loadData();
                        // Called right after the request is sent, not when its response arrives.
                        _lst_info.stopLoadMore();
                    }
                }
            });
            isFirst = false;
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String data, int tag) {
        showLoading(false);
        if (result == 1) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                GetUserMessage(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id other than the two order buttons leaves orderFrom unchanged but still reloads from
        // page 1.
        if (checkedId == R.id.cb_phone_order) {
            orderFrom = "0";
        } else if (checkedId == R.id.cb_shop_order) {
            orderFrom = "1";
        }
        upData();
    }
}
