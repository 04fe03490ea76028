/*
 * Shows stores near the device's position and opens a store's detail screen on tap. Each onResume
 * starts a location request. onReceiveLocation accepts the first fix that has a non-empty address,
 * shows that address and calls getShopListData, which posts the coordinates with the city when the
 * name box is empty, or with the typed shop name otherwise. onStart and onFinish toggle the
 * loading view and put the parsed shops into the adapter. The search button and the keyboard
 * search action go through requestLocation, so the query runs on the next fix and uses whatever
 * text is in the box at that moment.
 */
package com.brivivio.mo2o.activities.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.widget.adapter.StandardAdapter;

import com.baidu.location.BDLocation;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.LocBaseActivity;
import com.brivivio.mo2o.model.shop.ItemShopInfo;
import com.brivivio.mo2o.model.shop.ShopsData;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 门店列表界面
 *
 */
public class ShopListActivity extends LocBaseActivity implements HttpRequestListener,View.OnClickListener,TextView.OnEditorActionListener,StandardAdapter.OnCreateViewListener, AdapterView.OnItemClickListener{
    /**
     * Of these constants, only the value 1 (GUIDE) is tested in this class, through the type
     * field.
     */
    public static final int LIST = 0;
    public static final int GUIDE = 1;     //点击门店进入地图导航
    public static final int STAFF = 2;


    /**
     * Read from the "type" extra, default 1. When it is 1, rows show the city part of the area and
     * a tap opens ShopMapActivity. Any other value shows name plus full address and opens
     * ShopInfoActivity.
     */
    int type = 1;
    View btn_shop_search;
    EditText edit_shop_name;
    ListView mListView;
    TextView txt_now_address;
    StandardAdapter mAdapter;
    private View box_no_shop;

    /**
     * Last accepted fix. It stays null until onReceiveLocation accepts one, and getShopListData
     * dereferences it, so the list is only requested after a fix.
     */
    BDLocation location;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list);
        // parseInt throws NumberFormatException if the extra is not numeric.
        type = Integer.parseInt(getData("type","1"));
        txt_now_address = (TextView) findViewById(R.id.txt_now_address);
        edit_shop_name = (EditText  ) findViewById(R.id.edit_shop_name);
        mListView = (ListView) findViewById(R.id.lst_info);
        btn_shop_search = findViewById(R.id.btn_shop_search);
        box_no_shop = findViewById(R.id.box_no_shop);
        btn_shop_search.setOnClickListener(this);
        edit_shop_name.setOnEditorActionListener(this);
        mAdapter = new StandardAdapter();
        mAdapter.setOnCreateViewListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * 获取门店列表数据 未输入门店名时按当前城市查询
     */
    public void getShopListData (){
        String shopName = edit_shop_name.getText().toString();
        if(TextUtils.isEmpty(shopName)){
            // Coordinates are passed as strings by concatenating them with "". Tag 1 comes back in
            // onStart and onFinish.
            Mo2oRequestUtil.getInstance(this).getStoreListForPoints(location.getCity(),""+location.getLatitude(),""+location.getLongitude(),this,1);
        }else {
            Mo2oRequestUtil.getInstance(this).getStoreListForPointsdata(shopName,""+location.getLatitude(),""+location.getLongitude(),this,1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
    }

    /**
     * True while a fix is awaited. onReceiveLocation ignores callbacks while it is false, so later
     * location updates do not reload the list after a fix has been accepted.
     */
    boolean isRequestLocation = false;

    @Override
    protected void startLocation() {
        // Set unconditionally here, so every resume accepts the next fix and reloads the list.
        isRequestLocation = true;
        txt_now_address.setText(getString(R.string.shoplist_tips_locating));
        super.startLocation();
    }

    @Override
    protected void requestLocation() {
        // Does nothing while a request is already pending, so repeated taps do not stack requests.
        // The pending fix will still read the current search text.
        if (!isRequestLocation){ isRequestLocation = true;
            txt_now_address.setText(getString(R.string.shoplist_tips_relocating));
            super.requestLocation();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (!isRequestLocation){
            return;
        }
        // A failed fix leaves isRequestLocation true, so a later callback can still succeed and
        // load the list.
        if (location == null || TextUtils.isEmpty(location.getAddrStr())){
            txt_now_address.setText(getString(R.string.shoplist_tips_get_locationg_faild) );
            return;
        }
        isRequestLocation = false;
        this.location = location;
        txt_now_address.setText(getString(R.string.shoplist_tips_yout_location)+location.getAddrStr());
        getShopListData();
    }

    Button requestLocButton = null;

    @Override
    protected void onPause() {
        stopLocation();
        super.onPause();
    }

    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String data, int tag) {
        showLoading(false);
        // Only result 1 is treated as a response to parse. For any other result the loading view
        // is hidden and nothing else happens.
        if (result == 1){
          ShopsData shopsData = GsonUtil.getObject(data,ShopsData.class);
          if (shopsData.isSucceed()){
              mAdapter.setData(shopsData.getData());
              // The empty view is attached only after the first successful load, so the "no shop"
              // box does not show while the list is still loading.
              mListView.setEmptyView(box_no_shop);
          }else {
              showMsg(shopsData.getMsg());
          }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false for other actions leaves them to the
        // EditText's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ){
            requestLocation();
            return  true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        requestLocation();
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, final List<?> mList) {
        if (convertView == null ){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_address,parent,false);
        }
        ItemShopInfo itemShopInfo = (ItemShopInfo) mList.get(position);
        TextView txt_shop_name = (TextView) convertView.findViewById(R.id.txt_shop_name);
        TextView  txt_shop_distance = (TextView) convertView.findViewById(R.id.txt_shop_distance);
        TextView txt_shop_address = (TextView) convertView.findViewById(R.id.txt_shop_address);
        TextView txt_sign_sum = (TextView) convertView.findViewById(R.id.txt_sign_sum);
        if (type == 1){
            //修改地址显示样式
            String arr[] = itemShopInfo.getArea_name().replaceAll("市","").split("/");
            // A single segment is shown as is. An empty split result shows an empty title.
            txt_shop_name.setText(arr.length > 1 ? arr[1] : (arr.length > 0 ? arr[0] : ""));
            txt_shop_address.setText(itemShopInfo.getName());
        }else {
            // Area and address are joined, then every "/" is removed, e.g. "A/B" + "x" gives
            // "ABx".
            String address= (itemShopInfo.getArea_name() + itemShopInfo.getAddress()).replaceAll("/", "");
            txt_shop_name.setText(itemShopInfo.getName());
            txt_shop_address.setText(address);
        }
        txt_shop_distance.setText(itemShopInfo.getDistinct());
        txt_sign_sum.setText(itemShopInfo.getSignSum());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent  intent = new Intent();
        if (type == 1){
            intent.setClass(this, ShopMapActivity.class);
        }else {
            intent.setClass(this,ShopInfoActivity.class);
        }
        ItemShopInfo itemShopInfo = (ItemShopInfo) mAdapter.getItem(position);
        HashMap<String,String > dataMap = new HashMap<>();
        // The whole shop is passed as JSON under "shop_info", and type is passed as a string. The
        // receiving screens read both back through getData.
        dataMap.put("shop_info", GsonUtil.toJson(itemShopInfo));
        dataMap.put("type", ""+type);
        dataMap.put("title",itemShopInfo.getName());
        intent.putExtra("data",dataMap);
        startActivity(intent);
    }
}
