/*
 * Shows one store's address and phone number and lets the member check in there, in a customer
 * mode or a staff mode chosen by the "type" extra ("2" means staff). onCreate binds the views and
 * parses the shop_info extra into itemShopInfo. It then registers the click handlers, fetches the
 * sign status and requests the sign-page ads. Customer status goes getStoreSign → getShopInfo,
 * staff status goes getStaffSign → getStaffShopInfo, and the ads come back through this activity's
 * HttpRequestListener callbacks. itemShopInfo is shared state: server replies overwrite its phone
 * and picture URL, and it is serialized into the extras for the map and staff-list screens.
 * isSigned tracks the staff toggle between signing in and signing out.
 */
package com.brivivio.mo2o.activities.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.mian.advert.ADItem;
import com.brivivio.mo2o.model.mian.advert.MainADList;
import com.brivivio.mo2o.model.shop.ItemShopInfo;
import com.brivivio.mo2o.model.sign.StaffInfo;
import com.brivivio.mo2o.model.sign.StaffSign;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.TimeUtil;
import com.brivivio.mo2o.widget.main.mainad.MainADAdapter;
import com.brivivio.mo2o.widget.main.mainad.view.AutoLayoutView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺信息
 */
public class ShopInfoActivity extends TitleBarActivity implements HttpRequestListener,View.OnClickListener{

	LinearLayout lin_shop_info;
	LinearLayout gotoMap;
	LinearLayout gotoCallPhone;
	Button btn_sign;
	Button btn_signed;
	TextView txt_shop_address;
	TextView txt_shop_phone_number;
	TextView txt_shop_remark;
	TextView staffSignList;

	MainADAdapter mainADAdapter;
	List<ADItem> data;
	AutoLayoutView autoLayoutView;
	UserInfos userInfo;
	ItemShopInfo itemShopInfo;

	/**
	 * Read from the extras with "0" as the default; only "2" selects staff mode.
	 */
	String type = "";
	/**
	 * True means the staff button is labelled to_sign, so the next successful staff sign flips it
	 * to sign-out.
	 */
	boolean isSigned = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_shop_info);


		// initView must run first, because the later calls read type, userInfo and itemShopInfo,
		// which it sets.
		initView();
		initEvent();
		getShopInfoData();
		initData();

	}


	private void initView() {
		type = getData("type", "0");
		userInfo = LoginManager.getInstance(this).getUserInfos();
		lin_shop_info = (LinearLayout)findViewById(R.id.lin_shop_info);
		autoLayoutView = (AutoLayoutView) findViewById(R.id.shop_sign_ad_view);
		gotoMap = (LinearLayout)findViewById(R.id.goto_map);
		gotoCallPhone = (LinearLayout)findViewById(R.id.goto_call_phone);
		txt_shop_address = (TextView)findViewById(R.id.txt_shop_address);
		txt_shop_phone_number = (TextView)findViewById(R.id.txt_shop_phone_number);
		txt_shop_remark = (TextView)findViewById(R.id.txt_shop_remark);
		staffSignList = (TextView)findViewById(R.id.btn_staff_sign_list);
		// The staff sign list is shown only in staff mode.
		staffSignList.setVisibility("2".equalsIgnoreCase(type)?View.VISIBLE:View.GONE);
		btn_sign = (Button)findViewById(R.id.btn_sign);
		btn_signed =  (Button)findViewById(R.id.btn_signed);
		// "{}" is the default when the shop_info extra is absent.
		String itenShopInfosStr = getData("shop_info","{}");
		itemShopInfo = GsonUtil.getObject(itenShopInfosStr,ItemShopInfo.class);
	}

	private void initEvent() {
		btn_sign.setOnClickListener(this);
		btn_signed.setOnClickListener(this);
		gotoMap.setOnClickListener(this);
		gotoCallPhone.setOnClickListener(this);
		staffSignList.setOnClickListener(this);
	}

	private  void gotoStaffSign(){
		// Posts a staff sign for this member at this shop; getStaffSignBack handles the reply on
		// the main thread.
		Mo2oRequestUtil.getInstance(this).createStaffSign(userInfo.getMemberId(), itemShopInfo.getId()).continueWith(new HttpContinuation<Object>() {
			@Override
			public Object httpThen(String data) throws Exception {
				showLoading(false);
				if (data != null){
					getStaffSignBack(data);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}



	protected void initData() {
		// This activity is passed as the listener, so the result arrives in onStart and onFinish
		// rather than through a Task continuation.
		Mo2oRequestUtil.getInstance(this).getShopSignAdList(this, 1);
	}

	/**
	 * 拨打电话
     */
	public void gotoCallPhone() {
		// ACTION_CALL dials the number at once instead of opening the dialer, using the phone last
		// stored on itemShopInfo.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemShopInfo.getPhone()));
		startActivity(intent);
	}

	/**
	 * 获取门店签到信息
     */
	public void getShopInfoData(){

		// A logged-out user gets no request; bindShopInfo("","") then falls back to the area and
		// address from the shop_info extra.
		if (LoginManager.getInstance(this).isLogined()){

			showLoading(true);
			if ("2".equalsIgnoreCase(type)){
				Mo2oRequestUtil.getInstance(this).getStaffSign(userInfo.getMemberId(), itemShopInfo.getId()).continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if (data != null) {
							getStaffShopInfo(data);
						}

						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
			}else {
				Mo2oRequestUtil.getInstance(this).getStoreSign(itemShopInfo.getId(), userInfo.getMemberId()).continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {

						showLoading(false);
						if (data != null) {
							getShopInfo(data);
						}

						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
			}

		}else {
			bindShopInfo("","");
		}
	}

	/**
	 * Chooses the staff button label: offers sign-in when the last sign type is "2" or
	 * TimeUtil.isNOtToday reports the last sign time. Otherwise it offers sign-out.
	 */
	private void getStaffShopInfo(String data) {
		StaffSign staffSign = GsonUtil.getObject(data,StaffSign.class);
		StaffInfo staffInfo = staffSign.getData();

		btn_sign.setVisibility(View.VISIBLE);
        staffSignList.setVisibility(View.VISIBLE);

		if ("2".equalsIgnoreCase(staffInfo.getLast_sign_type())){
			btn_sign.setText(getString(R.string.to_sign));
			isSigned = true;
		}else {
			if (TimeUtil.isNOtToday(staffInfo.getLast_sign_time())){
				btn_sign.setText(getString(R.string.to_sign));
				isSigned = true;
			}else {
				btn_sign.setText(getString(R.string.shopinfo_sign_out));
				isSigned = false;
			}
		}

		String addr = staffInfo.getAddr();
		String remark = staffInfo.getRemark();
		String phone = staffInfo.getPhone();

		// The server's phone replaces the extra's phone, so both the displayed number and
		// gotoCallPhone use it.
		itemShopInfo.setPhone(phone);
		bindStaffShopInfo(addr,remark);

	}

	/**
	 * 获取门店信息后显示界面信息
     */
	public void getShopInfo(String jsonStr) throws Exception {

		btn_sign.setVisibility(View.VISIBLE);
		JSONObject json = new JSONObject(jsonStr);

		int code = json.getInt("code");
		String msg = json.getString("msg");

		String addr = "";
		String remark = "";

		// On success the server's addr and remark replace the empty defaults. On failure they stay
		// "", so bindShopInfo uses the fallback address.
		if (code > 0){
			JSONObject json1 = json.getJSONObject("data");

			String picurl = json1.getString("pic_url");
			remark = json1.getString("remark");
			addr = json1.getString("addr");
			int sign_status = json1.getInt("sign_status");

			// Swaps the sign button for btn_signed, which has no action in onClick.
			if (sign_status <=0){// 已经签到过
				btn_signed.setVisibility(View.VISIBLE);
				btn_signed.setText(getResources().getString(R.string.signed));
				btn_sign.setVisibility(View.GONE);
			}

			String phone_number = json1.getString("phone");
			// Stored on itemShopInfo so gotoMap and gotoCallPhone see the server values.
			itemShopInfo.setPicurl(picurl);
			itemShopInfo.setPhone(phone_number);

		}else{
			showToastMsgComeBack(msg);
		}

		bindShopInfo(addr, remark);
	}

	/**
	 * An empty addr falls back to area name plus address, and every "/" is then removed, e.g. area
	 * "X/Y/" with address "Z" gives "XYZ".
	 */
	public void bindShopInfo(String addr, String remark){

		if (addr.equals("")) {
			addr = itemShopInfo.getArea_name() + itemShopInfo.getAddress();
		}

		addr = addr.replaceAll("/", "");
		txt_shop_address.setText(addr);
		txt_shop_phone_number.setText(itemShopInfo.getPhone());
	}

	public void bindStaffShopInfo(String addr, String remark){
		if (addr.equals("")) {
			addr = itemShopInfo.getArea_name() + itemShopInfo.getAddress();
		}

		// Prefixes the area name with its slashes removed and its first two characters dropped,
		// e.g. "AB/CD/" becomes "ABCD" and then "CD".
		addr = itemShopInfo.getArea_name().replaceAll("/", "").substring(2) + addr;
		txt_shop_address.setText(addr);
		txt_shop_phone_number.setText(itemShopInfo.getPhone());
	}

	public void gotoSign(){
		showLoading(true);
		Mo2oRequestUtil.getInstance(this).createStoreSign(itemShopInfo.getId(), userInfo.getMemberId()).continueWith(new HttpContinuation<Object>() {
			@Override
			public Object httpThen(String data) throws Exception {
				showLoading(false);
				if (data != null){
					getSignBack(data);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private void  getStaffSignBack(String data){
		// On success the label and isSigned flip together; the server message is shown whether or
		// not it succeeded.
		SimpleData simpleData = GsonUtil.getObject(data,SimpleData.class);
		if (simpleData.isSucceed()){
			if (isSigned){
				isSigned = false;
				btn_sign.setText(getString(R.string.shopinfo_sign_out));
			}else{
				isSigned = true;
				btn_sign.setText(getString(R.string.to_sign));
			}
		}
		showMsg(simpleData.getMsg());
	}

	public void getSignBack(String  jsonStr) throws Exception{

		JSONObject json = new JSONObject(jsonStr);
		int code = json.getInt("code");
		String msg = json.getString("msg");
		if (code > 0) {

			JSONObject json1 = json.getJSONObject("data");

			// The buttons switch before ret_Point is read, so a reply without ret_Point still
			// shows the signed state but no points message.
			try{
				btn_signed.setVisibility(View.VISIBLE);
				btn_signed.setText(getResources().getString(R.string.signed));
				btn_sign.setVisibility(View.GONE);
				int ret_Point = json1.getInt("ret_Point");
				showMsg(getString(R.string.shopinfo_tips_signup_success) + ret_Point + getString(R.string.goodslist_points));
			}catch (Exception e){

			}

		}else {
			showToastMsgComeBack(msg);
		}

	}

	@Override
	public void onStart(int tag) {
		showLoading(true);
	}

	@Override
	public void onFinish(int result, String dataStr, int tag) {
		showLoading(false);

		// 2 表示请求失败
		if (result != 2) {
			// An empty ad list leaves the ad view as it was. The adapter is created once and then
			// reused with fresh data.
			MainADList mainADList = GsonUtil.getObject(dataStr, MainADList.class);
			data = mainADList.getData();
			//显示广告的view
			if (!data.isEmpty()) {
				if (mainADAdapter == null) {
					mainADAdapter = new MainADAdapter(this,null);
				}
				autoLayoutView.setAdapter(mainADAdapter);
				mainADAdapter.setDatas(data);
				mainADAdapter.notifyDataSetChanged();
			}
		}
	}

	public void gotoMap(){
		Intent intent = new Intent();
		intent.setClass(this, ShopMapActivity.class);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		// The shop is passed as JSON inside a HashMap under the "data" extra.
		dataMap.put("shop_info", GsonUtil.toJson(itemShopInfo));
		intent.putExtra("data", dataMap);

		startActivity(intent);
	}

	public void limitSign(String storeRadius){
		// The config value is multiplied by 1000 and truncated, e.g. "0.5" gives 500 in the
		// message. A null or non-numeric value makes Double.valueOf throw.
		double dis = Double.valueOf(storeRadius) * 1000;
		int length = (int) dis;
		showMsg(getString(R.string.shopinfo_tips_sign_sorry_1) + length + getString(R.string.shopinfo_tips_sign_sorry_2));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_sign:
				// Staff mode requires getIsALLowStaffSign to be "1" and otherwise uses
				// staff_sign_max_distance. Customer mode uses allowSign() and otherwise
				// store_radius.
				if ("2".equalsIgnoreCase(type)){
					if ("1".equalsIgnoreCase(itemShopInfo.getIsALLowStaffSign())){
						gotoStaffSign();
					}else {
						String storeRadius = SystemConfigUtil.get("staff_sign_max_distance");
						limitSign(storeRadius);
					}
				}else {
					if (itemShopInfo.allowSign()) {
						gotoSign();
					}else{
						String storeRadius = SystemConfigUtil.get("store_radius");
						limitSign(storeRadius);
					}
				}


				break;
			case R.id.goto_map:
				gotoMap();
				break;
			case R.id.goto_call_phone:
				gotoCallPhone();
				break;
			// The signed button deliberately does nothing when tapped.
			case R.id.btn_signed:

				break;
			case R.id.btn_staff_sign_list:
				// Opens the staff sign list only in staff mode, passing the shop JSON and the shop
				// name as its title.
				if ("2".equalsIgnoreCase(type)) {
					Intent intent = new Intent();
					intent.setClass(this, StaffSignListActivity.class);
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("shop_info", GsonUtil.toJson(itemShopInfo));
					dataMap.put("title", itemShopInfo.getName());
					intent.putExtra("data", dataMap);
					startActivity(intent);
				}
				break;
		}
	}
}
