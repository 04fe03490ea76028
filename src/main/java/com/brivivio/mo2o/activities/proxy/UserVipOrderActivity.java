/*
 * Shows the logged-in member's commission records, filtered by the tab picked in a radio group,
 * with a summary of order count and total money above the list. Each tab handler resets paging,
 * clears the list, sets the summary labels and colours, stores a filter code in op_type and calls
 * load. load sends op_type and page index + 1, and afterLoad, on the UI thread, updates the
 * summary and appends the rows. CreateView stores each record's id as a tag on the row, and
 * onItemClick reads it back to open the detail screen. Pull-up loads the next page; pull-down is
 * turned off.
 */
package com.brivivio.mo2o.activities.proxy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.view.pullview.FlingLayout;
import appframe.view.pullview.pullableview.PullableListView;
import appframe.widget.adapter.StandardAdapter;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.AgentCommRecord;
import com.brivivio.mo2o.model.proxy.VipOrder;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 代理收益详单列表显示页面
 * 
 * 
 */
public class UserVipOrderActivity extends TitleBarActivity implements
		StandardAdapter.OnCreateViewListener, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, FlingLayout.OnRefreshListener {
	UserInfos userInfos;
	FlingLayout rootlayout;
	PullableListView scroller;
	StandardAdapter mStandardAdapter;
	MyLoadMoreView moreView;
	/**
	 * Backing list of the adapter; it is cleared by each tab handler and filled by afterLoad.
	 */
	List<VipOrder> ms;
	RadioGroup radioGroup;
	TextView list_hint_txt1;
	TextView list_count_txt;
	TextView list_hint_txt2;
	TextView list_money_txt;
	View list_empty_layout;
	/**
	 * Pages loaded for the current tab; it is reset to 0 whenever the tab changes.
	 */
	int index = 0;
	/**
	 * Filter code sent with each request: 0 from showAllList, 1 from showFinishedList, 2 from
	 * showUnfinishedList and 3 from showCancelList.
	 */
	int op_type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_vip_order);
		userInfos = LoginManager.getInstance(this).getUserInfos();
		radioGroup = (RadioGroup) findViewById(R.id.cb_order_box);
		list_hint_txt1 = (TextView) findViewById(R.id.list_hint_txt1);
		list_count_txt = (TextView) findViewById(R.id.list_count_txt);
		list_hint_txt2 = (TextView) findViewById(R.id.list_hint_txt2);
		list_money_txt = (TextView) findViewById(R.id.list_money_txt);
		list_empty_layout = findViewById(R.id.list_empty_layout);

		rootlayout = (FlingLayout) findViewById(R.id.root_layout);
		scroller = (PullableListView) findViewById(R.id.scroller);

		moreView = new MyLoadMoreView(this);
		ms = new ArrayList<VipOrder>();
		mStandardAdapter = new StandardAdapter(ms);
		mStandardAdapter.setOnCreateViewListener(this);
		rootlayout.setSildinger(scroller);
		rootlayout.setFooter(moreView);
		scroller.setAdapter(mStandardAdapter);

		radioGroup.setOnCheckedChangeListener(this);
		scroller.setOnItemClickListener(this);
		// The activity itself handles pull events; see onRefresh and onLoadMore at the end.
		rootlayout.setOnRefreshListener(this);
		// Opens on the same state as the all_list_txt tab.
		showAllList();
	}

	/**
	 * Clearing ms and notifying at once removes the previous tab's rows before the new reply
	 * arrives, and setting index to 0 makes load ask for page 1.
	 */
	public void showAllList() {
		index = 0;
		op_type = 0;
		ms.clear();
		mStandardAdapter.notifyDataSetChanged();
		list_hint_txt1.setText(getString(R.string.viporder_has_order));
		list_hint_txt2.setText(getString(R.string.viporder_get_percentage));
		list_hint_txt2.setVisibility(View.VISIBLE);
		list_money_txt.setVisibility(View.VISIBLE);
		list_money_txt
				.setTextColor(getResources().getColor(R.color.text_high_light));
		load();
	}

	public void showFinishedList() {
		index = 0;
		op_type = 1;
		ms.clear();
		mStandardAdapter.notifyDataSetChanged();
		list_hint_txt1.setText(getString(R.string.viporder_order_done));
		list_hint_txt2.setText(getString(R.string.viporder_get_percentage));
		list_hint_txt2.setVisibility(View.VISIBLE);
		list_money_txt.setVisibility(View.VISIBLE);
		list_money_txt
				.setTextColor(getResources().getColor(R.color.text_high_light));
		load();
	}

	/**
	 * The unfinished tab uses the freeze label and the text_lock colour for the money total,
	 * matching the colour CreateView gives records with status "0".
	 */
	public void showUnfinishedList() {
		index = 0;
		op_type = 2;
		ms.clear();
		mStandardAdapter.notifyDataSetChanged();
		list_hint_txt1.setText(getString(R.string.viporder_order_unfinish));
		list_hint_txt2.setText(getString(R.string.viporder_order_freeze));
		list_hint_txt2.setVisibility(View.VISIBLE);
		list_money_txt.setVisibility(View.VISIBLE);
		list_money_txt
				.setTextColor(getResources().getColor(R.color.text_lock));
		load();
	}

	/**
	 * The cancelled tab hides the money line and its label, so only the count shows; the colour is
	 * still reset to text_high_light for the next tab.
	 */
	public void showCancelList() {
		index = 0;
		op_type = 3;
		ms.clear();
		mStandardAdapter.notifyDataSetChanged();
		list_hint_txt1.setText(getString(R.string.viporder_order_canceled));
		list_hint_txt2.setVisibility(View.GONE);
		list_money_txt.setVisibility(View.GONE);
		list_money_txt
				.setTextColor(getResources().getColor(R.color.text_high_light));
		load();
	}

	private void load() {

		showLoading(true);
		// Arguments are member id, op_type as a string, page number (index + 1, so "1" for a fresh
		// tab) and the constant "1".
		Mo2oRequestUtil
				.getInstance(this)
				.getAgentCommRecordlist(userInfos.getMemberId(), "" + op_type,
						index + 1 + "", "1")
				.continueWith(new HttpContinuation<Object>() {

					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if (data != null) {
							afterLoad(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public View CreateView(int position, View convertView, ViewGroup parent,
			List<?> mList) {
		// Inflate only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_vip_orter_list, parent, false);
		}

		LinearLayout vip_order_item_parent = (LinearLayout) convertView
				.findViewById(R.id.vip_order_item_parent);
		TextView viporder_nem = (TextView) convertView
				.findViewById(R.id.viporder_nem);
		TextView viporder_money = (TextView) convertView
				.findViewById(R.id.viporder_money);
		TextView viporder_date = (TextView) convertView
				.findViewById(R.id.viporder_date);
		TextView viporder_level = (TextView) convertView
				.findViewById(R.id.viporder_push);
		TextView viporder_status = (TextView) convertView
				.findViewById(R.id.viporder_status);

		VipOrder mVipOrder = (VipOrder) mList.get(position);

		// The order number is shown after a localized label and a space.
		viporder_nem.setText(getString(R.string.userorderinfo_order_num) + " "
				+ mVipOrder.get_related_order_sn());
		viporder_money.setText(mVipOrder.get_custom_divide());

		viporder_date.setText(mVipOrder.get_custom_comm_date());

		String comm_status = mVipOrder.get_comm_status();

		viporder_status.setText(mVipOrder.get_custom_result());
		if (TextUtils.isEmpty(mVipOrder.get_comm_level())) {
			viporder_level.setVisibility(View.GONE);
		} else {
			viporder_level.setVisibility(View.VISIBLE);
			viporder_level.setText(mVipOrder.get_comm_level());
		}
		// Paint flags are reset on every bind so a recycled row that was struck through for a
		// cancelled record does not keep the strike-through.
		viporder_money.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
		// Status "0" uses the lock colour and "1" the highlight colour; any other value is greyed
		// out and struck through.
		if (comm_status.equalsIgnoreCase("0")) {
			// 锁定
			viporder_money.setTextColor(getResources()
					.getColor(R.color.text_lock));
		} else if (comm_status.equalsIgnoreCase("1")) {

			viporder_money.setTextColor(getResources().getColor(
					R.color.text_high_light));
		} else {
			// 已取消
			viporder_money.setTextColor(getResources().getColor(
					R.color.text_gray_summ));
			viporder_money.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}

		// The record id is stored as the row layout's tag so onItemClick can read it back from the
		// clicked view.
		vip_order_item_parent.setTag(mVipOrder.get_id());
		return convertView;
	}

	/**
	 * 加载完数据
	 * 
	 * @param json
	 */
	protected void afterLoad(String json) {
		// The payload is a single AgentCommRecord holding both the page's rows and the totals,
		// unlike the plain lists in the other list screens.
		WebData<AgentCommRecord> mWebData = (WebData<AgentCommRecord>) GsonUtil
				.getObject(json, new TypeToken<WebData<AgentCommRecord>>() {
				}.getType());
		rootlayout.stopLoad();
		if (mWebData.isSucceed()) {
			List<VipOrder> list = mWebData.getData().getList();
			// The count and money totals are rewritten on every successful reply, empty pages
			// included.
			list_count_txt.setText(mWebData.getData().getTotalOrderNum()
					+ getString(R.string.viporder_zhang));
			list_money_txt.setText(mWebData.getData().getTotalMoney()
					+ getString(R.string.applybalance_toast_yuan));

			// Empty page: with nothing loaded yet, the empty layout replaces the list; with
			// earlier rows present, the list stays visible. Either way LoadedAll marks the end and
			// index stays the same.
			if (list.size() == 0) {
				if (ms.size() == 0) {
					// 没有记录显示
					mStandardAdapter.notifyDataSetChanged();
					list_empty_layout.setVisibility(View.VISIBLE);
					rootlayout.setVisibility(View.GONE);
				} else {
					list_empty_layout.setVisibility(View.GONE);
					rootlayout.setVisibility(View.VISIBLE);
				}
				rootlayout.LoadedAll();
				return;
			} else {
				list_empty_layout.setVisibility(View.GONE);
				rootlayout.setVisibility(View.VISIBLE);
				// The first page replaces the list; later pages append, and index goes up only
				// when rows arrive.
				if (index == 0) {
					ms.clear();
				}
				index++;
				ms.addAll(list);
			}
		}
		mStandardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each checked id maps to one tab handler; any other id is ignored.
		if (checkedId == R.id.all_list_txt) {
			showAllList();
		} else if (checkedId == R.id.finished_list_txt) {
			showFinishedList();
		} else if (checkedId == R.id.unfinished_list_txt) {
			showUnfinishedList();
		} else if (checkedId == R.id.cancel_list_txt) {
			showCancelList();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Reads the id tag set in CreateView from the row's inner layout.
		LinearLayout vip_order_item_parent = (LinearLayout) view
				.findViewById(R.id.vip_order_item_parent);

		String _id = vip_order_item_parent.getTag().toString();
		Intent intent = new Intent(this, VipOrderDetailActivity.class);
		// The id goes under "comm_record_id" in a HashMap passed as the Serializable extra "data".
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("comm_record_id", _id);
		intent.putExtra("data", dataMap);
		startActivity(intent);

	}

	@Override
	public boolean onRefresh() {
		// Returning false turns off pull-down refresh.
		return false;
	}

	@Override
	public boolean onLoadMore() {
		// Pull-up loads page index + 1 for the current op_type.
		load();
		return true;
	}

}
