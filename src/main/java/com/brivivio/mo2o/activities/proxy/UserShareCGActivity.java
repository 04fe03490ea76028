/*
 * Shows a paged list of records for the logged-in member and loads the next page each time the
 * user pulls up for more. onCreate wires the pull layout, list view and adapter, shows the
 * member's total amount, then starts the first load. load asks the server for page index + 1 and
 * passes the JSON reply to afterLoad on the UI thread. afterLoad appends the rows, moves index
 * forward and switches between the list and the empty-state view. The list ms backs the adapter,
 * so CreateView always binds rows from it, and changes show only after notifyDataSetChanged.
 */
package com.brivivio.mo2o.activities.proxy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.brivivio.mo2o.model.proxy.NewUserRecord;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;
import com.brivivio.mo2o.widget.refresh.ShareLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已分享好友领取现金的列表
 * 
 * 
 */
public class UserShareCGActivity extends TitleBarActivity implements
		StandardAdapter.OnCreateViewListener {
	UserInfos userInfos;
	FlingLayout rootlayout;
	PullableListView scroller;
	StandardAdapter mStandardAdapter;
	MyLoadMoreView moreView;
	ShareLoadMoreView mShareLoadMoreView;
	/**
	 * Backing list shared with mStandardAdapter; only afterLoad adds to it, so the adapter and
	 * this list must stay the same instance.
	 */
	List<NewUserRecord> ms;
	TextView share_jl;
	View txt_no_member;
	LinearLayout list_of_member;
	/**
	 * Number of pages loaded so far; a request always asks for index + 1, so the first request
	 * asks for page 1.
	 */
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_jieguo);
		userInfos = LoginManager.getInstance(this).getUserInfos();
		rootlayout = (FlingLayout) findViewById(R.id.root_layout);
		scroller = (PullableListView) findViewById(R.id.scroller);
		share_jl = (TextView) findViewById(R.id.share_jl);
		txt_no_member = findViewById(R.id.txt_no_member);
		list_of_member = (LinearLayout) findViewById(R.id.list_of_member);

		moreView = new MyLoadMoreView(this);
		ms = new ArrayList<NewUserRecord>();
		mStandardAdapter = new StandardAdapter(ms);
		mStandardAdapter.setOnCreateViewListener(this);
		rootlayout.setSildinger(scroller);
		rootlayout.setFooter(moreView);
		scroller.setAdapter(mStandardAdapter);
		// Pull-down refresh is turned off by returning false; only pull-up (onLoadMore) fetches
		// another page.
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
		// Total amount from the cached member info, followed by the currency suffix string.
		share_jl.setText(userInfos.getTotal_agent_amount()
				+ getString(R.string.applybalance_toast_yuan));

		// Start from page zero so the first afterLoad replaces rather than appends.
		index = 0;
		load();
	}

	private void load() {
		showLoading(true);
		// The page number is sent as a string: index 0 gives "1", and after one non-empty page
		// index is 1, so the next pull asks for "2".
		Mo2oRequestUtil.getInstance(this)
		.getNewUserRecordListByParentId(userInfos.getMemberId(), index + 1 + "")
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
		// Reuse the recycled row when the list offers one and inflate only when there is none.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_sharecg_list, parent, false);
		}

		NewUserRecord mNewUserRecord = (NewUserRecord) mList.get(position);
		TextView share_fri_name = (TextView) convertView
				.findViewById(R.id.share_fri_name);
		TextView share_mn = (TextView) convertView.findViewById(R.id.share_mn);
		TextView share_statu = (TextView) convertView
				.findViewById(R.id.share_statu);
		View share_dj = convertView.findViewById(R.id.share_dj);

		share_fri_name.setText(mNewUserRecord.get_custom_name());
		share_mn.setText(mNewUserRecord.get_custom_result());
		share_statu.setText(mNewUserRecord.get_custom_return_status());
		// The marker view is shown only when the return status equals "2", ignoring case, and
		// hidden otherwise, so recycled rows are reset.
		share_dj.setVisibility(mNewUserRecord.get_return_status()
				.equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);

		return convertView;
	}

	/**
	 * 加载完数据
	 * 
	 * @param json
	 */
	protected void afterLoad(String json) {
		// Gson needs the full generic type through TypeToken so the data field becomes a list of
		// NewUserRecord rather than raw maps.
		WebData<List<NewUserRecord>> mWebData = (WebData<List<NewUserRecord>>) GsonUtil.getObject(
				json, new TypeToken<WebData<List<NewUserRecord>>>() {
				}.getType());
		// The footer's loading state is ended before the result is checked, so it stops even when
		// the reply is a failure.
		rootlayout.stopLoad();
		if (mWebData.isSucceed()) {
			// An empty page means there is nothing more to load: LoadedAll marks the end and index
			// is not advanced.
			if (mWebData.getData().size() == 0) {
				rootlayout.LoadedAll();
			} else {
				// On the first page old rows are dropped, so a fresh load replaces the list
				// instead of doubling it.
				if (index == 0) {
					ms.clear();
				}
				index++;
				ms.addAll(mWebData.getData());
			}
		}
		// Runs for success, failure and empty pages alike, so the empty-state view always matches
		// what ms holds now.
		mStandardAdapter.notifyDataSetChanged();
		if (ms.isEmpty()) {
			txt_no_member.setVisibility(View.VISIBLE);
			list_of_member.setVisibility(View.GONE);
		} else {
			txt_no_member.setVisibility(View.GONE);
			list_of_member.setVisibility(View.VISIBLE);
		}

	}

}
