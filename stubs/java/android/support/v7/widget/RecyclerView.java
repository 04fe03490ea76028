/*
 * Every adapter item gets its own bound holder and child view, all measured and placed at once,
 * and scrolling moves the view itself; the library lays out and recycles only the visible items.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A small replacement of the v7 support library's RecyclerView: it creates and binds one view holder per adapter
 * item, lets its layout manager place them, and scrolls them vertically. Only the members the app calls.
 */
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter mAdapter;
    private LayoutManager mLayout;
    /**
     * Null until set, unlike the library, which starts with a DefaultItemAnimator; no animator
     * ever runs here.
     */
    private ItemAnimator mItemAnimator;
    private OnScrollListener mScrollListener;
    final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    int mContentHeight;
    private int mPendingPosition = NO_POSITION, mPendingOffset;
    private float mLastY, mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) mAdapter.mViews.remove(this);
        mAdapter = adapter;
        if (adapter != null) adapter.mViews.add(this);
        removeAllViews();
        mHolders.clear();
        dataChanged();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /** Binds every item again, reusing the holders of the same view type. */
    @SuppressWarnings("unchecked")
    void dataChanged() {
        SparseArray<LinkedList<ViewHolder>> pool = new SparseArray<LinkedList<ViewHolder>>();
        for (ViewHolder h : mHolders) {
            if (pool.get(h.mViewType) == null) pool.put(h.mViewType, new LinkedList<ViewHolder>());
            pool.get(h.mViewType).add(h);
        }
        removeAllViews();
        mHolders.clear();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            LinkedList<ViewHolder> free = pool.get(type);
            ViewHolder holder = free != null && !free.isEmpty() ? free.removeFirst() : mAdapter.onCreateViewHolder(this, type);
            holder.mViewType = type;
            holder.mPosition = i;
            mHolders.add(holder);
            mAdapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mContentHeight = mLayout == null ? 0 : mLayout.measureChildren(this, width - getPaddingLeft() - getPaddingRight())
                + getPaddingTop() + getPaddingBottom();
        int mode = MeasureSpec.getMode(heightMeasureSpec), size = MeasureSpec.getSize(heightMeasureSpec);
        int height = mode == MeasureSpec.EXACTLY ? size : mode == MeasureSpec.AT_MOST ? Math.min(size, mContentHeight) : mContentHeight;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.mLeft, lp.mTop, lp.mLeft + child.getMeasuredWidth(), lp.mTop + child.getMeasuredHeight());
        }
        if (mPendingPosition != NO_POSITION) {
            int position = mPendingPosition;
            mPendingPosition = NO_POSITION;
            scrollToPositionWithOffset(position, mPendingOffset);
        } else {
            scrollBy(0, 0);
        }
    }

    void scrollToPositionWithOffset(int position, int offset) {
        if (position < 0 || position >= mHolders.size()) return;
        if (isLayoutRequested() || getHeight() == 0) {
            mPendingPosition = position;
            mPendingOffset = offset;
            return;
        }
        scrollBy(0, ((LayoutParams) mHolders.get(position).itemView.getLayoutParams()).mTop - offset - getScrollY());
    }

    @Override
    public void scrollBy(int x, int y) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(max, getScrollY() + y));
        // Uses View.scrollTo, so getScrollY follows the content and onScrollChanged passes dx and
        // dy to the listener; the library's RecyclerView moves its children instead, ignores
        // scrollTo and keeps getScrollY at 0.
        if (target != getScrollY()) scrollTo(0, target);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) mScrollListener.onScrolled(this, l - oldl, t - oldt);
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(mContentHeight, getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = mLastY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
            startDrag();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getY() - mDownY) > mTouchSlop) startDrag();
                if (mDragging) scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release goes straight to IDLE; there is no fling and no settling state, as there
                // is in the library.
                if (mDragging && mScrollListener != null) mScrollListener.onScrollStateChanged(this, SCROLL_STATE_IDLE);
                mDragging = false;
                return true;
        }
        return false;
    }

    private void startDrag() {
        mDragging = true;
        mLastY = mDownY;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (mScrollListener != null) mScrollListener.onScrollStateChanged(this, SCROLL_STATE_DRAGGING);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        int mLeft, mTop;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mViews = new ArrayList<RecyclerView>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Every notify method below comes here, so one changed, moved, inserted or removed item
         * rebuilds and rebinds the whole list with no item animation, unlike the library.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<RecyclerView>(mViews)) view.dataChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mViewType;
        }
    }

    /** Places the item views; the real library's layout managers also recycle them. */
    public static abstract class LayoutManager {
        RecyclerView mRecyclerView;

        /** Measures and places every child at its unscrolled position; returns the content height. */
        abstract int measureChildren(RecyclerView parent, int width);

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) mRecyclerView.scrollToPositionWithOffset(position, 0);
        }

        /**
         * Jumps at once with no animation, where the library's LinearLayoutManager animates the
         * scroll.
         */
        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
            scrollToPosition(position);
        }

        public View findViewByPosition(int position) {
            return mRecyclerView == null || position < 0 || position >= mRecyclerView.mHolders.size()
                    ? null : mRecyclerView.mHolders.get(position).itemView;
        }

        static void measureChild(View child, int left, int top, int width) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), lp.leftMargin + lp.rightMargin, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), lp.topMargin + lp.bottomMargin, lp.height));
            lp.mLeft = left + lp.leftMargin;
            lp.mTop = top + lp.topMargin;
        }
    }

    public static class State {
    }

    public static abstract class ItemAnimator {
        private long mAddDuration = 120, mRemoveDuration = 120, mMoveDuration = 250, mChangeDuration = 250;

        public void setAddDuration(long addDuration) {
            mAddDuration = addDuration;
        }

        public void setRemoveDuration(long removeDuration) {
            mRemoveDuration = removeDuration;
        }

        public void setMoveDuration(long moveDuration) {
            mMoveDuration = moveDuration;
        }

        public void setChangeDuration(long changeDuration) {
            mChangeDuration = changeDuration;
        }
    }

    public static abstract class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
