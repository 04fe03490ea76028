/*
 * A title bar view that reads its look and behaviour from theme attributes, inflates a bar holding
 * a title, a logo, a back button and a toolbar of items, and sets the top margin of an associated
 * content view. setRootView attaches the bar and stores the content view. reSetRootViewTop then
 * combines the overlay, hide and reserve-space flags with the status bar padding and the bar
 * height to choose that margin. Toolbar events pass through this class: an external listener is
 * consulted first, and built-in items are the fallback.
 */
package com.brivivio.mo2o.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.utils.AnimUtils;
import appframe.utils.SystemConfig;
import appframe.view.ToolBar;
import appframe.view.badge.BadgeView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.util.TitleBtFactory;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.NotifyManager;

public class Titlebar extends FrameLayout implements ToolBar.OnMenuItemListener {

	/**
	 * All three constructors chain down to this one, so init runs exactly once per instance.
	 */
	public Titlebar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public Titlebar(Context context) {
		this(context, null);
	}

	public Titlebar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/** 是否覆盖在界面顶部 */
	boolean isOverlay = false;
	/** 是否隐藏此titlebar */
	boolean isHideTitleBar = false;
	/** 隐藏此titlebar后, 是否保留顶部位置 */
	boolean hasHeightOnHide = false;
	/** 当前布局下系统状态栏的高度  */
	private int statuBarHeigthInLayout = 0;

	/** 数量显示 */
	BadgeView badgeView;

	/** 容器 */
	View titlebarView;
	/** Logo */
	ImageView imgLogo;
	/** 标题 */
	TextView tvTitle;
	/** 当前界面的关联视图 */
	View cevView;
	/** 返回按钮 */
	ImageView btnComeBack;
	/**
	 * Item ids for addTilteItem. onMenuItemCreate builds default views for these ids, and id 1
	 * also opens the shopping cart when clicked.
	 */
	public final static int TITLE_BT_CART = 1;
	public final static int TITLE_BT_SHARE_TEXT = 2;
	public final static int TITLE_BT_SHARE_IMG = 3;
	public final static int TITLE_BT_CONFIRM = 4;
	/** 标题工具条 */
	ToolBar titleBtBar;
	/** titlebar自身的高度 */
	int cevHeigth = 0;

	protected View getLayout() {
		return LayoutInflater.from(getContext()).inflate(R.layout.view_page_titlebar, this, false);
	}

	protected void init(Context context) {

		// The indices read below follow the order of this array, 0 through 6.
		TypedArray ta = context.getTheme().obtainStyledAttributes(
				new int[] { R.attr.titleOverlay, R.attr.showTitleBar, R.attr.hasHeightOnHide, R.attr.windowTitleBackground, R.attr.windowTitleTextColor,
				        R.attr.windowTitleHeigth, R.attr.showTitleText });

		isOverlay = ta.getBoolean(0, false);
		// showTitleBar defaults to true, so the bar is hidden only when the theme sets it to
		// false.
		isHideTitleBar = !ta.getBoolean(1, true);
		hasHeightOnHide = ta.getBoolean(2, false);
		int id_title_bg = ta.getResourceId(3, R.color.titlebar_bg);
		int id_titleTextColor = ta.getResourceId(4, R.color.color_title);
		// Without a theme value the bar height falls back to 50dp converted to pixels.
		cevHeigth = ta.getDimensionPixelSize(5, SystemConfig.dip2px(context, 50));
		boolean showTitleText = ta.getBoolean(6, true);
		ta.recycle();
		setBackgroundResource(id_title_bg);

		// 初始化控件---------------------------------------------------------------------
		titlebarView = getLayout();
		// 添加容器
		MarginLayoutParams params = new MarginLayoutParams(LayoutParams.MATCH_PARENT, cevHeigth);
		titlebarView.setLayoutParams(params);
		addView(titlebarView);

		// These lookups only succeed because titlebarView was added as a child first.
		tvTitle = (TextView) findViewById(R.id.tv_title_titlebar);
		tvTitle.setTextColor(context.getResources().getColor(id_titleTextColor));
		tvTitle.setVisibility(showTitleText == true ? VISIBLE : GONE);
		btnComeBack = (ImageView) findViewById(R.id.title_comeBack_btn);
		imgLogo = (ImageView) findViewById(R.id.img_logo_titlebar);
		// 设置控件的操作事件---------------------------------------------------------------
		titleBtBar = (ToolBar) findViewById(R.id.title_btbar);
		titleBtBar.setOnMenuItemListener(this);

		btnComeBack.setOnClickListener(new ComeBackClickAntion());
	}

	/** 将titlebar加入界面并关联内容视图 */
	public void setRootView(Activity activity, View cevView) {
		this.cevView = cevView;
		// The bar is added to the window only if it has no parent, so repeated calls reuse the
		// existing placement.
		if (this.getParent() == null) {
			activity.getWindow().addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// INVISIBLE keeps the bar's space in layout and GONE removes it, matching hasHeightOnHide.
		if (isHideTitleBar) {
			if (hasHeightOnHide) {
				this.setVisibility(View.INVISIBLE);
			} else {
				this.setVisibility(View.GONE);
			}
		}
		// This runs after cevView is stored so the new content view receives the margin.
		reSetRootViewTop();
	}

	public void setRootView(FrameLayout fl, View cevView) {
		this.cevView = cevView;
		// Unlike the Activity variant, this one adds the bar without checking for an existing
		// parent.
		fl.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (isHideTitleBar) {
			if (hasHeightOnHide) {
				this.setVisibility(View.INVISIBLE);
			} else {
				this.setVisibility(View.GONE);
			}
		}
		reSetRootViewTop();
	}

	/** 设置当前布局下, 系统顶部状态栏的高度, 如果有的话. */
	public void setStatuBarHeigthInLayout(int statuBarHeigthInLayout) {
		this.statuBarHeigthInLayout = statuBarHeigthInLayout;
		// The padding pushes the inflated content below the status bar. The content view's margin
		// is not changed here; it picks up the new value on the next reSetRootViewTop.
		setPadding(0, statuBarHeigthInLayout, 0, 0);
	}

	/** reset cev view's margin top */
	public void reSetRootViewTop() {
		int topMargin = 0;
		// An overlaid bar, or a hidden bar that keeps no space, leaves the content at the top.
		// bringToFront makes the bar draw over it.
		if (isOverlay || (isHideTitleBar && !hasHeightOnHide)) {// 覆盖在顶部
			topMargin = 0;
			bringToFront();
		} else {// 占有位置
			topMargin = getTheoryHeigth();// 当前的titlebar 高
		}
		if (null != cevView) {
			// The content view's layout params must be MarginLayoutParams for this cast.
			MarginLayoutParams params = (MarginLayoutParams) cevView.getLayoutParams();
			// For a content view that fits system windows, the status bar part is taken out of the
			// margin. For example, with a 24px status bar and a 150px bar, 174 becomes 150, while
			// a margin of 0 stays 0.
			if (Build.VERSION.SDK_INT > 16 && cevView.getFitsSystemWindows()) {// 如果支持沉浸式并启动，计算沉浸的高度
				params.topMargin = topMargin == 0 ? 0 : (topMargin - statuBarHeigthInLayout);
			} else {
				params.topMargin = topMargin;
			}
			cevView.setLayoutParams(params);
		}
	}

	/** 获取当前环境下，Titlebar的高度 */
	public int getTheoryHeigth() {
		// For example, a 24px status bar padding plus a 150px bar gives 174.
		return statuBarHeigthInLayout + cevHeigth;// 当前的titlebar 高
	}

	// ----------- 以下是控制方法 ----------------------------------------
	/** 隐藏标题 */
	public void setHideTitlebar(boolean hide, boolean hasHeigth) {
		// Nothing happens unless the hidden state actually changes. The bar slides out or in
		// through AnimUtils rather than having its visibility set here.
		if (isHideTitleBar != hide) {
			isHideTitleBar = hide;
			if (hide)
				AnimUtils.sildeOutToTop(this);
			else
				AnimUtils.sildeInToTop(this);
			// hasHeigth is applied, and the margin recomputed, only when the bar is not overlaid
			// and the reserve-space flag differs from its current value.
			if (!isOverlay && this.hasHeightOnHide != hasHeigth) {// 当此时是遮盖状态时，隐藏与否对其没有影响
				this.hasHeightOnHide = hasHeigth;
				reSetRootViewTop();
			}
		}

	}

	/** 是否遮盖 */
	public void setTitleBarOverlay(boolean overlay) {
		// The margin is recomputed only on a real change.
		if (isOverlay != overlay) {
			isOverlay = overlay;
			reSetRootViewTop();
		}
	}

	/** 改变返回按钮的图片 */
	public void setBtnComeBackImage(int resId) {
		btnComeBack.setImageResource(resId);
	}

	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}

	/** 增加一个顶部选项 */
	public View addTilteItem(int what) {
		// Returns whatever the ToolBar returns for the given id.
		return titleBtBar.addItem(what);
	}

	/** 删除一个顶部选项 */
	public View removeTilteItem(int what) {
		return titleBtBar.removeItem(what);
	}

	/** 清除所有选项 */
	public void clearTilteItem() {
		titleBtBar.removeAllItem();
	}

	/** 获取一个顶部选项 */
	public View getTitleItem(int what) {
		// Finds the item whose tag equals the boxed id.
		return titleBtBar.findViewWithTag(what);
	}

	/** 返回按钮点击, 等同按下返回键 */
	class ComeBackClickAntion implements OnClickListener {
		@Override
		public void onClick(View v) {
			((Activity) getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	/**
	 * Sets the badgeView field to the current cart count from CountManager each time the
	 * notification fires.
	 */
	NotifyManager.OnUpdateListener onCartCountUpdata = new NotifyManager.OnUpdateListener() {

		@Override
		public void onUpdataed(Object obj) {
			BadgeUtil.showBadgeView(badgeView, CountManager.getInstance(getContext()).getCartCount());
		}
	};

	/** 是否隐藏后退按钮 */
	public void setHideComeBackBt(boolean hide) {
		btnComeBack.setVisibility(hide ? GONE : VISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The cart count listener is unregistered before detaching so a detached bar receives no
		// more updates.
		NotifyManager.removeUpdateListener(onCartCountUpdata);
		super.onDetachedFromWindow();
	}

	@Override
	public void onMenuItemClick(View item, int whatId) {
		// The external listener hears every click first. The cart id then navigates to the cart
		// whether or not a listener is set.
		if (onMenuItemListener != null) {
			onMenuItemListener.onMenuItemClick(item, whatId);
		}
		switch (whatId) {
		case TITLE_BT_CART:
			MainApplicationUtil.getActivityJumpManager().gotoShoppingCart(getContext(), null);
			break;
		default:
			break;
		}
	}

	ToolBar.OnMenuItemListener onMenuItemListener;

	public void setOnMenuItemListener(ToolBar.OnMenuItemListener onMenuItemListener) {
		this.onMenuItemListener = onMenuItemListener;
	}

	@Override
	public View onMenuItemCreate(ToolBar toolbar, int whatId) {
		// A non-null view from the external listener replaces the built-in view for that id;
		// unknown ids with no listener view give null.
		View item = null;
		if (onMenuItemListener != null) {
			item = onMenuItemListener.onMenuItemCreate(toolbar, whatId);
		}
		if (item == null) {
			switch (whatId) {
			case TITLE_BT_SHARE_IMG:
				item = TitleBtFactory.createImageItem(0, R.drawable.ic_title_bt_share, toolbar, whatId);
				break;
			case TITLE_BT_SHARE_TEXT:
				item = TitleBtFactory.createTextItem(0, getContext().getString(R.string.others_share), toolbar, whatId);
				break;
			case TITLE_BT_CART:
				View cartView = TitleBtFactory.createImageItem(0, R.drawable.ic_title_bt_cart, toolbar, whatId);
				BadgeView badgeView = BadgeUtil.bindTitleBarCartBadge(cartView);
				// For the cart, the badge's parent is returned, the container holding both the
				// icon and the badge.
				item = (View) badgeView.getParent();
				break;
			case TITLE_BT_CONFIRM:
				item = TitleBtFactory.createTextItem(0, getContext().getString(R.string.confirm), toolbar, whatId);
				break;
			default:
				break;
			}
		}

		return item;
	}

	/** 显示logo */
	public void showLogo() {
		// The logo and the title text are shown one at a time, and hideLogo restores the title.
		imgLogo.setVisibility(VISIBLE);
		tvTitle.setVisibility(GONE);
	}

	/** 隐藏logo */
	public void hideLogo() {
		imgLogo.setVisibility(GONE);
		tvTitle.setVisibility(VISIBLE);
	}

	/** 设置logo */
	public void setLogoUrl(String url) {
		// Loading is left to GlideUtil, and showLogo must be called for the logo to become
		// visible.
		GlideUtil.loadImage(url, imgLogo);
	}

	public ImageView getImgLogo() {
		return imgLogo;
	}

}
