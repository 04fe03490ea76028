/*
 * Container that moves its content vertically when a drag starts with the content at its top
 * (downward) or bottom (upward), following the finger at half speed. moveY holds the offset, and
 * every change reaches the registered listeners through onScroll. On release it sends
 * SCROLL_STATE_IDLE to them; if none called startMoveTo during that call, it animates back to 0
 * itself.
 */
package com.calrilor.pullrefreshview.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.calrilor.pullrefreshview.utils.Pullable;

import java.util.ArrayList;
import java.util.List;

/*
* 可拉动的布局：内容到顶后下拉、到底后上拉时整体移动，松开后通知监听者(头部/底部)决定停留位置
* */
public class FlingLayout extends FrameLayout {

	public static final int SCROLL_STATE_IDLE = 0;//松开
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;//拉动中

	private final List<OnScrollListener> onScrollListeners = new ArrayList<OnScrollListener>();
	private int moveY;//内容的位移，下拉为正
	private float lastY, downY;
	private boolean dragging;
	/**
	 * Cleared just before the idle notification and set by startMoveTo, so afterwards it tells
	 * whether a listener chose a resting position.
	 */
	private boolean moveStarted;
	private ValueAnimator animator;
	private final int touchSlop;

	public FlingLayout(Context context) {
		this(context, null);
	}

	public FlingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		onScrollListeners.add(listener);
	}

	public int getMoveY() {
		return moveY;
	}

	/** 可拉动的内容视图 */
	protected View getPullView() {
		// The first child that is not a listener is the content; header and footer views are
		// skipped because PullRefreshLayout registers them as listeners.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!(child instanceof OnScrollListener))
				return child;
		}
		return null;
	}

	private boolean isGetTop() {
		View v = getPullView();
		// At top means the content cannot scroll further up; a Pullable child decides for itself,
		// and with no content the layout counts as at top.
		return v instanceof Pullable ? ((Pullable) v).isGetTop() : v == null || !v.canScrollVertically(-1);
	}

	private boolean isGetBottom() {
		View v = getPullView();
		return v instanceof Pullable ? ((Pullable) v).isGetBottom() : v == null || !v.canScrollVertically(1);
	}

	public void moveTo(int y) {
		moveY = y;
		// Positive y gives a negative scrollY, revealing what is laid out above the top edge.
		scrollTo(0, -y);
		for (OnScrollListener l : onScrollListeners)
			l.onScroll(this, y);
	}

	/** 动画移动到 y */
	public void startMoveTo(int y) {
		moveStarted = true;
		if (animator != null)
			animator.cancel();
		animator = ValueAnimator.ofInt(moveY, y);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	private void scrollChange(int state) {
		for (OnScrollListener l : onScrollListeners)
			l.onScrollChange(this, state);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = lastY = ev.getY();
			// A touch that lands while the content is displaced is taken at once, so the user can
			// grab a held header or footer.
			dragging = moveY != 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging) {
			float dy = ev.getY() - downY;
			if ((dy > touchSlop && isGetTop()) || (dy < -touchSlop && isGetBottom())) {
				dragging = true;
				// Reset here so the first moveTo does not include the touch-slop distance.
				lastY = ev.getY();
			}
		}
		if (dragging && animator != null)
			animator.cancel();
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && (ev.getY() > downY ? isGetTop() : isGetBottom()))
					dragging = true;
				if (dragging) {
					scrollChange(SCROLL_STATE_TOUCH_SCROLL);
					// Half the finger distance, cast before the division: a 7px move gives 3, a
					// -7px move gives -3.
					moveTo(moveY + (int) (ev.getY() - lastY) / 2);
				}
				lastY = ev.getY();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging) {
					dragging = false;
					moveStarted = false;
					scrollChange(SCROLL_STATE_IDLE);
					if (!moveStarted)
						startMoveTo(0);
				}
				return true;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnScrollListener {
		void onScroll(FlingLayout flingLayout, int y);//拉动距离，下拉为正

		void onScrollChange(FlingLayout flingLayout, int state);
	}
}
