/*
 * Attaches a custom title bar to whatever view becomes the activity's content, and keeps a cart
 * badge on that bar up to date. Every setContentView overload stores the root view and passes it
 * to initTitleBar. initTitleBar links the bar to the view and sets the title, from the "title"
 * data entry or else the activity's own title. The bar is built in onCreate, so subclasses must
 * set content only after super.onCreate. Adding item 1 registers a NotifyManager listener under
 * "CountManager_CART" that redraws the badge. onResume then asks CountManager to refresh the cart
 * count, and onDestroy unregisters the listener.
 */
package com.brivivio.mo2o.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import appframe.view.ToolBar;
import appframe.view.badge.BadgeView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.Titlebar;

public class TitleBarActivity extends BaseActivity implements ToolBar.OnMenuItemListener {
	View rootView;
	private OnCartCountUpdata onCartCountUpdata;
	private Titlebar titlebar;

	public View getRootView() {
		return rootView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs ahead of
		// super.onCreate and of any setContentView a subclass calls afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// initTitleBar uses titlebar without a null check, so any setContentView call made before
		// this line would fail.
		titlebar = createTitlebar();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the XML root's layout_ attributes. The view then goes
		// through setContentView(View) so that title bar setup happens in one place.
		rootView = LayoutInflater.from(this).inflate(layoutResID, null, false);
		setContentView(rootView);
	}

	public void setContentView(View view) {
		rootView = view;
		super.setContentView(view);
		initTitleBar(rootView);
	}

	public void setContentView(View view, ViewGroup.LayoutParams params) {
		rootView = view;
		super.setContentView(view, params);
		initTitleBar(rootView);
	}

	/**
	 * For example, a "title" entry of "Cart" sets "Cart". An empty entry falls back to the current
	 * activity title, and the title is set only if that fallback is non-empty too.
	 */
	protected void initTitleData() {
		String title = getData("title", "");
		if (TextUtils.isEmpty(title))
			title = getTitleString();

		if (!TextUtils.isEmpty(title))
			setTitle(title);

	}

	/**
	 * Overridable factory, called once from onCreate; a subclass can return its own Titlebar
	 * variant here.
	 */
	protected Titlebar createTitlebar() {
		return new Titlebar(this);
	}

	private void initTitleBar(View mView) {
		// The status bar height and root view are given to the bar before initTitleData, so
		// setTitle reaches a bar that is already attached.
		titlebar.setStatuBarHeigthInLayout(getStatuBarHeigthInLayout());
		titlebar.setRootView(this, mView);
		titlebar.setOnMenuItemListener(this);

		initTitleData();
	}

	public Titlebar getTitlebar() {
		return titlebar;
	}

	public void setHideTitlebar(boolean isHideTitleBar) {
		if (titlebar != null)
			titlebar.setHideTitlebar(isHideTitleBar, false);
	}

	public void setHideTitlebar(boolean isHideTitleBar, boolean hasHeightOnHide) {
		if (titlebar != null)
			titlebar.setHideTitlebar(isHideTitleBar, hasHeightOnHide);
	}

	public void setTitleBarOverlay(boolean isOverlay) {
		if (titlebar != null)
			titlebar.setTitleBarOverlay(isOverlay);
	}

	public void setBtnComeBackImage(int resId) {
		if (titlebar != null)
			titlebar.setBtnComeBackImage(resId);
	}

	/**
	 * Updates both the window title and the bar; getTitleString reads getTitle, so later fallbacks
	 * see this value.
	 */
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (titlebar != null)
			titlebar.setTitle(title);
	}

	public void addTilteItem(int mItemId) {
		if (titlebar != null) {
			View item = titlebar.addTilteItem(mItemId);
			
			// item 1 carries the cart badge
			if(mItemId == 1){
				BadgeView badgeView = (BadgeView) item.findViewById(R.id.badgeview);
				onCartCountUpdata = new OnCartCountUpdata(badgeView);
				NotifyManager.addUpdateListener("CountManager_CART", onCartCountUpdata);
			}
		}

	}

	public void removeTilteItem(int mItemId) {
		if (titlebar != null)
			titlebar.removeTilteItem(mItemId);

	}

	public void clearTilteItem() {
		if (titlebar != null)
			titlebar.clearTilteItem();
	}

	public View getTitleItem(int mItemId) {
		return titlebar != null ? titlebar.getTitleItem(mItemId) : null;
	}

	public String getTitleString() {
		return getTitle().toString();
	}

	/**
	 * Returns 0 when no bar exists, so callers can use the value as a layout offset without a null
	 * check.
	 */
	public int getUIOffSet() {
		return titlebar != null ? titlebar.getTheoryHeigth() : 0;
	}
	
	
	@Override
	public void onMenuItemClick(View item, int itemId) {
		
	}

	@Override
	public View onMenuItemCreate(ToolBar titleBtBar, int what) {
		return null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A refresh is requested only when a cart badge was added; the member id comes from the
		// logged-in user's info.
		if(onCartCountUpdata != null){
			CountManager.getInstance(this).upDataCartCount(LoginManager.getInstance(this).getUserInfos().getMemberId(), Mo2oConfig.COOKIE_ID);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so the listener and its badge view stop receiving updates
		// once the activity is gone.
		NotifyManager.removeUpdateListener(onCartCountUpdata);
		super.onDestroy();
	}
	
	
	class OnCartCountUpdata implements NotifyManager.OnUpdateListener{
		
		BadgeView badgeView;

		public OnCartCountUpdata(BadgeView badgeView) {
			this.badgeView = badgeView;
		}

		@Override
		public void onUpdataed(Object data) {
			BadgeUtil.showBadgeView(badgeView, CountManager.getInstance(TitleBarActivity.this).getCartCount() );
		}
	}
	
	

}
