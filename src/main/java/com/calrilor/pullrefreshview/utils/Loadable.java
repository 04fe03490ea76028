/*
 * Extends FlingLayout's scroll listener with a query for the view's height and a setter through
 * which the PullRefreshLayout is handed in.
 */
package com.calrilor.pullrefreshview.utils;

import com.calrilor.pullrefreshview.layout.FlingLayout;
import com.calrilor.pullrefreshview.layout.PullRefreshLayout;

public interface Loadable extends FlingLayout.OnScrollListener {//向下滚动，底部的触发事件的接口

	int getSpanHeight();

	void setPullRefreshLayout(PullRefreshLayout refreshLayout);
}
