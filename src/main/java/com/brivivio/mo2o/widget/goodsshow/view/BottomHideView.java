/*
 * Slides its content up by scrolling vertically between 0 (closed) and cevH (open).
 * dispatchTouchEvent claims single-finger vertical drags that pass the touch slop and outweigh
 * horizontal motion, scrolls by the finger's movement clamped to that range, and sends children a
 * cancel instead. On release, flingTo picks open or closed from velocity or position and animates
 * with the Scroller, which computeScroll advances each frame. The selected state mirrors open or
 * closed and is reported to OnStatuListener. setCevH must be called first; with cevH 0 every
 * scroll clamps to 0.
 */
package com.brivivio.mo2o.widget.goodsshow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 底部隐藏容器
 */

public class BottomHideView extends FrameLayout
{
	/**
	 * Duration is 2/3 ms per pixel, so any distance over 600px takes this 400ms cap.
	 */
	private static final int MAX_DURATION = 400;// 自动滚动最大时间
	/**
	 * Pixels per second, matching the units getYVelocity computes.
	 */
	private static final int VELOCITY = 300;// 快速滚动速度
	OnStatuListener onStatuListener;

	public BottomHideView(Context context)
	{
		this(context, null);
	}

	public BottomHideView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 1);
	}

	public BottomHideView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private float downY;
	/**
	 * Set once a drag is claimed and kept until UP or CANCEL, so later moves keep scrolling even
	 * when they turn horizontal.
	 */
	private boolean isTryToScroll = false; // 是否正在尝试滚动
	private int mTouchSlop;
	private Scroller mScroller;
	/**
	 * The last Y seen, used for per-move deltas; downY stays the anchor for the slop and direction
	 * tests.
	 */
	private float tempY;
	private float downX;

	private void init(Context context)
	{
		final ViewConfiguration conf = ViewConfiguration.get(context);
		mTouchSlop = conf.getScaledTouchSlop();
		mScroller = new Scroller(context, new DecelerateInterpolator());
	}

	/**
	 * Open distance in px; scrolling is kept within [0, cevH].
	 */
	int cevH = 0;

	public void setCevH(int cevH)
	{
		this.cevH = cevH;
	}

	@Override
	public void computeScroll()
	{
		// computeScroll runs during drawing, and invalidate asks for the next frame until the
		// Scroller finishes.
		if (!mScroller.isFinished())
		{
			if (mScroller.computeScrollOffset())
			{
				scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
				invalidate();
			}
		}
		super.computeScroll();
	}

	@SuppressLint("Recycle")
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		boolean flag = false;
		float x = event.getX();
		float y = event.getY();
		// Multi-touch events skip the drag logic and only reset the anchors, so a later
		// single-finger drag measures from here.
		if (event.getPointerCount() > 1 || (!isTryToScroll && !isCanSliding()))
		{

			this.downX = x;
			this.downY = y;
			this.tempY = y;
			flag = super.dispatchTouchEvent(event);
		}
		else
		{
			// Every single-pointer event feeds the tracker so flingTo sees the velocity of the
			// whole gesture.
			acquireVelocityTracker(event);
			int mAction = event.getAction();
			switch (mAction)
			{
				case MotionEvent.ACTION_DOWN:
					this.downX = x;
					this.downY = y;
					this.tempY = y;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (isTryToScroll)
					{
						flingTo();
						isTryToScroll = false;
						releaseVelocityTracker();
						// A finished drag is not passed to children; they already got a cancel
						// during the drag.
						return flag;
					}
					else
						releaseVelocityTracker();
					break;
				case MotionEvent.ACTION_MOVE:
					double yDiff = Math.abs(y - downY);
					int offsetY = getScrollY();
					// A downward pull while fully closed is passed through untouched, since there
					// is nothing to close.
					if (y - downY > 0 && offsetY == 0)
						break;
					if (!isTryToScroll)
					{
						// Only vertical travel beyond the slop that also exceeds horizontal travel
						// claims the gesture, so horizontal swipes still reach children.
						if (!(yDiff > mTouchSlop && yDiff > Math.abs(x - downX)))
						{
							break;
						}
						isTryToScroll = true;
					}
					// New scroll equals current scroll minus finger movement since the last move:
					// with scrollY 50 and the finger moving up 20px (y - tempY = -20), tick is 70,
					// then clamped to [0, cevH].
					int tick = -(int) (y - tempY) + offsetY;
					tempY = y;
					if (tick <= 0)
					{
						scrollTo(0, 0);
					}
					else if (tick >= cevH)
					{
						scrollTo(0, cevH);
					}
					else
					{
						scrollTo(0, tick);
					}
					// Turning the event into CANCEL before dispatch makes children drop their
					// touch state while the container owns the drag.
					event.setAction(MotionEvent.ACTION_CANCEL);
					break;
				default:
					break;
			}
			flag = super.dispatchTouchEvent(event);
		}
		return flag;
	}

	private void flingTo()
	{
		float velocity = getYVelocity();
		int offset = getScrollY();
		// Negative velocity means the finger moves up. With cevH 300 and a slow release, offset
		// 120 (> 100) opens and offset 90 closes.
		if (velocity < -VELOCITY)
		{
			startScrollTo(offset, cevH);
			setSelected(true);
		}
		else if (velocity >= VELOCITY)
		{
			startScrollTo(offset, 0);
			setSelected(false);
		}
		else if (offset > cevH / 3)
		{
			startScrollTo(offset, cevH);
			setSelected(true);
		}
		else
		{
			startScrollTo(offset, 0);
			setSelected(false);
		}
	}

	private VelocityTracker mVelocityTracker;

	private void acquireVelocityTracker(MotionEvent event)
	{
		if (null == mVelocityTracker)
		{
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
	}

	private void releaseVelocityTracker()
	{
		if (null != mVelocityTracker)
		{
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private float getYVelocity()
	{
		// 1000 gives velocity in pixels per second.
		mVelocityTracker.computeCurrentVelocity(1000);
		return mVelocityTracker.getYVelocity();
	}

	public void startScrollBy(int offsetY1, int offsetY2)
	{
		// 300px → 200ms; 900px → 600ms, capped to 400ms.
		int time = Math.abs(offsetY2) * 2 / 3;
		time = time > MAX_DURATION ? MAX_DURATION : time;
		mScroller.startScroll(0, offsetY1, 0, offsetY2, time);
		invalidate();
	}

	public void startScrollTo(int offsetY1, int offsetY2)
	{
		// startScrollBy takes a distance, so the target is turned into target minus start.
		startScrollBy(offsetY1, offsetY2 - offsetY1);
	}

	public void openOrClose()
	{
		// Acts only when fully open or fully closed; during a drag or animation it does nothing.
		if (getScrollY() == cevH)
		{
			startScrollTo(cevH, 0);
			setSelected(false);
		}
		else if (getScrollY() == 0)
		{
			startScrollTo(0, cevH);
			setSelected(true);
		}
	}

	/**
	 * Returns true only when it started opening from the closed position.
	 */
	public boolean open()
	{
		boolean data = false;
		if (getScrollY() == 0)
		{
			startScrollTo(0, cevH);
			setSelected(true);
			data = true;
		}
		return data;
	}

	/**
	 * Returns true only when it started closing from the fully open position.
	 */
	public boolean close()
	{
		boolean data = false;
		if (getScrollY() == cevH)
		{
			startScrollTo(cevH, 0);
			setSelected(false);
			data = true;
		}
		return data;
	}

	/**
	 * Subclasses may return false to let single-touch events pass through untouched unless a drag
	 * is already claimed.
	 */
	public boolean isCanSliding()
	{
		return true;
	}

	@Override
	public void setSelected(boolean selected)
	{
		// Selected doubles as the open flag; the listener fires on every call, even when the value
		// is unchanged.
		super.setSelected(selected);
		if (onStatuListener != null)
			onStatuListener.onStatuChange(selected);
	}

	public void setOnStatuListener(OnStatuListener onStatuListener)
	{
		this.onStatuListener = onStatuListener;
	}

	public interface OnStatuListener
	{
		public void onStatuChange(boolean isOpen);
	}
}
