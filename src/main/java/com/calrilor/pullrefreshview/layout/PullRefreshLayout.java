/*
 * FlingLayout that wires header and footer children: each is given this layout and registered as a
 * scroll listener when added, and at layout time they are placed just outside the visible area,
 * above and below. Moving the content down by the header's height then reveals the header exactly.
 */
package com.calrilor.pullrefreshview.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calrilor.pullrefreshview.utils.Loadable;
import com.calrilor.pullrefreshview.utils.Refreshable;

/*
* 下拉刷新、上拉加载布局：头部(Refreshable)放在内容之上，底部(Loadable)放在内容之下
* */
public class PullRefreshLayout extends FlingLayout {

	private Refreshable header;
	private Loadable footer;

	public PullRefreshLayout(Context context) {
		super(context);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onViewAdded(View child) {
		super.onViewAdded(child);
		if (child instanceof Refreshable) {
			header = (Refreshable) child;
			header.setPullRefreshLayout(this);
			addOnScrollListener(header);
		} else if (child instanceof Loadable) {
			footer = (Loadable) child;
			footer.setPullRefreshLayout(this);
			addOnScrollListener(footer);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (header != null) {
			View v = (View) header;
			// For example, a 60px header occupies -60..0, so moveY = 60 (scrollY = -60) shows it
			// in full.
			v.layout(0, -v.getMeasuredHeight(), right - left, 0);
		}
		if (footer != null) {
			View v = (View) footer;
			v.layout(0, bottom - top, right - left, bottom - top + v.getMeasuredHeight());
		}
	}
}
