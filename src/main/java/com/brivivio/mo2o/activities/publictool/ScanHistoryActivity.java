/*
 * Lists the saved scan history entries as inflated rows, each showing the image, name, SN and how
 * long ago the code was scanned. Tapping a row reads the entry from the view tag and opens goods
 * detail through the app's jump manager with the entry's type, product SN and goods id.
 */
package com.brivivio.mo2o.activities.publictool;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.util.ScanHistory;
import com.brivivio.mo2o.util.ScanHistory.ScanHistoryEntity;
import com.brivivio.mo2o.utils.GlideUtil;

import java.util.HashMap;

public class ScanHistoryActivity extends TitleBarActivity {

	private ScanHistory scanHistory;
	private LinearLayout linearList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_history);
		scanHistory = new ScanHistory(this);
		linearList = (LinearLayout) findViewById(R.id.scan_history_linear_list);
		initList();
	}
	
	/**
	 * An empty history shows only the no-scan view. Otherwise next() is called until it returns
	 * null, adding one row per entry in the order next() yields them.
	 */
	private void initList(){
		if (scanHistory.size() == 0) {
			findViewById(R.id.scan_history_no_scan).setVisibility(View.VISIBLE);
		} else {
			ScanHistory.ScanHistoryEntity entity = scanHistory.next();
			while (entity != null) {
				View view = getLayoutInflater().inflate(
						R.layout.scan_history_linear_list_item, null);
				ImageView img = (ImageView) view
						.findViewById(R.id.scan_history_linear_list_item_image);
				TextView txtTitle = (TextView) view
						.findViewById(R.id.scan_history_linear_list_item_text_title);
				TextView txtCode = (TextView) view
						.findViewById(R.id.scan_history_linear_list_item_text_code);
				TextView txtTime = (TextView) view
						.findViewById(R.id.scan_history_linear_list_item_text_time);
				GlideUtil.loadImage(entity.goodsImageUrl, img);
				txtTitle.setText(entity.goodsName);
				txtCode.setText(entity.goodsSN);
				txtTime.setVisibility(View.VISIBLE);
				txtTime.setText(getTimeGap(entity.scanTime));
				LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Each row gets a 10 dp bottom margin converted to pixels.
				params.setMargins(0, 0, 0, SystemConfig.dip2px(this, 10));
				view.setLayoutParams(params);
				// The entity is kept as the row's tag so the shared click logic can tell which
				// entry was tapped.
				view.setTag(entity);
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (v.getTag() != null) {
							try {
								ScanHistoryEntity entity = (ScanHistoryEntity) v
										.getTag();
								submitCode(entity);
							} catch (ClassCastException e) {
								e.printStackTrace();
							}
						}
					}
				});
				linearList.addView(view);
				entity = scanHistory.next();
			}
		}
	}
	/**
	 * Unlike ScanActivity, this sends productSn as well as goodsType and goodsId, and it routes
	 * through the jump manager instead of starting the detail activity directly.
	 */
	private void submitCode(ScanHistoryEntity entity) {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("goodsType", entity.goodsType);
		dataMap.put("productSn", entity.productSN);
		dataMap.put("goodsId", entity.goodsID);
		MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(this,
				dataMap);
	}



	/**
	 * scanTime is in milliseconds, since it is subtracted from System.currentTimeMillis(). The gap
	 * is cut to whole seconds and shown in the largest unit it reaches, with a month counted as 30
	 * days and a year as 365. For example, a gap of 90,000 s passes the day check (86,400) and
	 * gives "1" plus the days-ago text, while 59 s stays in seconds.
	 */
	private String getTimeGap(long scanTime) {
		final long year = 60 * 60 * 24 * 365;
		final long month = 60 * 60 * 24 * 30;
		final long day = 60 * 60 * 24;
		final long hour = 60 * 60;
		final long minute = 60;
		long gen = (System.currentTimeMillis() - scanTime) / 1000;
		String str;
		if (gen >= year) {
			str = String.valueOf(gen / year) 
					+ getString(R.string.clock_tips_years_ago);
		} else if (gen >= month) {
			str = String.valueOf(gen / month) 
					+ getString(R.string.clock_tips_months_ago);
		} else if (gen >= day) {
			str = String.valueOf(gen / day) 
					+ getString(R.string.clock_tips_days_ago);
		} else if (gen >= hour) {
			str = String.valueOf(gen / hour) 
					+ getString(R.string.clock_tips_hours_ago);
		} else if (gen >= minute) {
			str = String.valueOf(gen / minute)
					+ getString(R.string.clock_tips_minutes_ago);
		} else {
			str = String.valueOf(gen)
					+ getString(R.string.clock_tips_seconds_ago);
		}
		return str;
	}
}
