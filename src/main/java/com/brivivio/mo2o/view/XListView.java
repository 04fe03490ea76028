/*
 * A ListView that reports refresh and load-more requests to an IXListViewListener. It acts as its
 * own scroll listener for load-more, and it tracks touches to detect a downward drag that is
 * released at the top.
 */
package com.brivivio.mo2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/** 可下拉刷新、滚动到底加载更多的列表 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener mListener;
    /**
     * Load-more stays off until setPullLoadEnable(true) is called; pull refresh is on by default.
     */
    private boolean mPullLoadEnable = false;
    private boolean mPullRefreshEnable = true;
    /**
     * Set when onLoadMore fires and cleared only by stopLoadMore, so every load must end with that
     * call or no later load starts.
     */
    private boolean mLoading = false;
    private float mDownY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Any later setOnScrollListener call replaces this listener and disables load-more.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On release, a downward drag of more than a quarter of the view height with item 0
        // visible triggers the refresh; at a height of 800 that means more than 200 pixels.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 在顶部下拉后松手即刷新
            if (mPullRefreshEnable && mListener != null && getFirstVisiblePosition() == 0 && ev.getY() - mDownY > getHeight() / 4)
                mListener.onRefresh();
        }
        // The event is always passed on, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last item is visible; for example, first 20, visible 5 and total 25
        // qualifies.
        if (mPullLoadEnable && !mLoading && mListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mListener.onLoadMore();
        }
    }
}
