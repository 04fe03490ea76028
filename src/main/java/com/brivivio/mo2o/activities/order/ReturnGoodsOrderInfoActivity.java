/*
 * Shows the details of one return or exchange request. onCreate binds the views, reads order_id
 * and the fromOrderList flag, then requests the details for the logged-in member.
 * afterGetOrderInfo fills the header fields and branches on orderType: refund bank details and
 * amounts for "1", consignee and address otherwise. It then hands returnShipDatail to bindData,
 * which stores each entry in listOfJo and has LoadProvince inflate one row per entry into the
 * goods container. finish is overridden so that leaving the screen returns to the order list only
 * when opened from it, and goes to the home screen otherwise.
 */
package com.brivivio.mo2o.activities.order;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsOrderInfoActivity extends TitleBarActivity {
	private TextView act_returngoods_info_ordernum;
	private TextView act_returngoods_info_relatednum;
	private TextView act_returngoods_info_date;
	private TextView act_returngoods_info_state;
	private TextView act_returngoods_info_txt_returnnum;
	private TextView act_returngoods_info_txt_reason;
	private TextView act_returngoods_info_txt_remark;
	private TextView act_returngoods_info_txt_returnmoney;
	private TextView act_returngoods_info_txt_returnpoints;
	private TextView act_returngoods_info_txt_name;
	private TextView act_returngoods_info_txt_account;
	private TextView act_returngoods_info_txt_bank;
	private Context context = this;
	private LayoutInflater mInflater;
	LinearLayout act_returngoods_info_lin_goods_info;
	String order_id;
	private TextView txt_consignee;
	private TextView txt_mobile;
	private TextView txt_address;
	private TextView txt_rectime;
	View userinfos_box,adinfos_box;
	UserInfos userInfos;
	/**
	 * Filled by bindData and read by LoadProvince; each element is one returned item from
	 * returnShipDatail.
	 */
	private List<JSONObject> listOfJo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_returngoods_order_info);
		userInfos = LoginManager.getInstance(ReturnGoodsOrderInfoActivity.this)
				.getUserInfos();
		listOfJo = new ArrayList<JSONObject>();
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		act_returngoods_info_ordernum = (TextView) findViewById(R.id.act_returngoods_info_ordernum);
		act_returngoods_info_relatednum = (TextView) findViewById(R.id.act_returngoods_info_relatednum);
		act_returngoods_info_date = (TextView) findViewById(R.id.act_returngoods_info_date);
		act_returngoods_info_state = (TextView) findViewById(R.id.act_returngoods_info_state);
		act_returngoods_info_txt_returnnum = (TextView) findViewById(R.id.act_returngoods_info_txt_returnnum);
		act_returngoods_info_txt_returnmoney = (TextView) findViewById(R.id.act_returngoods_info_txt_returnmoney);
		act_returngoods_info_txt_returnpoints = (TextView) findViewById(R.id.act_returngoods_info_txt_returnpoints);
		act_returngoods_info_txt_name = (TextView) findViewById(R.id.act_returngoods_info_txt_name);
		act_returngoods_info_txt_account = (TextView) findViewById(R.id.act_returngoods_info_txt_account);
		act_returngoods_info_txt_bank = (TextView) findViewById(R.id.act_returngoods_info_txt_bank);
		act_returngoods_info_txt_reason = (TextView) findViewById(R.id.act_returngoods_info_txt_reason);
		act_returngoods_info_txt_remark = (TextView) findViewById(R.id.act_returngoods_info_txt_remark);
		txt_consignee = (TextView) findViewById(R.id.txt_consignee);
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_rectime = (TextView) findViewById(R.id.txt_rectime);
		userinfos_box = findViewById(R.id.userinfos_box);
		adinfos_box = findViewById(R.id.adinfos_box);
		act_returngoods_info_lin_goods_info = (LinearLayout) findViewById(R.id.act_returngoods_info_lin_goods_info);
		order_id = getData("order_id");
		
		// A missing extra defaults to "false", and parseBoolean is true only for "true" in any
		// case, so the screen falls back to going home on finish.
		fromOrderList = Boolean.parseBoolean(getData("fromOrderList",Boolean.toString(false)));

		showLoading(true);
		// userInfos must be non-null here, meaning a logged-in member, since its member id is sent
		// with the request.
		Mo2oRequestUtil
				.getInstance(ReturnGoodsOrderInfoActivity.this)
				.getTuihuanhuoDetaillist(userInfos.getMemberId(),
						order_id)
				.continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if (data != null) {
							afterGetOrderInfo(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}
	protected void afterGetOrderInfo(String jsonStr) throws Exception {
		JSONObject json = new JSONObject(jsonStr);
		// The code is read as text; org.json's getString also turns a numeric 1 into "1", so both
		// forms match.
		String code = json.getString("code");
		String msg = json.getString("msg");

		if (code.equals("1")) {
			JSONObject jo = json.getJSONObject("data");
			JSONArray returnShipDatail=jo.getJSONArray("returnShipDatail");
			act_returngoods_info_state.setText(jo.getString("statusName"));
			act_returngoods_info_txt_returnnum.setText(jo.getString("returnGoodsNum"));
			act_returngoods_info_txt_reason.setText(jo.getString("returnReason"));
			act_returngoods_info_txt_remark.setText(jo.getString("returnRemark"));
			act_returngoods_info_state.setText(jo.getString("statusName"));
			act_returngoods_info_txt_returnnum.setText(jo.getString("returnGoodsNum"));
			act_returngoods_info_txt_reason.setText(jo.getString("returnReason"));
			act_returngoods_info_txt_remark.setText(jo.getString("returnRemark"));
			// orderType "1" shows the refund bank account, amount and points and hides
			// adinfos_box. Any other type shows the delivery contact, a zero amount and "0"
			// points, and hides userinfos_box.
			if(jo.getString("orderType").equals("1")){
			act_returngoods_info_txt_bank.setText(jo.getString("bankName"));
			act_returngoods_info_txt_account.setText(jo.getString("bankAccount"));
			act_returngoods_info_txt_name.setText(jo.getString("bankUser"));
			// returnAmount must be numeric text: it goes through Double.valueOf, then
			// AppController.resetPrice, is concatenated into a string, and is passed to
			// getCurrencySymbol. Non-numeric text throws out of this method before the rows are
			// built.
			act_returngoods_info_txt_returnmoney.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(jo.getString("returnAmount"))) + ""));
			act_returngoods_info_txt_returnpoints.setText(jo.getString("returnIntegral"));
			adinfos_box.setVisibility(View.GONE);
			}
			else{
				txt_consignee.setText(jo.getString("consignee"));
				txt_mobile.setText(jo.getString("mobile"));
				txt_address.setText(jo.getString("Address"));
				txt_rectime.setText(jo.getString("rectime"));
			// Uses the same formatting path as the refund branch, but with 0.0 as the amount.
			act_returngoods_info_txt_returnmoney.setText(AppController.getCurrencySymbol(AppController.resetPrice(Double.valueOf(0)) + ""));
			act_returngoods_info_txt_returnpoints.setText("0");
			userinfos_box.setVisibility(View.GONE);
			}
			// These fields are set for both order types after the branch.
			act_returngoods_info_ordernum.setText(jo.getString("returnNo"));
			act_returngoods_info_relatednum.setText(jo.getString("relateOrderNo"));
			act_returngoods_info_date.setText(jo.getString("add_time"));
			bindData(returnShipDatail);
		} else {
			showMsg(msg);
		}
	}
	
	public void bindData(JSONArray array) {
		try {
			// Both the copying and LoadProvince sit inside one try, so a bad entry stops all goods
			// rows from being built.
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				listOfJo.add(jo);
			}
			LoadProvince();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// 是否从订单列表过来的,由订单列表过来可直接回退，否则回首页
	boolean fromOrderList = false;

	/**
	 * Every finish call, including the default back handling, passes through here. Without
	 * fromOrderList, control goes to gotoHOME and super.finish is not called from this method.
	 */
	@Override
	public void finish() {
		if (fromOrderList) {
			super.finish();
		} else {
			// 回首页
			MainApplicationUtil.getActivityJumpManager().gotoHOME(this, null);
		}
	}
	
	/*
	 * 加载售后项目
	 */
	private void LoadProvince() {
		// Each row is inflated with a null parent, so the row layout's own layout_* attributes are
		// not applied; addView then gives it default LinearLayout parameters.
		for (int i = 0; i < listOfJo.size(); i++) {
			View view = mInflater
					.inflate(R.layout.order_returngoods_list_item, null);
			TextView item_returngoods_txt_goods_name = (TextView) view
					.findViewById(R.id.item_returngoods_txt_goods_name);
			TextView item_returngoods_txt_goods_color = (TextView) view
					.findViewById(R.id.item_returngoods_txt_goods_color);
			TextView item_returngoods_txt_goods_size = (TextView) view
					.findViewById(R.id.item_returngoods_txt_goods_size);
			TextView item_returngoods_txt_goods_status = (TextView) view
					.findViewById(R.id.item_returngoods_txt_goods_status);
			ImageView item_returngoods_img_picurl = (ImageView) view
					.findViewById(R.id.item_returngoods_img_picurl);
			JSONObject jo = listOfJo.get(i);
			// If a key is missing, the fields set before it keep their text and the row is still
			// added below.
			try {
				item_returngoods_txt_goods_name.setText(getString(R.string.ordersubmit_goods_name)+jo.getString("goodsName"));
				item_returngoods_txt_goods_color.setText(getString(R.string.returngoods_color)+jo.getString("colorName"));
				item_returngoods_txt_goods_size.setText(getString(R.string.returngoods_size)+jo.getString("sizeName"));
				item_returngoods_txt_goods_status.setText(getString(R.string.returngoods_type)+jo.getString("statusName"));
				GlideUtil.loadImage(jo.getString("goodsImg"), item_returngoods_img_picurl);
				item_returngoods_img_picurl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
			act_returngoods_info_lin_goods_info.addView(view);
		}
	}
}
