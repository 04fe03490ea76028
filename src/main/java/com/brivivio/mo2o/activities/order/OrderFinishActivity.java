/*
 * Shows the confirmation for a placed order. It reads order_id from the incoming data, fetches
 * that order's entity, and fills in the order number and creation time. Two buttons then lead to
 * either the menu screen or the order detail screen.
 */
package com.brivivio.mo2o.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.main.MenuorderActivity;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderFinishActivity extends TitleBarActivity {

	TextView txt_order_sn, txt_create_time;

	String order_id = "";
	JSONObject orderInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_finish);

		order_id = getData("order_id");
		txt_order_sn = (TextView) findViewById(R.id.txt_order_sn);
		txt_create_time = (TextView) findViewById(R.id.txt_create_time);
		
		showLoading(true);
		// The continuation runs on the UI thread, so afterGetData can touch views directly; a null
		// body skips parsing, but the loading indicator is hidden either way.
		Mo2oRequestUtil.getInstance(this).getALLOrderEntityByOrderID(order_id)
				.continueWith(new HttpContinuation<Object>() {

					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if (data != null) {
							afterGetData(data);
						}
						return null;
					}

				}, Task.UI_THREAD_EXECUTOR);
	}

	protected void afterGetData(String jasonStr) throws Exception {
		JSONObject jason = new JSONObject(jasonStr);
		int code = jason.getInt("code");
		String msg = jason.getString("msg");

		// A code of 1 means success; any other code shows the server's msg, and a missing key
		// throws out of httpThen.
		if (code == 1) {
			orderInfo = jason.getJSONObject("data").getJSONObject("orderEntity");
			// order_id is replaced with the server's value, which btnOrderInfoClick passes on.
			order_id = orderInfo.getString("order_id");
			String order_sn = orderInfo.getString("order_sn");
			String createTime = orderInfo.getString("createTime");
			txt_order_sn.setText(order_sn);
			txt_create_time.setText(createTime);
		} else {
			showMsg(msg);
		}
	}



	public void btnHomeClick(View view) {

		Intent intent = new Intent();
		intent.setClass(OrderFinishActivity.this, MenuorderActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing MenuorderActivity in the task is brought
		// forward and the activities above it are removed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	public void btnOrderInfoClick(View view) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, UserOrderInfoActivity.class);
		// The order id is sent as a HashMap under the "data" extra.
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("order_id", order_id);
		intent.putExtra("data", dataMap);
		startActivity(intent);
		finish();
	}
}
