/*
 * Header for pull-down refreshing, the mirror of the footer: offsets are positive, and it holds
 * the layout at plus its own height while REFRESHING, calling the refresh listener once on a
 * release past that height. When it leaves a release unhandled, FlingLayout animates back to 0;
 * stopRefresh() ends refreshing and collapses the owning layout.
 */
package com.calrilor.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.calrilor.pullrefreshview.utils.Refreshable;

/*
* 下拉刷新的头部：拉过自身高度松开后刷新，stopRefresh() 后收起
* */
public class BaseHeaderView extends TextView implements Refreshable {

	public static final int NONE = 0;
	public static final int PULLING = 1;
	public static final int LOOSENT_O_REFRESH = 2;
	public static final int REFRESHING = 3;

	private int state = NONE;
	private PullRefreshLayout refreshLayout;
	private OnRefreshListener onRefreshListener;

	public BaseHeaderView(Context context) {
		this(context, null);
	}

	public BaseHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		int p = (int) (16 * context.getResources().getDisplayMetrics().density);
		setPadding(p, p, p, p);
		setText("下拉刷新");
	}

	@Override
	public int getSpanHeight() {
		return getHeight();
	}

	@Override
	public void setPullRefreshLayout(PullRefreshLayout refreshLayout) {
		this.refreshLayout = refreshLayout;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public int getState() {
		return state;
	}

	private void setState(int state) {
		this.state = state;
		setText(state == REFRESHING ? "正在刷新..." : state == LOOSENT_O_REFRESH ? "松开刷新" : "下拉刷新");
	}

	@Override
	public void onScroll(FlingLayout flingLayout, int y) {
		// Only pull-down offsets count; with a 60px header, y = 30 gives PULLING, y = 75 gives
		// LOOSENT_O_REFRESH, and y = 0 resets to NONE.
		if (state != REFRESHING && y >= 0)
			setState(y == 0 ? NONE : y >= getSpanHeight() ? LOOSENT_O_REFRESH : PULLING);
	}

	@Override
	public void onScrollChange(FlingLayout flingLayout, int scrollState) {
		// Touch-scroll updates are ignored, and releases with moveY <= 0 are left to the footer,
		// since every listener receives each change.
		if (scrollState != FlingLayout.SCROLL_STATE_IDLE || flingLayout.getMoveY() <= 0)
			return;
		if (state == LOOSENT_O_REFRESH) {
			setState(REFRESHING);
			flingLayout.startMoveTo(getSpanHeight());
			if (onRefreshListener != null)
				onRefreshListener.onRefresh(this);
		} else if (state == REFRESHING) {
			flingLayout.startMoveTo(getSpanHeight());
		}
	}

	public void stopRefresh() {
		if (state == REFRESHING) {
			setState(NONE);
			if (refreshLayout != null)
				refreshLayout.startMoveTo(0);
		}
	}

	public interface OnRefreshListener {
		void onRefresh(BaseHeaderView baseHeaderView);
	}
}
