/*
 * Vertical wheel built on TosAdapterView. Dragging moves mOffset and steps mSelectedPosition one
 * item at a time; a fling, or lifting a finger mid-drag, snaps through setSelection, which clears
 * the offset and notifies listeners. Each layout pass rebuilds every child from the adapter,
 * reusing the old children as scrap. It places the selected item around the centre and fills from
 * above it down to the bottom edge.
 */
package com.brivivio.mo2o.widget.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;

/**
 * 竖直滚动的列表，停止时居中的一项为选中项
 */
public class TosGallery extends TosAdapterView<SpinnerAdapter> {

	/** 选中项相对于居中位置的偏移 */
	float mOffset = 0;
	/**
	 * Taken from the last measured child. Starting at 1 keeps the fling division and half-height
	 * math valid before the first layout.
	 */
	int mItemHeight = 1;
	View mSelectedView;
	final ArrayList<View> mScrap = new ArrayList<View>();
	final GestureDetector mGestureDetector;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onDown returns true so the detector goes on to report scroll and fling.
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is the previous y minus the current y, so it is negated to make the
				// items follow the finger.
				scrollBy(-distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// For example, 2000 px/s with 120-pixel items gives round(2000/4/120) = 4 steps; a
				// downward fling moves to earlier items, and the result is clamped to range.
				int steps = Math.round(velocityY / 4 / mItemHeight);
				setSelection(mSelectedPosition - steps, true);
				return true;
			}
		});
	}

	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
		public LayoutParams(int w, int h) {
			super(w, h);
		}
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	public void setSelection(int position, boolean animate) {
		// Clears any drag offset, so the chosen item sits exactly centred after the relayout.
		mOffset = 0;
		setSelectedPositionInt(position);
		requestLayout();
		checkSelectionChanged();
	}

	@Override
	public View getSelectedView() {
		return mSelectedView;
	}

	private void scrollBy(float dy) {
		mOffset += dy;
		// Integer half of the item height; for 120 it is 60.
		int half = mItemHeight / 2;
		// Offset 150 at position 5 with 120-pixel items gives position 4 and offset 30; the first
		// and last items stop the stepping.
		while (mOffset > half && mSelectedPosition > 0) {
			mSelectedPosition--;
			mOffset -= mItemHeight;
		}
		while (mOffset < -half && mSelectedPosition < getCount() - 1) {
			mSelectedPosition++;
			mOffset += mItemHeight;
		}
		// Clamped to plus or minus half an item, so the wheel can't be dragged past either end.
		// Position changes here notify no listener; that happens on release through setSelection.
		mOffset = Math.max(-half, Math.min(half, mOffset));
		requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = mGestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A finger lifted mid-drag snaps to the nearest item and reports it.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mOffset != 0) {
			setSelection(mSelectedPosition, true);
		}
		return handled;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every current child goes to scrap and is offered back to the adapter as convertView.
		for (int i = 0; i < getChildCount(); i++) {
			mScrap.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		mSelectedView = null;
		if (mSelectedPosition < 0) {
			return;
		}
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int centerY = (b - t) / 2;
		int position = mSelectedPosition;
		// 先向上铺满，再向下铺满
		while (position > 0 && centerY + mOffset - (mSelectedPosition - position + 0.5f) * mItemHeight > 0) {
			position--;
		}
		int count = getCount();
		for (; position < count; position++) {
			View child = mAdapter.getView(position, mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1), this);
			android.view.ViewGroup.LayoutParams lp = child.getLayoutParams();
			if (lp == null) {
				lp = generateDefaultLayoutParams();
			}
			int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			// Each child's measured height updates the item height, so items are treated as all
			// the same height.
			mItemHeight = Math.max(1, child.getMeasuredHeight());
			int top = Math.round(centerY + mOffset + (position - mSelectedPosition - 0.5f) * mItemHeight);
			addViewInLayout(child, -1, lp, true);
			child.layout(getPaddingLeft(), top, getPaddingLeft() + width, top + mItemHeight);
			if (position == mSelectedPosition) {
				mSelectedView = child;
			}
			// Stops adding once an item reaches past the bottom edge.
			if (top + mItemHeight > b - t) {
				break;
			}
		}
		// Unused scrap is dropped, so views are reused only from one pass to the next.
		mScrap.clear();
	}
}
