/*
 * Has the same shape as Loadable: a FlingLayout scroll listener that reports a span height and is
 * given its owning PullRefreshLayout.
 */
package com.calrilor.pullrefreshview.utils;

import com.calrilor.pullrefreshview.layout.FlingLayout;
import com.calrilor.pullrefreshview.layout.PullRefreshLayout;

public interface Refreshable extends FlingLayout.OnScrollListener {//向下拉时，触顶的触发事件的接口

	int getSpanHeight();//这个控件所占的高度

	void setPullRefreshLayout(PullRefreshLayout refreshLayout);
}
