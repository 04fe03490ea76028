/*
 * Footer for pull-up loading: maps the layout's scroll offset to a state with matching text, and
 * on release either holds the layout at minus its own height and calls the load listener, or does
 * nothing so the layout springs back. Loading lasts until stopLoad() resets the state and animates
 * the owning layout to 0.
 */
package com.calrilor.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calrilor.pullrefreshview.utils.Loadable;

/*
* 上拉加载的底部：拉过自身高度松开后加载，stopLoad() 后收起
* */
public class BaseFooterView extends TextView implements Loadable {

	public static final int NONE = 0;
	public static final int PULLING = 1;
	public static final int LOOSENT_O_LOAD = 2;
	public static final int LOADING = 3;

	private int state = NONE;
	private PullRefreshLayout refreshLayout;
	private OnLoadListener onLoadListener;

	public BaseFooterView(Context context) {
		this(context, null);
	}

	public BaseFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		int p = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(p, p, p, p);
		setText("上拉加载更多");
	}

	@Override
	public int getSpanHeight() {
		// Zero before the first layout, so until then any upward pull counts as far enough.
		return getHeight();
	}

	@Override
	public void setPullRefreshLayout(PullRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public int getState() {
		return state;
	}

	private void setState(int state) {
		this.state = state;
		setText(state == LOADING ? "正在加载..." : state == LOOSENT_O_LOAD ? "松开加载" : "上拉加载更多");
	}

	@Override
	public void onScroll(FlingLayout flingLayout, int y) {
		// Only pull-up offsets (y <= 0) count; with a 60px view, y = -45 gives PULLING, y = -60
		// gives LOOSENT_O_LOAD and y = 0 resets to NONE.
		if (state != LOADING && y <= 0)
			setState(y == 0 ? NONE : -y >= getSpanHeight() ? LOOSENT_O_LOAD : PULLING);
	}

	@Override
	public void onScrollChange(FlingLayout flingLayout, int scrollState) {
		if (scrollState != FlingLayout.SCROLL_STATE_IDLE || flingLayout.getMoveY() >= 0)
			return;
		if (state == LOOSENT_O_LOAD) {
			// State becomes LOADING before the hold animation starts, so onScroll ignores the
			// animated offsets and the text stays on loading.
			setState(LOADING);
			flingLayout.startMoveTo(-getSpanHeight());
			if (onLoadListener != null)
				onLoadListener.onLoad(this);
		} else if (state == LOADING) {
			flingLayout.startMoveTo(-getSpanHeight());
		}
	}

	public void stopLoad() {
		if (state == LOADING) {
			setState(NONE);
			if (refreshLayout != null)
				refreshLayout.startMoveTo(0);
		}
	}

	public interface OnLoadListener {
		void onLoad(BaseFooterView baseFooterView);
	}
}
