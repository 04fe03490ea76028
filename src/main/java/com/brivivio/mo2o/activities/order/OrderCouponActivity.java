/*
 * Shows the coupons available for the current order and lets the user pick one, or pick the
 * leading "no coupon" row, before returning to order submission. onCreate runs initData, initView
 * and initEvent in that order. initEvent configures OrderBonusPageDataHelper with this activity as
 * its callback and calls init, so results arrive through onRequest, onLoad, onEnd and onError. The
 * selection is written straight into static fields of OrderSubmitActivity, which is the only place
 * the choice is kept when this activity finishes.
 */
package com.brivivio.mo2o.activities.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.SingleSelectHelper;
import com.brivivio.mo2o.activityhelper.coupon.OrderBonusPageDataHelper;
import com.brivivio.mo2o.model.coupon.ItemCoupon;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.widget.CouponSelectView;

import java.util.List;

public class OrderCouponActivity extends TitleBarActivity implements
		AdapterView.OnItemClickListener, StandardAdapter.OnCreateViewListener,
		PageDataHelper.PageDataHelprAmpl<ItemCoupon> {

	UserInfos userInfos;
	ListView listView;
	View no_coupon;
	StandardAdapter standardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_coupon);
		initData();
		initView();
		initEvent();
	}

	public void initData() {
		userInfos = LoginManager.getInstance(this).getUserInfos();
	}

	public void initView() {
		listView = (ListView) findViewById(R.id.list);
		no_coupon = LayoutInflater.from(this).inflate(R.layout.item_no_coupon,
				listView, false);
	}

	SingleSelectHelper singleSelectHelper;

	/**
	 * Must run after initData and initView, because it reads userInfos.getMemberId() and the list
	 * view they set up. init is called last, once the adapter and callback are wired, so the first
	 * results have somewhere to go.
	 */
	public void initEvent() {
		standardAdapter = new StandardAdapter();
		orderBonusPageDataHelper = new OrderBonusPageDataHelper(this);
		orderBonusPageDataHelper.setStart(0);
		orderBonusPageDataHelper.setCount(10);
		singleSelectHelper = new SingleSelectHelper();
		singleSelectHelper.setListView(listView);
		orderBonusPageDataHelper.setParams(userInfos.getMemberId(),
				OrderSubmitActivity.PaySelbonus_ids);
		orderBonusPageDataHelper.setRootView(findViewById(R.id.root_view));
		orderBonusPageDataHelper.setPageDataHelprAmpl(this);
		standardAdapter.setOnCreateViewListener(this);
		listView.setAdapter(standardAdapter);
		listView.setOnItemClickListener(this);
		orderBonusPageDataHelper.init();
	}

	OrderBonusPageDataHelper orderBonusPageDataHelper;

	@Override
	public View CreateView(int position, View convertView, ViewGroup parent,
			List<?> mList) {
		// Recycled rows are reused, otherwise a new CouponSelectView is made; the cast holds
		// because this listener is the only thing creating row views for this adapter.
		CouponSelectView mCouponSelectView = (CouponSelectView) (convertView == null ? new CouponSelectView(
				this) : convertView);
		ItemCoupon mItemCoupon = (ItemCoupon) standardAdapter.getItem(position);
		return mCouponSelectView.setData(mItemCoupon);
	}

	@Override
	public void onRequest(List<ItemCoupon> list,
			List<ItemCoupon> Lastcumulative_list) {
		// A placeholder flagged with setEmpyt(true) is put at position 0 only when coupons came
		// back, so the "no coupon" choice sits above the real coupons. A null or empty result is
		// handed to the adapter unchanged and gets no placeholder.
		if (list != null && !list.isEmpty()) {
			ItemCoupon mItemCoupon = new ItemCoupon();
			mItemCoupon.setEmpyt(true);
			list.add(0, mItemCoupon);
		}
		standardAdapter.setData(list);
	}

	@Override
	public void onLoad(List<ItemCoupon> list) {
		// Only refreshes the adapter; the list argument is not read here.
		standardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onEnd() {
		// A duration of 0 is Toast.LENGTH_SHORT.
		Toast.makeText(OrderCouponActivity.this,
				getString(R.string.msg_nomore), 0).show();
	}

	@Override
	public void onError(String msg) {
		// A null or empty message falls back to the generic network error text; otherwise the
		// server's message is shown.
		if(TextUtils.isEmpty(msg)){
			showToastMsg(getResources().getString(R.string.NetWorkingError));
		}else{
			showMsg(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ItemCoupon mItemCoupon = (ItemCoupon) standardAdapter.getItem(position);
		// Picking the placeholder clears the chosen id and amount. If nothing was chosen it
		// returns early, and the screen stays open.
		if (mItemCoupon.isEmpyt()) {
			// 不用优惠券
			if (TextUtils.isEmpty(OrderSubmitActivity.PaySelbonus_id)) {
				return;
			}
			OrderSubmitActivity.PaySelbonus_id = "";
			OrderSubmitActivity.PaySelbonus_money = "";
		} else {
			String bonus_id = mItemCoupon.getBonus_id();
			// Disabled coupons and the coupon already chosen are ignored without closing. For
			// example, tapping id "A" while PaySelbonus_id is "a" matches case-insensitively and
			// returns.
			if (!mItemCoupon.isEnabled()
					|| bonus_id.equalsIgnoreCase(OrderSubmitActivity.PaySelbonus_id)) {
				return;
			}
			OrderSubmitActivity.PaySelbonus_id = bonus_id;
			OrderSubmitActivity.PaySelbonus_money = mItemCoupon.getType_money();
		}
		// The choice is passed back only through the static fields, not through an activity
		// result.
		standardAdapter.notifyDataSetChanged();
		finish();
	}
}
