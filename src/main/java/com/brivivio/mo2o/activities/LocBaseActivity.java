/*
 * Base for titled screens that need a location fix. Each activity owns one location client and
 * passes each fix to the abstract onReceiveLocation. It tracks whether the client has been started
 * and whether a fix is still awaited. The first startLocation starts the client, later calls ask
 * it for a new fix, and onDestroy stops it.
 */
package com.brivivio.mo2o.activities;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/** 需要定位的界面，定位结果由 onReceiveLocation 返回 */
public abstract class LocBaseActivity extends TitleBarActivity {
	private LocationClient locationClient;
	private boolean isStarted = false;
	private boolean isRequestLocation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LocBaseActivity.this.onReceiveLocation(location);
				// Cleared only after the subclass has handled the fix, so isRequestLocation is
				// still true inside onReceiveLocation.
				isRequestLocation = false;
			}
		});
	}

	public abstract void onReceiveLocation(BDLocation location);

	/** 开始定位 */
	protected void startLocation() {
		isRequestLocation = true;
		// Once started, the client is asked for a fresh fix instead of being started a second
		// time.
		if (isStarted) {
			locationClient.requestLocation();
		} else {
			isStarted = true;
			locationClient.start();
		}
	}

	/** 重新定位 */
	protected void requestLocation() {
		startLocation();
	}

	protected void stopLocation() {
		isRequestLocation = false;
		if (isStarted) {
			isStarted = false;
			locationClient.stop();
		}
	}

	/** 是否正在等待定位结果 */
	public boolean isRequestLocation() {
		return isRequestLocation;
	}

	@Override
	protected void onDestroy() {
		// Stops the client before the activity is torn down, and resets both flags.
		stopLocation();
		super.onDestroy();
	}
}
