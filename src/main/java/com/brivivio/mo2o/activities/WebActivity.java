/*
 * Shows a web page under the title bar and lets the page's scripts call back into the app. The URL
 * comes from the "url" data entry, or is built from "cateId" when no URL is given. "isFill", which
 * defaults to true, decides whether the WebView gets 10 dp margins. Scripts reach JSTask through
 * the name "app". Its methods post their work to mHandler, because JavascriptInterface calls
 * arrive on a WebView background thread and not on the UI thread.
 */
package com.brivivio.mo2o.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;

import java.util.HashMap;

public class WebActivity extends TitleBarActivity {

	WebView mWebView;
	String url;
	boolean isFill;

	private Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Content is set after super.onCreate, which builds the title bar. initData must run
		// before initEvent, which reads url and isFill.
		setContentView(R.layout.activity_web_view);
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		url = getData("url", "");
		if (TextUtils.isEmpty(url)) {
			String cateId = getData("cateId", "");
			if (!TextUtils.isEmpty(cateId)) {
				url = Mo2oHttpIni.createArticleIdWebUrl(cateId);
			}
		}

		// Only "true", in any letter case, gives true. A missing entry defaults to "true", while
		// "no" or "1" give false.
		isFill = Boolean.parseBoolean(getData("isFill", "true"));
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.web_view);

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initEvent() {
		if (!isFill) {
			// Changing the existing params object in place works only if the layout's parent
			// supplies MarginLayoutParams.
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mWebView.getLayoutParams();
			// Converts 10 dp to pixels for this screen, so the gap looks the same on all
			// densities.
			int margins = SystemConfig.dip2px(this, 10.0F);
			params.setMargins(margins, margins, margins, margins);
		}
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setNeedInitialFocus(false);
		webSettings.setLightTouchEnabled(false);
		// Page scripts call these methods as, for example, app.setTitle("News") or app.jump(type,
		// id, name).
		mWebView.addJavascriptInterface(new JSTask(), "app");

		if (mWebView != null) {
			mWebView.setWebViewClient(new WebViewClient() {

				public void onPageFinished(WebView view, String url) {
					showLoading(false);
				}

				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.indexOf("objc://") != -1) {
						return true;
					} else {
						return super.shouldOverrideUrlLoading(view, url);
					}
				}
			});

			loadUrl(url);
		}

	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
		Log.e("web", url);
		mWebView.reload();
	}
	
	public void writePage() {
		// The page name is "WEB-" plus the funcType entry, for example "WEB-3" for funcType "3".
		super.writePage("WEB-" + getData("funcType"), "");
	}
	
	

	final class JSTask {

		@JavascriptInterface
		public void alertMsg(final String req_str) {
			mHandler.post(new Runnable() {
				public void run() {
					showMsgComeBack(req_str);
				}
			});
		}
		@JavascriptInterface
		public void setTitle(final String title) {
			mHandler.post(new Runnable() {
				public void run() {
					WebActivity.this.setTitle(title);
				}
			});
		}

		@JavascriptInterface
		public void jump(final String func_type, final String cat_id, final String ad_name) {
			// The three-argument form closes this screen after a successful jump.
			jump(func_type, cat_id, ad_name, true);
		}

		@JavascriptInterface
		public void jump(final String func_type, final String cat_id, final String ad_name, final boolean isCloseThis) {
			mHandler.post(new Runnable() {
				public void run() {
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("title", ad_name);
					dataMap.put("funcType", func_type);
					dataMap.put("cateId", cat_id);
					// The screen closes only when the jump manager reports success and isCloseThis
					// is true; a failed jump leaves the web page open.
					if (MainApplicationUtil.getActivityJumpManager().FuncTypeJump(WebActivity.this, dataMap) && isCloseThis)
						finishDefAnim();
				}
			});
		}
		
		@JavascriptInterface
		public void jsAlert(final String str) {
			mHandler.post(new Runnable() {
				public void run() {
					showMsg(str);
				}
			});
		}
	}

}
