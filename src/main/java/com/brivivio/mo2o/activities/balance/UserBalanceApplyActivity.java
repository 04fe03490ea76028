/*
 * Shows the user's withdrawal requests as a paged list. A FlingLayout wraps the list with a
 * load-more footer. onRefresh does nothing and returns false, while onLoadMore fetches the next
 * page. index counts the pages loaded so far. load asks for page index+1, and afterLoad appends
 * the items and marks the list complete when a page comes back empty. When the list has no items,
 * an empty-state layout replaces it. Tapping a row opens the detail screen with that row's id.
 */
package com.brivivio.mo2o.activities.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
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
import com.brivivio.mo2o.model.proxy.BalanceItem;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;
import com.brivivio.mo2o.widget.refresh.ShareLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserBalanceApplyActivity extends TitleBarActivity implements StandardAdapter.OnCreateViewListener, AdapterView.OnItemClickListener {

	FlingLayout rootlayout;
	StandardAdapter mStandardAdapter;
	PullableListView scroller;
	List<BalanceItem> ms;
	UserInfos userInfos;
	/**
	 * Counts the pages loaded; only a non-empty page increments it, so requests stay on the same
	 * page number until data arrives.
	 */
	int index = 0;

	RelativeLayout empty_layout;

	MyLoadMoreView moreView;
	ShareLoadMoreView mShareLoadMoreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_balance_apply);

		userInfos = LoginManager.getInstance(this).getUserInfos();

		rootlayout = (FlingLayout) findViewById(R.id.root_layout);
		scroller = (PullableListView) findViewById(R.id.scroller);
		empty_layout = (RelativeLayout) findViewById(R.id.list_empty_layout);

		// Footer shown while the next page is loading; it is given to rootlayout below.
		moreView = new MyLoadMoreView(this);

		ms = new ArrayList<BalanceItem>();

		mStandardAdapter = new StandardAdapter(ms);
		mStandardAdapter.setOnCreateViewListener(this);

		rootlayout.setSildinger(scroller);
		rootlayout.setFooter(moreView);
		scroller.setAdapter(mStandardAdapter);
		scroller.setOnItemClickListener(this);
		rootlayout.setOnRefreshListener(new FlingLayout.OnRefreshListener() {

			@Override
			public boolean onRefresh() {
				return false;
			}

			@Override
			public boolean onLoadMore() {
				load();
				return true;
			}
		});

		index = 0;
		showLoading(true);
		// Loads the first page as soon as the screen opens, with the loader showing.
		load();
	}

	private void load() {
		Mo2oRequestUtil.getInstance(this)
			.getAgentCashoutList(
				userInfos.getMemberId(), index + 1 +"")
			.continueWith(new HttpContinuation<Object>() {
				@Override
				public Object httpThen(String data) throws Exception {
					if (data != null)
						afterLoad(data);
					return null;
				}
			}, Task.UI_THREAD_EXECUTOR);
		showLoading(false);
		
		
	}

	@Override
	public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
		if (convertView == null) {
			// Rows are recycled, so the three TextViews are looked up again on each call.
			convertView = LayoutInflater.from(this).inflate(R.layout.item_balance_apply_list, parent, false);
		}
		TextView timeTv = (TextView) convertView.findViewById(R.id.bapply_time_tv);
		TextView mroneyTv = (TextView) convertView.findViewById(R.id.apply_mroney_tv);
		TextView stateTv = (TextView) convertView.findViewById(R.id.bapply_state_tv);
		BalanceItem mBalanceItem = (BalanceItem) mList.get(position);
		timeTv.setText(mBalanceItem.get_request_time());
		mroneyTv.setText(mBalanceItem.get_custom_request_num());
		stateTv.setText(mBalanceItem.get_statusStr());
		// Status 0 uses the highlight color; any other status uses the light-background color.
		if (mBalanceItem.get_status() == 0) {
			stateTv.setTextColor(getResources().getColor(R.color.text_high_light));
		} else {
			stateTv.setTextColor(getResources().getColor(R.color.text_lightbg));
		}
		return convertView;

	}

	protected void afterLoad(String json) {
		WebData<List<BalanceItem>> mWebData = GsonUtil.getObject(json, new TypeToken<WebData<List<BalanceItem>>>() {
		}.getType());
		showLoading(false);
		rootlayout.stopLoad();
		// A reply that cannot be parsed shows the network error and leaves the list as it was.
		if (mWebData == null) {
			showToastMsg(getResources().getString(R.string.NetWorkingError));
		} else {
			if (mWebData.isSucceed()) {
				// An empty page marks everything as loaded and leaves index unchanged. For
				// example, with pages 1 and 2 loaded (index 2), an empty page 3 stops further
				// loading.
				if (mWebData.getData().size() == 0) {
					rootlayout.LoadedAll();
				} else {
					// index is 0 only for the first page, so that page replaces any old entries
					// instead of appending to them.
					if (index == 0) {
						ms.clear();
					}
					index++;
					ms.addAll(mWebData.getData());
				}
			}
			mStandardAdapter.notifyDataSetChanged();
		}
		// The visibility is worked out again after every reply, including failed ones, so an empty
		// list always shows the empty layout.
		if (ms.isEmpty()) {
			empty_layout.setVisibility(View.VISIBLE);
			rootlayout.setVisibility(View.GONE);
		} else {
			empty_layout.setVisibility(View.GONE);
			rootlayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent(UserBalanceApplyActivity.this, UserBalanceItemInfosActivity.class);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		// The tapped row's id is passed as text under "itemId", inside a map stored in the "data"
		// extra.
		dataMap.put("itemId", Integer.toString(ms.get(position).get_id()));
		mIntent.putExtra("data", dataMap);
		startActivity(mIntent);

	}
}
