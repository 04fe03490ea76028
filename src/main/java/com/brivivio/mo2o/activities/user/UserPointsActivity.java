/*
 * Shows the member's points balance and a paged list of point changes. onCreate runs initData,
 * initView and initEvent in that order, because initEvent needs both the member data and the
 * views. PointPageFataHelper fetches pages for the member id, 20 items at a time starting at
 * offset 0. It reports back through the PageDataHelprAmpl callbacks, which fill or refresh the
 * adapter, and the adapter asks CreateView to draw each row.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.point.PointPageFataHelper;
import com.brivivio.mo2o.model.point.ItemPoint;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;

import java.util.List;

/**
 * 用户积分
 *
 */
public class UserPointsActivity extends TitleBarActivity implements StandardAdapter.OnCreateViewListener,PageDataHelper.PageDataHelprAmpl<ItemPoint>{


	UserInfos userInfo;
	/**
	 * Points string taken from the stored user info and shown as-is in the header.
	 */
	String user_points = "";
	
	TextView txt_user_point;
	
	PointPageFataHelper pointPageFataHelper;
	
	ListView listView;
	
	StandardAdapter standardAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_points);
		

		initData();
		
		initView();
		
		initEvent();
		
		
	}

	
	
	private void initData(){
		
		userInfo = LoginManager.getInstance(this).getUserInfos();
		user_points = userInfo.getPoints();
		
	}
	
	
	
	private void initView(){
		
		txt_user_point = (TextView) findViewById(R.id.txt_user_point);
		listView = (ListView) findViewById(R.id.list);
		
		
	}
	
	
	private void initEvent(){
		
		standardAdapter = new StandardAdapter();
		standardAdapter.setOnCreateViewListener(this);
		listView.setAdapter(standardAdapter);
		
		txt_user_point.setText(user_points);
		
		pointPageFataHelper = new PointPageFataHelper(this);
		
		// The helper is given member id, start, count, callback and root view before init starts
		// loading.
		pointPageFataHelper.setParams(userInfo.getMemberId());
		pointPageFataHelper.setStart(0);
		pointPageFataHelper.setCount(20);
		pointPageFataHelper.setPageDataHelprAmpl(this);
		pointPageFataHelper.setRootView(this);
		pointPageFataHelper.init();
		
	}



	@Override
	public void onRequest(List<ItemPoint> data,List<ItemPoint> requestData) {
		showLoading(false);
		standardAdapter.setData(data);
	}



	@Override
	public void onLoad(List<ItemPoint> data) {
		standardAdapter.notifyDataSetChanged();
	}



	@Override
	public void onEnd() {
		
		showToastMsg(getResources().getString(R.string.the_last_page));
		
	}



	@Override
	public void onError(String msg) {
		
		// An empty message is treated as a network failure and shown as a toast; a server message
		// is shown in a dialog.
		if(TextUtils.isEmpty(msg))
		{
			showToastMsg(getResources().getString(R.string.NetWorkingError));
		}else
		{
			showMsg(msg);
		}
		
	}



	@Override
	public View CreateView(int position, View convertView, ViewGroup parent,
			List<?> mList) {
		
		// Rows are reused; a new row is inflated only when no recycled view is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.points_list_item, parent, false);
		}
		
		
		TextView txt_point = (TextView) convertView.findViewById(R.id.txt_point);
		TextView txt_operDate = (TextView) convertView.findViewById(R.id.txt_operDate);
		TextView txt_remark = (TextView) convertView.findViewById(R.id.txt_remark);
		TextView txt_balance = (TextView) convertView.findViewById(R.id.txt_balance);
		
		
		// The row's item is fetched by position through the list's adapter.
		ItemPoint itemPoint = (ItemPoint) listView.getAdapter().getItem(position);

		
		
		int point = itemPoint.getPoint();
		
		
		// Positive values get a plus sign; e.g. 15 shows "+15", -3 shows "-3" and 0 shows "0".
		String point_str = point+"";
		if (point > 0) {
			point_str = "+"+ point;
		}
		
		
		txt_point.setText(point_str);
		txt_operDate.setText(itemPoint.getOperDate());
		txt_remark.setText(itemPoint.getRemark());
		txt_balance.setText(itemPoint.getPointBalance());
		
		
		return convertView;
	}
}
