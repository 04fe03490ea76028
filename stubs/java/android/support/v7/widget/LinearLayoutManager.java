/*
 * Stacks every item view in one vertical column below the previous one's bottom margin; unlike the
 * library, items off screen are measured and placed too.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * A small replacement of the v7 support library's LinearLayoutManager: a vertical list of the item views, with
 * the visible-position and scroll-with-offset calls the app makes.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    @Override
    int measureChildren(RecyclerView parent, int width) {
        int top = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            measureChild(child, parent.getPaddingLeft(), top, width);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            top = lp.mTop + child.getMeasuredHeight() + lp.bottomMargin;
        }
        return top - parent.getPaddingTop();
    }

    public int findFirstVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        for (int i = 0; rv != null && i < rv.mHolders.size(); i++) {
            if (rv.mHolders.get(i).itemView.getBottom() > rv.getScrollY()) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    public int findLastVisibleItemPosition() {
        RecyclerView rv = mRecyclerView;
        for (int i = rv == null ? -1 : rv.mHolders.size() - 1; i >= 0; i--) {
            if (rv.mHolders.get(i).itemView.getTop() < rv.getScrollY() + rv.getHeight()) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        if (mRecyclerView != null) mRecyclerView.scrollToPositionWithOffset(position, offset);
    }
}
