/*
 * Shows a paged list of members tied to the logged-in member, each row giving registration time,
 * name and level. onCreate wires the pull layout, list and adapter and loads the first page. load
 * requests page index + 1 and passes the JSON reply to afterLoad on the UI thread, which appends
 * rows or, when the very first page is empty, swaps the whole list for an empty-state view.
 * Pulling up calls load again; pulling down does nothing.
 */
package com.brivivio.mo2o.activities.proxy;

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
import com.brivivio.mo2o.model.proxy.UserVip;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;
import com.brivivio.mo2o.widget.refresh.ShareLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员等级显示页面
 * 
 * 
 */
public class UserVipActivity extends TitleBarActivity implements
		StandardAdapter.OnCreateViewListener {
	UserInfos userInfos;
	FlingLayout rootlayout;
	PullableListView scroller;
	StandardAdapter mStandardAdapter;
	MyLoadMoreView moreView;
	ShareLoadMoreView mShareLoadMoreView;
	/**
	 * Backing list of the adapter; afterLoad is the only place rows are added.
	 */
	List<UserVip> ms;
	View list_empty_member;
	/**
	 * Count of non-empty pages received; the next request asks for index + 1.
	 */
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_vip);
		userInfos = LoginManager.getInstance(this).getUserInfos();
		rootlayout = (FlingLayout) findViewById(R.id.root_layout);
		scroller = (PullableListView) findViewById(R.id.scroller);
		list_empty_member = findViewById(R.id.list_empty_layout);

		moreView = new MyLoadMoreView(this);
		ms = new ArrayList<UserVip>();
		mStandardAdapter = new StandardAdapter(ms);
		mStandardAdapter.setOnCreateViewListener(this);
		rootlayout.setSildinger(scroller);
		rootlayout.setFooter(moreView);
		scroller.setAdapter(mStandardAdapter);
		// Returning false from onRefresh disables pull-down reload; onLoadMore fetches the next
		// page and returns true.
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
		// Reset to page zero so afterLoad treats the first reply as a fresh list.
		index = 0;
		load();
	}

	private void load() {
		showLoading(true);
		// With index 0 the page sent is "1"; each non-empty reply raises index by one, so later
		// pulls ask for "2", "3" and so on.
		Mo2oRequestUtil.getInstance(this)
				.getNewuserlistByparentid(userInfos.getMemberId(),
						index + 1 + "")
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
		// Inflate a row only when no recycled view is given; otherwise its text views are
		// overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_vip_list, parent, false);
		}

		TextView timeTv = (TextView) convertView.findViewById(R.id.vip_time);
		TextView nameTv = (TextView) convertView
				.findViewById(R.id.vip_username);
		TextView idTv = (TextView) convertView.findViewById(R.id.vip_userid);

		UserVip mUserVip = (UserVip) mList.get(position);
		timeTv.setText(mUserVip.getReg_time());
		nameTv.setText(mUserVip.getReal_name());
		// The view with id vip_userid is given the level name, not an id.
		idTv.setText(mUserVip.getLevel_name());
		return convertView;
	}

	/**
	 * 加载完数据
	 * 
	 * @param json
	 */
	protected void afterLoad(String json) {
		// The TypeToken keeps the generic type, so Gson builds a list of UserVip inside the
		// WebData wrapper.
		WebData<List<UserVip>> mWebData = (WebData<List<UserVip>>) GsonUtil
				.getObject(json, new TypeToken<WebData<List<UserVip>>>() {
				}.getType());
		// Stop the footer's loading state first so it ends whatever the outcome.
		rootlayout.stopLoad();
		if (mWebData.isSucceed()) {
			if (mWebData.getData().size() == 0) {
				// An empty page marks the end of the data and leaves index unchanged.
				rootlayout.LoadedAll();
				// Only an empty first page (index 0) hides the whole list and shows the empty
				// layout; an empty later page keeps the rows already loaded.
				if (index == 0) {
					rootlayout.setVisibility(View.GONE);
					list_empty_member.setVisibility(View.VISIBLE);
				}
				// Returning here skips notifyDataSetChanged, which is not needed because ms was
				// not changed.
				return;
			} else {
				// The first page replaces any earlier rows instead of appending to them.
				if (index == 0) {
					ms.clear();
				}
				index++;
				ms.addAll(mWebData.getData());
			}
		}

		mStandardAdapter.notifyDataSetChanged();
	}

}
