/*
 * Titled screen with sharing. It holds a ShareInfo that subclasses fill and startShare sends,
 * offers a direct share of given fields, and has an optional vibrator. The share manager is
 * created in onCreate and its SDK is stopped in onDestroy.
 */
package com.brivivio.mo2o.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;

import com.brivivio.mo2o.model.ShareInfo;
import com.brivivio.mo2o.utils.ShareManager;

/** 带分享功能的界面 */
public class ShareBaseActivity extends TitleBarActivity {
	protected ShareInfo shareInfo;
	private ShareManager shareManager;
	private Vibrator vibrator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareInfo = new ShareInfo();
		shareManager = new ShareManager(this);
	}

	/** 分享 shareInfo */
	public void startShare() {
		shareManager.share(shareInfo);
	}

	public void share(String platform, String title, String text, String url, String imageUrl) {
		shareManager.share(platform, title, text, url, imageUrl);
	}

	public void initVibrator() {
		// The vibrator is fetched once, on demand. runVibrator does nothing until initVibrator has
		// been called.
		if (vibrator == null)
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void runVibrator(long milliseconds) {
		if (vibrator != null)
			vibrator.vibrate(milliseconds);
	}

	@Override
	protected void onDestroy() {
		shareManager.stopSDK(this);
		super.onDestroy();
	}
}
