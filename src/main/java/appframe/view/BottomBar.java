/*
 * Works as a drawer that slides its content vertically by scrolling itself between mHandY, where
 * only the handle shows, and 0, where it is fully open. setHand works out mHandY after layout.
 * dispatchTouchEvent takes over a mostly vertical drag that passes the touch slop, scrolls within
 * that range and cancels the gesture for the children. On release, flingTo picks an end by
 * velocity or by position and animates there with the Scroller, which computeScroll advances frame
 * by frame. The selected state follows each open or close choice.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.Toast;

/**
 * 底部拉杆
 * 
 */
public class BottomBar extends RelativeLayout {
	private VelocityTracker mVelocityTracker;
	private Scroller mScroller;
	/**
	 * Fling speed, in pixels per second, above which the direction alone decides between open and
	 * close.
	 */
	private static final int VELOCITY = 300;
	private static final int MAX_DURATION = 400;
	private int mTouchSlop;
	private float downX;
	/**
	 * down时的Y轴点
	 */
	private float downY;
	/**
	 * 记下每次move时的Y轴点用于计算Y轴的偏移值(dy)
	 */
	private float tepmY;
	/**
	 * 是否尝试拖动成功
	 */
	private boolean isTryToScroll = false;
	/** 默认为 0,拖动手柄时记录值 */
	private int mHandY = 0;
	/** 是否允许滑动 */
	private Boolean canSlide = true;

	public BottomBar(Context context) {
		super(context);
		init(context);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScroller = createScroller();
	}

	/**
	 * 创建默认动画Scroller
	 */
	protected Scroller createScroller() {
		return new Scroller(getContext(), new DecelerateInterpolator());
	}

	public void setCanSlide(Boolean canSlide) {
		this.canSlide = canSlide;
	}

	/**
	 * 默认手柄在容器底部
	 * 
	 * @param mHandView
	 */
	public void setHand(final View mHandView) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// The result is negative: a 60 px handle in a 400 px bar gives -340, which
						// shifts the content down so that only its top 60 px show at the bottom.
						// The listener stays registered, but the 0 check makes it compute only
						// once unless the result is itself 0.
						if (mHandY == 0) {
							mHandY = mHandView.getHeight() - getHeight();
							scrollTo(0, mHandY);
						}
					}
				});
	}

	/**
	 * 默认手柄在容器顶部
	 * 
	 * @param mHandView
	 */
	public void setHand(final View mHandView, final View cev) {
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (mHandY == 0) {
							// Here the closed offset is the height of cev, and cev is then
							// stretched to the bar's height.
							mHandY = -cev.getHeight();
							ViewGroup.LayoutParams mParams = cev.getLayoutParams();
							mParams.height = getHeight();
							cev.setLayoutParams(mParams);
							scrollTo(0, mHandY);
							Toast.makeText(getContext(), "" + mHandY,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's position and asks for another frame until the scroll
		// is finished.
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	// 要拦截子空间的触机, 必须覆盖内部的dispatchTouchEvent
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// With sliding off, events go straight to the children and no velocity is tracked.
		if (!canSlide)
			return super.dispatchTouchEvent(ev);
		// 初始化速度追踪对象
		if (mVelocityTracker == null)
			mVelocityTracker = VelocityTracker.obtain();

		mVelocityTracker.addMovement(ev);
		float x = ev.getX();
		float y = ev.getY();
		boolean dispatch = false;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			tepmY = downY;
			downX = x;
			dispatch = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Direction is judged from the down point; once a drag has started, every later move
			// scrolls, even one that turns sideways.
			double dx = Math.abs(x - downX), dy = Math.abs(y - downY);
			// 尝试拖动成功, 记下拖动成功标记, 并发送CANCEL事件终止其它界面的滑动响应
			if (isTryToScroll || (dy > mTouchSlop && dy > dx)) {
				isTryToScroll = true;
				int offsetTop = getScrollY();
				// t is the finger's movement since the last move, so the content follows the
				// finger: at scrollY -200, a 30 px downward move gives endY -230, which is then
				// clamped to mHandY..0.
				int t = (int) (y - tepmY);
				int endY = -t + offsetTop;
				tepmY = y;
				if (endY <= mHandY) {
					scrollTo(0, mHandY);
				} else if (endY >= 0) {
					scrollTo(0, 0);
				} else {
					scrollTo(0, endY);
				}
				// Children receive this move as CANCEL, so the view under the finger stops
				// handling the gesture.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			dispatch = super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isTryToScroll) {
				flingTo();
				isTryToScroll = false;
			}
			dispatch = super.dispatchTouchEvent(ev);
			break;
		// Extra pointers are not dispatched and false is returned, so only the first finger drives
		// the bar.
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// 多点触控事件不分发
			break;
		default:
			dispatch = super.dispatchTouchEvent(ev);
			break;
		} 
		return dispatch;
	}

	/**
	 * 根据当前速度快速翻页
	 */
	private void flingTo() {
		mVelocityTracker.computeCurrentVelocity(1000);
		float velocityY = mVelocityTracker.getYVelocity();
		int offsetY = getScrollY();
		// A negative velocity is an upward fling, which opens the bar; a downward fling of at
		// least 300 px/s closes it.
		if (velocityY < -VELOCITY) {
			startScrollTo(offsetY, 0);
			setSelected(true);
		} else if (velocityY >= VELOCITY) {
			startScrollTo(offsetY, mHandY);
			setSelected(false);
		} else if (offsetY > mHandY * 2 / 3) {
			startScrollTo(offsetY, 0);
			setSelected(true);
		} else {
			startScrollTo(offsetY, mHandY);
			setSelected(false);
		}
	}

	/**
	 * 平滑移动布局
	 * 
	 * @param dy
	 */
	public void startScrollBy(int start, int dy) {
		// The duration in ms equals the distance in pixels, capped at MAX_DURATION: 150 px takes
		// 150 ms and 600 px takes 400 ms.
		int duration = Math.abs(dy);
		mScroller.startScroll(0, start, 0, dy,
				duration <= MAX_DURATION ? duration : MAX_DURATION);
		invalidate();
	}

	/**
	 * 平滑移动布局
	 * 
	 * @param to
	 */
	public void startScrollTo(int start, int to) {
		startScrollBy(start, to - start);
	}

	/**
	 * 根据当前位置打开或关闭
	 */
	public void openOrClose() {
		// Acts only when the bar rests exactly at one end, so calls made mid-drag or mid-animation
		// are ignored.
		if (getScrollY() == mHandY) {
			startScrollTo(mHandY, 0);
			setSelected(true);
		} else if (getScrollY() == 0) {
			startScrollTo(0, mHandY);
			setSelected(false);
		}
	}

	/**
	 * 如果还没展开则打开
	 */
	public void open() {
		if (getScrollY() != 0) {
			// Animates from mHandY to 0 whatever the current scroll position is; close likewise
			// always starts from 0.
			startScrollTo(mHandY, 0);
			setSelected(true);
		}
	}

	/**
	 * 如果还没关闭则关闭
	 */
	public void close() {
		if (getScrollY() != mHandY) {
			startScrollTo(0, mHandY);
			setSelected(false);
		}
	}
}
