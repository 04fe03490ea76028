/*
 * Pages a PagerAdapter vertically, one page per view height, stacking positions top to bottom and
 * showing the current one by scrolling. populate keeps the current page and its neighbours live in
 * items, and onLayout places each child at position times height by matching it to its item. Drags
 * scroll directly, a Scroller animates settling, and scroll changes report through onPageScrolled.
 */
package appframe.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 竖直翻页的 ViewPager(使用 PagerAdapter)，保留当前页和上下相邻页
 */
public class VerticalViewPager extends ViewGroup {

	private PagerAdapter adapter;
	/**
	 * Page objects from instantiateItem keyed by adapter position; only these pages are live.
	 */
	private final SparseArray<Object> items = new SparseArray<Object>();
	private int curItem;
	private final Scroller scroller;
	private VelocityTracker velocityTracker;
	private float downY, lastY;
	private boolean dragging;
	private final int touchSlop;
	private final int minFlingVelocity;

	public VerticalViewPager(Context context) {
		this(context, null);
	}

	public VerticalViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public void setAdapter(PagerAdapter adapter) {
		if (this.adapter != null) {
			for (int i = items.size() - 1; i >= 0; i--)
				this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
			items.clear();
		}
		this.adapter = adapter;
		curItem = 0;
		scrollTo(0, 0);
		populate();
	}

	public PagerAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return curItem;
	}

	public void setCurrentItem(int item) {
		setCurrentItem(item, true);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		if (adapter == null)
			return;
		// Clamps into range, e.g. 7 with 5 pages gives 4; with no pages count - 1 is -1 and the
		// max makes it 0.
		curItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
		populate();
		int y = curItem * getHeight();
		if (smoothScroll) {
			// The smooth path animates from the current scroll to the page top, and computeScroll
			// then steps it each frame.
			scroller.startScroll(0, getScrollY(), 0, y - getScrollY());
			invalidate();
		} else {
			scroller.abortAnimation();
			scrollTo(0, y);
			pageScrolled();
		}
	}

	/**
	 * 重新生成页面：销毁已变化(POSITION_NONE)或超出范围的页，生成当前页及相邻页
	 */
	private void populate() {
		if (adapter == null)
			return;
		int count = adapter.getCount();
		adapter.startUpdate(this);
		for (int i = items.size() - 1; i >= 0; i--) {
			int position = items.keyAt(i);
			Object object = items.valueAt(i);
			// A page goes if it is past the end, more than one away from the current page, or the
			// adapter marks it POSITION_NONE.
			if (position >= count || Math.abs(position - curItem) > 1
					|| adapter.getItemPosition(object) == PagerAdapter.POSITION_NONE) {
				items.removeAt(i);
				adapter.destroyItem(this, position, object);
			}
		}
		// Creates any missing page among current-1 to current+1 clamped to the adapter range; at
		// item 0 with 3 pages that is 0 and 1.
		for (int position = Math.max(0, curItem - 1); position <= Math.min(count - 1, curItem + 1); position++) {
			if (items.get(position) == null)
				items.put(position, adapter.instantiateItem(this, position));
		}
		if (items.get(curItem) != null)
			adapter.setPrimaryItem(this, curItem, items.get(curItem));
		adapter.finishUpdate(this);
		requestLayout();
	}

	private int positionOf(View child) {
		for (int i = 0; i < items.size(); i++) {
			if (adapter.isViewFromObject(child, items.valueAt(i)))
				return items.keyAt(i);
		}
		// -1 for a child that belongs to no live page, which onLayout then skips.
		return -1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec), height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = positionOf(child);
			if (position >= 0)
				child.layout(0, position * height, r - l, (position + 1) * height);
		}
		// Snaps to the current page, e.g. after a height change, but only when no scroller
		// animation or drag is moving the scroll.
		if (scroller.isFinished() && !dragging && getScrollY() != curItem * height)
			scrollTo(0, curItem * height);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			pageScrolled();
			postInvalidate();
		}
	}

	private void pageScrolled() {
		int height = getHeight();
		if (adapter == null || adapter.getCount() == 0 || height == 0)
			return;
		// E.g. scrollY 1500 with height 1000 gives position 1, offset 500 px, fraction 0.5.
		int position = getScrollY() / height;
		int offsetPixels = getScrollY() - position * height;
		onPageScrolled(position, offsetPixels / (float) height, offsetPixels);
	}

	/**
	 * 翻页滚动时调用
	 */
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			// A down during a running settle grabs the pages at once and stops the animation where
			// it is.
			dragging = !scroller.isFinished();
			scroller.abortAnimation();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null || adapter.getCount() == 0)
			return false;
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				dragging = true;
				int max = (adapter.getCount() - 1) * getHeight();
				// Moves by the finger delta since the last event, clamped between the first and
				// last page tops.
				scrollTo(0, Math.max(0, Math.min(max, getScrollY() + (int) (lastY - ev.getY()))));
				lastY = ev.getY();
				pageScrolled();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				// Without a fling, settles on the nearest page, e.g. scrollY 1600 over height 1000
				// rounds to 2.
				int target = getHeight() == 0 ? curItem : Math.round(getScrollY() / (float) getHeight());
				if (Math.abs(velocity) > minFlingVelocity)
					target = velocity < 0 ? curItem + 1 : curItem - 1;
				velocityTracker.recycle();
				velocityTracker = null;
				dragging = false;
				setCurrentItem(target, true);
				break;
		}
		return true;
	}
}
