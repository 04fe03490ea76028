/*
 * Advances a ViewPager one page every interval milliseconds, wrapping from the last page back to
 * the first. One Runnable posted on the view's Handler does the paging and reposts itself;
 * startAutoScroll and stopAutoScroll set the autoScroll flag and the pending post, touches pause
 * paging until the finger lifts, and window detach and attach drop and restart it.
 */
package appframe.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager，每隔 interval 毫秒翻到下一页，触摸时暂停
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 3000;
	private boolean autoScroll = false;
	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
			}
			// Reposts even when the adapter has one page or none, so paging starts once pages
			// appear.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		autoScroll = true;
		// Removing first keeps repeated starts from queuing more than one task.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(scrollTask);
			} else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				handler.removeCallbacks(scrollTask);
				handler.postDelayed(scrollTask, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes only if auto-scroll was on before detach, since detach clears the post but keeps
		// the flag.
		if (autoScroll)
			startAutoScroll();
	}
}
