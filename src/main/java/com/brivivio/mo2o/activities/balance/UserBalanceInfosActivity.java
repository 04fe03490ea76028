/*
 * Shows a paged list of the signed-in member's balance changes. onCreate sets a FlingLayout around
 * a PullableListView whose StandardAdapter draws the shared list ms through CreateView, then calls
 * load for the first page. Each load-more gesture calls load again. load requests page index + 1
 * for the member and passes the response, on the UI thread, to afterLoad. afterLoad parses it,
 * appends the items, advances index only when a page brought items, and switches between the list
 * and an empty placeholder.
 */
package com.brivivio.mo2o.activities.balance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brivivio.mo2o.model.proxy.BalanceInfoItem;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;
import com.brivivio.mo2o.widget.refresh.ShareLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class UserBalanceInfosActivity extends TitleBarActivity implements
		StandardAdapter.OnCreateViewListener {

	FlingLayout rootlayout;
	PullableListView scroller;
	StandardAdapter mStandardAdapter;

	ShareLoadMoreView mShareLoadMoreView;
	View list_empty_layout;

	MyLoadMoreView moreView;
	List<BalanceInfoItem> ms;
	UserInfos userInfos;
	/**
	 * Number of pages loaded so far. The next request asks for page index + 1, so 0 means nothing
	 * is loaded yet and the first request is for page 1.
	 */
	int index = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_balance_infos);
		userInfos = LoginManager.getInstance(this).getUserInfos();
		rootlayout = (FlingLayout) findViewById(R.id.root_layout);
		scroller = (PullableListView) findViewById(R.id.scroller);
		list_empty_layout = findViewById(R.id.list_empty_layout);
		moreView = new MyLoadMoreView(this);
		ms = new ArrayList<BalanceInfoItem>();

		mStandardAdapter = new StandardAdapter(ms);
		mStandardAdapter.setOnCreateViewListener(this);

		rootlayout.setSildinger(scroller);
		rootlayout.setFooter(moreView);
		scroller.setAdapter(mStandardAdapter);

		rootlayout.setOnRefreshListener(new FlingLayout.OnRefreshListener() {
			@Override
			public boolean onRefresh() {
				// Pull-to-refresh is not handled here; only load-more starts a request.
				return false;
			}

			@Override
			public boolean onLoadMore() {
				load();
				return true;
			}
		});
		index=0;
		load();
	}

	private void load() {
		// The full-screen loading indicator appears only for the first page; later pages show only
		// the footer view.
		if (index == 0) {
			showLoading(true);
		}
		// The page number is sent as a string, e.g. index 2 gives "3". A null response body skips
		// afterLoad.
		Mo2oRequestUtil.getInstance(this)
				.getUserAccountList(userInfos.getMemberId(), index + 1 + "")
				.continueWith(new HttpContinuation<Object>() {

					@Override
					public Object httpThen(String data) throws Exception {
						if(data!=null){
							afterLoad(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);

	}

	/**
	 * StandardAdapter calls this for each row. It reuses convertView when one is given and fills
	 * it from the BalanceInfoItem at position in mList.
	 */
	@Override
	public View CreateView(int position, View convertView, ViewGroup parent,
			List<?> mList) {

		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_balance_list, parent, false);
		}
		TextView balanceinfo_title = (TextView) convertView
				.findViewById(R.id.balanceinfo_title);
		TextView balanceinfo_order = (TextView) convertView
				.findViewById(R.id.balanceinfo_order);
		TextView balanceinfo_mn = (TextView) convertView
				.findViewById(R.id.balanceinfo_mn);
		TextView balanceinfo_balance = (TextView) convertView
				.findViewById(R.id.balanceinfo_balance);
		TextView balanceinfo_time = (TextView) convertView
				.findViewById(R.id.balanceinfo_time);

		BalanceInfoItem mBalanceInfoItem = (BalanceInfoItem) mList
				.get(position);
		
		balanceinfo_title.setText(mBalanceInfoItem.get_custom_change_type());
		balanceinfo_order.setText(mBalanceInfoItem.get_reason());
		balanceinfo_mn.setText(mBalanceInfoItem.get_custom_amount_change());
		// Concatenating with an empty string turns the amount into text before it reaches setText.
		balanceinfo_balance.setText(""+mBalanceInfoItem.get_amount());

		// Zero and gains use text_high_light, and only a negative change uses the red color. Both
		// branches set a color because a reused row view keeps the last one set.
		if (mBalanceInfoItem.get_amount_change() >= 0) {
			balanceinfo_mn.setTextColor(getResources().getColor(R.color.text_high_light ));
		} else {
			balanceinfo_mn.setTextColor(getResources().getColor(
					R.color.text_high_light_red));
		}
		balanceinfo_time.setText(mBalanceInfoItem.get_custom_change_time());
		return convertView;
	}

	/**
	 * A null result here means the JSON could not be read into a WebData, and the network error
	 * toast is shown.
	 */
	protected void afterLoad(String json) {
		WebData<List<BalanceInfoItem>> mWebData = (WebData) GsonUtil.getObject(json,
				new TypeToken<WebData<List<BalanceInfoItem>>>() {
				}.getType());
		// Both indicators stop first, so they end on every outcome, including a parse failure.
		showLoading(false);
		rootlayout.stopLoad();
		if(mWebData==null){
			showToastMsg(getResources().getString(R.string.NetWorkingError));
		}else{
			if (mWebData.isSucceed()) {
				if(mWebData.getData().size()==0){
					// An empty page tells the layout nothing more is available. index stays
					// unchanged.
					rootlayout.LoadedAll();
				}else{
					// ms is cleared only when the first page arrives; later pages append to it.
					if (index == 0) {
						ms.clear();
					}
					index++;
					ms.addAll(mWebData.getData());
				}
			}
			mStandardAdapter.notifyDataSetChanged();
		}
		
		// Visibility depends on ms, not on this response, so a failed later page keeps the rows
		// already shown.
		if(ms.isEmpty()){
			scroller.setVisibility(View.GONE);
			list_empty_layout.setVisibility(View.VISIBLE);
		}else{
			scroller.setVisibility(View.VISIBLE);
			list_empty_layout.setVisibility(View.GONE);
		}
		
	}

}
