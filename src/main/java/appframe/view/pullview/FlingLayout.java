/*
 * Lets the user pull a scrolling child, set with setSildinger, past its top or bottom edge: the
 * layout scrolls itself by half the finger distance, an upward pull past the threshold starts
 * load-more and a downward one calls onRefresh. Intercept and touch handling share downY and
 * pulling, and release decides on ACTION_UP. loading blocks new pulls until stopLoad or LoadedAll,
 * and loadedAll keeps the footer in its no-more state and turns off load-more.
 */
package appframe.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import appframe.view.pullview.pullableview.Pullable;

/**
 * 下拉刷新 / 上拉加载布局：滑动视图(setSildinger)到底后继续上拉，松开时加载下一页，直到 stopLoad()
 */
public class FlingLayout extends FrameLayout {

	private View sildinger;
	private LoadMoreView footer;
	private OnRefreshListener onRefreshListener;
	private float downY;
	private boolean pulling;
	private boolean loading;
	private boolean loadedAll;
	private final int touchSlop;
	private final int minPull;

	public FlingLayout(Context context) {
		this(context, null);
	}

	public FlingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		minPull = (int) (48 * context.getResources().getDisplayMetrics().density);
	}

	public void setSildinger(View sildinger) {
		this.sildinger = sildinger;
	}

	public void setFooter(LoadMoreView footer) {
		if (this.footer != null)
			removeView((View) this.footer);
		this.footer = footer;
		addView((View) footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		footer.setState(loadedAll ? LoadMoreView.STATE_NOMORE : LoadMoreView.STATE_NORMAL);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (footer != null) {
			View v = (View) footer;
			int h = bottom - top;
			// Placed just below the layout's bottom edge, so it is off screen until the layout
			// scrolls up by its height.
			v.layout(0, h, right - left, h + v.getMeasuredHeight());
		}
	}

	private int threshold() {
		// The threshold is the larger of 48 dp and the footer height, e.g. 132 px against a 150 px
		// footer gives 150.
		return footer == null ? minPull : Math.max(minPull, ((View) footer).getHeight());
	}

	private boolean canPullUp() {
		if (sildinger instanceof Pullable)
			return ((Pullable) sildinger).canPullUp();
		// Without a Pullable, a child that cannot scroll further down counts as at its bottom;
		// with no child neither pull is possible.
		return sildinger != null && !sildinger.canScrollVertically(1);
	}

	private boolean canPullDown() {
		if (sildinger instanceof Pullable)
			return ((Pullable) sildinger).canPullDown();
		return sildinger != null && !sildinger.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			checkPull(ev);
		}
		return pulling;
	}

	private void checkPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// A pull starts only past the touch slop, in a direction the child allows, and never while
		// loading.
		if (!loading && ((dy < -touchSlop && canPullUp()) || (dy > touchSlop && canPullDown())))
			pulling = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!pulling)
					checkPull(ev);
				if (pulling) {
					// Half the finger distance gives a resisting feel; a positive offset means
					// pulled up, e.g. a 200 px upward drag scrolls 100 px.
					int offset = (int) (downY - ev.getY()) / 2;
					scrollTo(0, offset);
					if (footer != null && !loadedAll && offset > 0)
						footer.setState(offset >= threshold() ? LoadMoreView.STATE_RELEASE : LoadMoreView.STATE_NORMAL);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling)
					release(ev.getAction() == MotionEvent.ACTION_UP);
				pulling = false;
				return true;
		}
		return super.onTouchEvent(ev);
	}

	private void release(boolean up) {
		int offset = getScrollY();
		if (up && offset >= threshold() && !loadedAll && onRefreshListener != null) {
			loading = true;
			if (footer != null) {
				footer.setState(LoadMoreView.STATE_LOADING);
				scrollTo(0, ((View) footer).getHeight());
			}
			// A false return from onLoadMore means no load started, so the layout springs back at
			// once.
			if (!onRefreshListener.onLoadMore())
				stopLoad();
			return;
		}
		// A negative scroll is a downward pull; refresh fires once it reaches the threshold, then
		// the layout returns to 0.
		if (up && -offset >= threshold() && onRefreshListener != null)
			onRefreshListener.onRefresh();
		scrollTo(0, 0);
		if (footer != null && !loadedAll)
			footer.setState(LoadMoreView.STATE_NORMAL);
	}

	/**
	 * 加载结束
	 */
	public void stopLoad() {
		loading = false;
		loadedAll = false;
		scrollTo(0, 0);
		if (footer != null)
			footer.setState(LoadMoreView.STATE_NORMAL);
	}

	/**
	 * 已全部加载，不再上拉加载
	 */
	public void LoadedAll() {
		loading = false;
		loadedAll = true;
		scrollTo(0, 0);
		if (footer != null)
			footer.setState(LoadMoreView.STATE_NOMORE);
	}

	public interface OnRefreshListener {
		boolean onRefresh();

		boolean onLoadMore();
	}
}
