/*
 * Base container holding an Adapter and one selected position. Setting an adapter, or a data
 * change, clamps the selection into range and requests a layout. checkSelectionChanged then tells
 * the listener only when the position differs from the last one reported. Subclasses supply
 * getSelectedView and the layout of children.
 */
package com.brivivio.mo2o.widget.wheelView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * 带选中项的适配器容器
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	public static final int INVALID_POSITION = -1;

	T mAdapter;
	int mSelectedPosition = INVALID_POSITION;
	/**
	 * Last position reported to the listener, used to suppress repeat notices.
	 */
	int mOldSelectedPosition = INVALID_POSITION;
	OnItemSelectedListener mOnItemSelectedListener;

	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Keeps the index but clamps it to the new count: selected 10 with 5 items becomes 4,
			// and an empty adapter gives INVALID_POSITION and onNothingSelected.
			setSelectedPositionInt(mSelectedPosition);
			requestLayout();
			checkSelectionChanged();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public T getAdapter() {
		return mAdapter;
	}

	public void setAdapter(T adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		// A new adapter always starts at index 0, or INVALID_POSITION when it is empty.
		setSelectedPositionInt(0);
		requestLayout();
		checkSelectionChanged();
	}

	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public Object getSelectedItem() {
		int position = mSelectedPosition;
		// Returns null for an invalid position, which callers such as DateSelectView read as 0.
		if (position >= 0 && position < getCount()) {
			return mAdapter.getItem(position);
		}
		return null;
	}

	public abstract View getSelectedView();

	/**
	 * 选中位置，超出范围时取最近的一项
	 */
	protected void setSelectedPositionInt(int position) {
		int count = getCount();
		if (count == 0) {
			mSelectedPosition = INVALID_POSITION;
		} else {
			// With 12 items, 15 becomes 11 and -3 becomes 0.
			mSelectedPosition = Math.max(0, Math.min(position, count - 1));
		}
	}

	protected void checkSelectionChanged() {
		// Only a change of index notifies; new items at the same index do not.
		if (mSelectedPosition == mOldSelectedPosition) {
			return;
		}
		mOldSelectedPosition = mSelectedPosition;
		if (mOnItemSelectedListener == null) {
			return;
		}
		if (mSelectedPosition >= 0) {
			// requestLayout does not lay out at once, and TosGallery sets its selected view during
			// layout, so the view passed here can still be null or stale.
			mOnItemSelectedListener.onItemSelected(this, getSelectedView(), mSelectedPosition,
					mAdapter.getItemId(mSelectedPosition));
		} else {
			mOnItemSelectedListener.onNothingSelected(this);
		}
	}
}
