/*
 * Shows the details page of the current shake draw in a WebView. onCreate fetches the draw without
 * needing a login; afterCJ builds the content URL from Cj_id and loads it. Page script can call
 * app.goShake to open the shake screen. The share title button shares a link built from cj_id and
 * the user code.
 */
package com.brivivio.mo2o.activities.shake;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.ShareBaseActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.Titlebar;

import org.json.JSONObject;

public class ShakeAwardInfoActivity extends ShareBaseActivity {

	UserInfos userInfo;
	LinearLayout lin_no_shake;
	/**
	 * Empty until afterCJ reads it; onMenuItemClick uses it in the share link.
	 */
	String cj_id = "";
	WebView mWebView;
	
    private Handler mHandler = new Handler();
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake_award_info);
		addTilteItem(Titlebar.TITLE_BT_SHARE_TEXT);
		userInfo = LoginManager.getInstance(this).getUserInfos();
		mWebView = (WebView) findViewById(R.id.wv_info);
		showLoading(true);
		Mo2oRequestUtil.getInstance(this).getChoujiangALLEntityNotLogin().continueWith(new HttpContinuation<Object>(){
			@Override
			public Object httpThen(String data) throws Exception {
				showLoading(false);
				if (data != null) {
					afterCJ(data);
				} else{
					mWebView.setVisibility(View.GONE);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	public void loadUrl(String url) {
		if (mWebView != null) {
			mWebView.loadUrl(url);
			mWebView.reload();
		}
	}

	public void initWebView(String url) {
		WebSettings settings = mWebView.getSettings();

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		settings.setSavePassword(false);
		settings.setSaveFormData(false);

		settings.setJavaScriptEnabled(true);

		settings.setSupportZoom(false); // 禁用缩放

		settings.setNeedInitialFocus(false);

		settings.setLightTouchEnabled(false);

		// Page JavaScript reaches JSTask through the name "app". Only its @JavascriptInterface
		// method is callable from script.
		mWebView.addJavascriptInterface(new JSTask(), "app");
		if (mWebView != null) {
			mWebView.setWebViewClient(new WebViewClient() {

				public void onPageFinished(WebView view, String url) {
					// Hides the loading indicator each time a page finishes loading.
					showLoading(false);
				}

			});
			loadUrl(url);
		}
	}

	protected void afterCJ(String jsonStr) throws Exception {
		JSONObject json = new JSONObject(jsonStr);

		int code = json.getInt("code");
		String msg = json.getString("msg");
		if (code == 1) {
			JSONObject jason = json.getJSONObject("data");
			cj_id = jason.getString("Cj_id");
			// A draw id of "0" hides the share button, so no share link is offered for it.
			if(cj_id.equals("0")){
				getTitleItem(Titlebar.TITLE_BT_SHARE_TEXT).setVisibility(View.GONE);
			}
			String url = "act=shake&id=" + cj_id;
			url = Mo2oHttpIni.getContentUrl(url);
			mWebView.setVisibility(View.VISIBLE);
			initWebView(url);
		} else {
			showMsg(msg);
		}
	}
	
	final class JSTask {
		@JavascriptInterface
		public void goShake() {
			// Bridge calls arrive on a WebView worker thread. mHandler was created on the main
			// thread, so posting to it runs the navigation on the UI thread.
			mHandler.post(new Runnable() {
				public void run() {
					goSharke();
				}
			});
		}
	}

	public void goSharke(){
		MainApplicationUtil.getActivityJumpManager().gotoShake(this, null);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Loading an empty page before destroy replaces the draw page content.
		mWebView.loadData("", "text/html; charset=UTF-8", null);
		super.onDestroy();
	}

	@Override
	public void onMenuItemClick(View item, int tag) {
		if (tag == Titlebar.TITLE_BT_SHARE_TEXT) {

			// The share link is built from the draw id and the logged-in user's code, with a fixed
			// title and the site logo as its image.
			String url = Mo2oHttpIni.getShareUrl("shake", cj_id, userInfo.getUser_code());
			shareInfo.setTitle(getString(R.string.awardinfo_share_award));
			shareInfo.setUrl(url);
			shareInfo.setImageUrl(Mo2oHttpIni.DOMAIN_NAME + "initialize/logo.png");
			startShare();
		}
	}
}
