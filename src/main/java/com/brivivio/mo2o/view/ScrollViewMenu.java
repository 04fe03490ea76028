/*
 * Scroll view that reports its vertical offset to a listener during touches and keeps reporting
 * after the finger lifts. On ACTION_UP a Handler polls getScrollY every 5 ms and reposts itself
 * until two reads match, so offsets during a fling are still delivered.
 */
package com.brivivio.mo2o.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewMenu extends ScrollView {
	private menuOnScrollListener onScrollListener;
	private int lastScrollY;

	public ScrollViewMenu(Context context) {
		this(context, null);
	}

	public ScrollViewMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollViewMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(menuOnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * The Handler is bound to the constructing thread's looper, so polling and listener calls run
	 * there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = ScrollViewMenu.this.getScrollY();

			// Polling stops on the first unchanged read; the listener still gets that final offset
			// once.
			if (ScrollViewMenu.this.lastScrollY != scrollY) {
				ScrollViewMenu.this.lastScrollY = scrollY;
				ScrollViewMenu.this.handler.sendMessageDelayed(
						ScrollViewMenu.this.handler.obtainMessage(), 5L);
			}

			if (ScrollViewMenu.this.onScrollListener != null)
				ScrollViewMenu.this.onScrollListener.onScroll(scrollY);
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.onScrollListener != null) {
			// Without a listener lastScrollY is not updated here, so the first poll after release
			// compares against an older value.
			this.lastScrollY = getScrollY();
			this.onScrollListener.onScroll(this.lastScrollY);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			// Release starts the polling loop that follows any fling.
			this.handler.sendMessageDelayed(
					ScrollViewMenu.this.handler.obtainMessage(), 5L);
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface menuOnScrollListener {
		void onScroll(int scrollY);
	}

}
