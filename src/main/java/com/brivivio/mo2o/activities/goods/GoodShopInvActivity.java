/*
 * Lists stores that have stock of one product variant, ordered or filtered by the user's location
 * through the paging helper. A location request starts on create and again on each
 * pull-to-refresh. A received fix sends goods, colour and size ids from the intent plus the
 * coordinates to InvPageDataHelper, which reports back through onRequest, onLoad, onEnd or
 * onError. The product header comes from the static InvGoodUtils.itemColor, which onDestroy
 * clears. Finishing always returns RS_CODE to the caller.
 */
package com.brivivio.mo2o.activities.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appframe.widget.adapter.StandardAdapter;

import com.baidu.location.BDLocation;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.LocBaseActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.goodinv.InvGoodUtils;
import com.brivivio.mo2o.activityhelper.goodinv.InvPageDataHelper;
import com.brivivio.mo2o.dialog.LocDialogBuilder;
import com.brivivio.mo2o.model.goodinv.ItemInv;
import com.brivivio.mo2o.util.PriceUtil;
import com.calrilor.pullrefreshview.layout.BaseHeaderView;

import java.util.List;

public class GoodShopInvActivity extends LocBaseActivity implements StandardAdapter.OnCreateViewListener,
        PageDataHelper.PageDataHelprAmpl<ItemInv>,BaseHeaderView.OnRefreshListener{

    //返回结果码
    public static final int RS_CODE=0x0002;


    //数据列表
    ListView listView;
    //标准适配器
    StandardAdapter standardAdapter;
    //加载数据帮助类
    InvPageDataHelper pageDataHelper;
    //商品名称
    TextView pdName;
    //商品价格
    TextView pdValue;
    //颜色
    TextView pdAttaName;
    //货号
    TextView pdSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_inv);
        listView= (ListView) findViewById(R.id.list);
        pdName= (TextView) findViewById(R.id.pd_name);
        pdValue= (TextView) findViewById(R.id.pd_value);
        pdAttaName= (TextView) findViewById(R.id.pd_atta_name);
        pdSn= (TextView) findViewById(R.id.pd_sn);
        standardAdapter=new StandardAdapter();
        standardAdapter.setOnCreateViewListener(this);
        listView.setAdapter(standardAdapter);

        pageDataHelper=new InvPageDataHelper(this);
        pageDataHelper.setRootView(this);
        pageDataHelper.setOnRefreshListener(this);
        // First page starts at offset 0 and holds 20 stores.
        pageDataHelper.setStart(0);
        pageDataHelper.setCount(20);
        pageDataHelper.setPageDataHelprAmpl(this);
        // The loading indicator stays up until location fails or a paging callback calls
        // stopLoading.
        startLoading(getString(R.string.goodshopinv_tips_find_inv));
        //请求定位
        startLocation();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // No active request, a null fix or an empty address all count as failure: show the
        // location dialog and end loading without querying.
        if(!isRequestLocation()||location==null||TextUtils.isEmpty(location.getAddrStr())){
            //提示信息
            new LocDialogBuilder(this).setMessage(getString(R.string.goodshopinv_tips_get_location_faild)).create().show();
            stopLoading();
        }else{
            // Missing intent values fall back to "0", "0" and a single space for the size.
            String good_id= getData("goodsId", "0");
            String colorID= getData("colorId", "0");
            String sizeID= getData("sizeId", " ");
            // Coordinates are passed as decimal strings built by concatenation.
            String lat=location.getLatitude()+"";
            String lon=location.getLongitude()+"";
            pageDataHelper.setParams(good_id,colorID,sizeID,lat,lon);
            pageDataHelper.refresh();
        }
        // The location request is stopped after every fix, good or bad, so each refresh asks anew.
        stopLocation();
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
        // Recycled rows are reused; a new row is inflated against the parent without being
        // attached to it.
        if(convertView==null){
            convertView= LayoutInflater.from(this).inflate(R.layout.item_shop_inv,parent,false);
        }
        ItemInv inv= (ItemInv) mList.get(position);
        TextView txt_shop_name= (TextView) convertView.findViewById(R.id.txt_shop_name);
        TextView txt_shop_address= (TextView) convertView.findViewById(R.id.txt_shop_address);
        TextView txt_shop_inv= (TextView) convertView.findViewById(R.id.txt_shop_inv);
        TextView txt_shop_distance= (TextView) convertView.findViewById(R.id.txt_shop_distance);

        txt_shop_name.setText(inv.getStore_name());//门店名称
        txt_shop_address.setText(inv.getArea_name());//门店地址
        txt_shop_inv.setText(inv.getSize_name());//有货 尺寸
        txt_shop_distance.setText(inv.getDistance());//距离

        return convertView;
    }

    public void setHeader(){
        // The header is filled only while the static itemColor is set.
        if(InvGoodUtils.itemColor!=null){
            pdName.setText(InvGoodUtils.itemColor.getGoods_name());
            // The double price becomes a string for PriceUtil to format.
            pdValue.setText(PriceUtil.showPrice(Double.toString(InvGoodUtils.itemColor.getShop_price())));
            pdAttaName.setText(InvGoodUtils.itemColor.getColorname());
            pdSn.setText(getString(R.string.goodshopinv_style_num)+InvGoodUtils.itemColor.getGood_sn());
        }
    }

    @Override
    public void onRequest(List<ItemInv> items, List<ItemInv> all) {
        // The first page replaces the adapter's data and fills the header.
        stopLoading();
        setHeader();
        standardAdapter.setData(items);
    }

    @Override
    public void onLoad(List<ItemInv> items) {
        // Only redraws the list; the new items are not passed to the adapter here.
        standardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd() {
        stopLoading();
        showToastMsg(getResources().getString(R.string.no_more));
    }

    @Override
    public void onError(String errorMsg) {
        stopLoading();
        // An empty message means a network failure and gets a generic toast; a server message is
        // shown in a dialog.
        if(TextUtils.isEmpty(errorMsg)){
            showToastMsg(getResources().getString(R.string.NetWorkingError));
        }else{
            showMsg(errorMsg);
        }

    }

    @Override
    public void onRefresh(BaseHeaderView header) {
        // Refresh reloads by way of a new location fix, which ends in onReceiveLocation.
        startLocation();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared product so a later screen does not show it.
        InvGoodUtils.itemColor=null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, back included, reports RS_CODE.
        setResult(RS_CODE);
        super.finish();
    }

}
