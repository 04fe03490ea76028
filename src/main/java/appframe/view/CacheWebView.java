/*
 * Wraps a PullableWebView that fills the frame, with JavaScript on and zoom off, and keeps
 * vertical drags away from a scrolling parent while the page can still scroll that way. Static
 * helpers delete the WebView cache databases and cache directory and remove cookies; onPause and
 * onResume pass through to the web view.
 */
package appframe.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import appframe.utils.SystemConfig;
import appframe.view.pullview.pullableview.PullableWebView;

import java.io.File;

public class CacheWebView extends FrameLayout {
	private PullableWebView webView;
	private static final String APP_CACAHE_DIRNAME = "web_cache";
	/**
	 * Static, so it is shared by every instance; clearWebViewCache treats null as no instance
	 * having been created yet and does nothing.
	 */
	private static String cacheDir = null;
	float downX, downY;

	public CacheWebView(Context context) {
		this(context, null);
	}

	public CacheWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CacheWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void init() {
		// 设置web view的缓存路径
		try {
			cacheDir = Environment.getDataDirectory().getAbsolutePath();

		} catch (Exception e) {
			cacheDir = getContext().getApplicationContext()
					.getDir(APP_CACAHE_DIRNAME, Context.MODE_PRIVATE).getPath();
		}
		// A tolerance of 10 dp, used by isGetBottom.
		ss = SystemConfig.dip2px(getContext(), 10.0F);
		webView = new PullableWebView(getContext());
		addView(webView, new FrameLayout.LayoutParams(-1, -1));
		webView.setClipToPadding(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(false);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setLightTouchEnabled(false);
	}

	public PullableWebView getWebView() {
		return webView;
	}

	public static void clearWebViewCache(Context context) {
		if (cacheDir == null) {
			return;
		}
		try {
			// 清理webview的缓存文件webview.db和webviewCache.db
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The directory that gets deleted is always the app's web_cache directory, whatever
			// init stored here.
			cacheDir = context.getApplicationContext()
					.getDir(APP_CACAHE_DIRNAME, Context.MODE_PRIVATE).getPath();
			// 清理webview缓存目录下的缓存数据
			File file = new File(cacheDir);
			deleteContents(file);
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void deleteContents(File dir) {
		// listFiles returns null for a plain file, which ends the recursion; each child is emptied
		// first, because a directory must be empty before it can be deleted.
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteContents(child);
			child.delete();
		}
	}

	public static void synCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		// Despite the method's name, every cookie is removed here and the change is then synced.
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	float temp;
	// 判断是否到达底部时的容差
	private int ss=0;

	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getX();
				temp = downY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				float moveX = event.getX();
				float moveY = event.getY();
				float offsetX = moveX - downX;
				float offsetY = moveY - downY;
				// Only mostly vertical drags, judged from the down point, count; dataY is the step
				// since the last move.
				if (Math.abs(offsetX) < Math.abs(offsetY)) {
					float dataY = moveY - temp;
					temp = moveY;
					// Dragging down moves the page toward its top and dragging up toward its
					// bottom; while the page can still go that way, the parent is told not to
					// intercept, so the web view scrolls instead.
					if (dataY > 0 && !isGetTop()) {
						getParent().requestDisallowInterceptTouchEvent(
								true);
					} else if (dataY < 0 && !isGetBottom()) {
						getParent().requestDisallowInterceptTouchEvent(
								true);
					}
				}
				break;
		}
		return super.dispatchTouchEvent(event);
	}

	public boolean isGetTop() {
		return webView.getScrollY() == 0;
	}

	public boolean isGetBottom() {
		// Content 1000 px tall at scale 1.5 in an 800 px view, with ss at 30, counts as bottom
		// from scrollY 1500-800-30 = 670.
		return webView.getScrollY() >= webView.getContentHeight()
				* webView.getScale() - webView.getMeasuredHeight()-ss;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onPause() {
		// Passed on only when SDK_INT is above 11.
		if (Build.VERSION.SDK_INT > 11) {
			webView.onPause();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onResume() {
		if (Build.VERSION.SDK_INT > 11) {
			webView.onResume();
		}
	}
	
	public void loadUrl(String url){
		webView.loadUrl(url);
	}

}
