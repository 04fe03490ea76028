/*
 * Shows the order categories and opens the order list for whichever category view was tapped.
 */
package com.brivivio.mo2o.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;

import java.util.HashMap;

public class UserOrdersActivity extends TitleBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_orders);
	}

	public void gotoOrderList(View view){
		showLoading(true);

		// The tapped view's tag becomes the "orderType" entry in a HashMap sent as the "data"
		// extra.
		String orderType = view.getTag().toString();

		Intent nextIntent = new Intent();
		nextIntent.setClass(this, UserOrdersListActivity.class);
		HashMap<String, String> dataMap = new HashMap<>();
		dataMap.put("orderType", orderType);
		nextIntent.putExtra("data", dataMap);
		startActivity(nextIntent);

		showLoading(false);
	}
}
