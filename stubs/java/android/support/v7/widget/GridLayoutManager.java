/*
 * Places items in rows of spanCount cells, starting a new row when an item does not fit.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * A small replacement of the v7 support library's GridLayoutManager: rows of spanCount cells, each item taking the
 * cells its SpanSizeLookup gives.
 */
public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    };

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        mSpanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
        if (mRecyclerView != null) mRecyclerView.requestLayout();
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    @Override
    int measureChildren(RecyclerView parent, int width) {
        int top = parent.getPaddingTop(), rowHeight = 0, span = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            // Clamped to the span count here; the library throws IllegalArgumentException for a
            // larger span size instead.
            int size = Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(i));
            if (span + size > mSpanCount) {
                top += rowHeight;
                rowHeight = 0;
                span = 0;
            }
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            measureChild(child, parent.getPaddingLeft() + width * span / mSpanCount, top, width * size / mSpanCount);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            span += size;
        }
        return top + rowHeight - parent.getPaddingTop();
    }

    public static abstract class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
