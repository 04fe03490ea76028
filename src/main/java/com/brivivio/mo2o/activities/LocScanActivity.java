/*
 * Scan screen that also locates the device. On every resume the location client is started, or
 * asked for a fresh fix, and on every pause it is stopped, so it runs only while the screen is
 * visible. Each fix goes to the abstract onReceiveLocation. isStarted decides whether
 * startLocation starts the client or requests a new fix from it.
 */
package com.brivivio.mo2o.activities;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/** 扫码并定位的界面：界面显示时自动定位 */
public abstract class LocScanActivity extends ScanBaseActivity {
	private LocationClient locationClient;
	private boolean isStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				LocScanActivity.this.onReceiveLocation(location);
			}
		});
	}

	public abstract void onReceiveLocation(BDLocation location);

	@Override
	protected void onResume() {
		super.onResume();
		startLocation();
	}

	@Override
	protected void onPause() {
		// Stopping here resets isStarted, so the next onResume starts the client again instead of
		// requesting from a stopped one.
		stopLocation();
		super.onPause();
	}

	/** 开始定位 */
	protected void startLocation() {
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
		if (isStarted) {
			isStarted = false;
			locationClient.stop();
		}
	}
}
