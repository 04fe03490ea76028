/*
 * Places adapter-supplied children on a row/column grid described by each ItemLocation, where an
 * item may span several rows. setAdapter or a data change runs request, which rebuilds every child
 * with fixed width, height and margins taken from its ItemLocation. onMeasure groups children into
 * rows by row number, sums row heights and records spanning items. onLayout then walks those rows
 * left to right and pushes items right past any spanning item still occupying the row. The
 * location list, row lists, row heights and spanning list are shared between these passes, so
 * onLayout relies on the lists from the latest onMeasure.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import appframe.utils.SystemConfig;
import appframe.view.ClickAnimGroup;

import com.brivivio.mo2o.widget.main.mainad.adatper.LayoutAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 非常简单的layouView
 */
public class AutoLayoutView extends ClickAnimGroup {
    /**
     * Locations in child order, rebuilt by each request; getItemLocationAt indexes it by child
     * index.
     */
    LayoutAdapter adapter;
    List<ItemLocation> items;
    /**
     * Screen width set in init; onMeasure uses its own local width.
     */
    int width = 0;

    public AutoLayoutView(Context context) {
        this(context, null);
    }

    public AutoLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        int[] max = SystemConfig.getScreenSize(getContext());
        width = max[0];
        // Clears the flag a ViewGroup sets by default, so onDraw is called.
        setWillNotDraw(false);
    }

    public void setAdapter(LayoutAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;
            // Each call registers a new observer on the adapter, so a data change triggers
            // request.
            adapter.registerDataSetObserver(new AdapterDataSetObserver());
            request();
        }
    }

    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            request();
        }
    }

    public LayoutAdapter getAdapter() {
        return adapter;
    }

    public void request() {
        if (adapter != null) {
            items = new ArrayList<ItemLocation>();

            // All children are dropped and recreated; no view from a previous pass is reused.
            removeAllViews();
            addViews();
        }
    }

    private void addViews() {
        for (int i = 0; i < adapter.getCount(); i++) {
            ItemLocation itemLocation = adapter.getItemLocation(i);
            // convertView is always null, so the adapter must inflate a fresh view each time.
            View view = adapter.getView(i, null, this);
            // FrameLayout.LayoutParams carries margins, which the measure and layout passes read
            // back as MarginLayoutParams.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemLocation.getWidth(), itemLocation.getHeight());
            params.setMargins(itemLocation.getLeftMargin(), itemLocation.getTopMargin(), itemLocation.getRightMargin(), itemLocation.getBottomMargin());
            items.add(itemLocation);
            addView(view, params);
        }
    }

    public ItemLocation getItemLocationAt(int index) {
        return items.get(index);
    }

    /**
     * Children of each row, in order, filled by onMeasure and walked by onLayout.
     */
    private List<List<View>> mAllViews = new ArrayList<List<View>>();
    /**
     * Height of each row, parallel to mAllViews.
     */
    private List<Integer> mLineHeight = new ArrayList<Integer>();
    /**
     * Children whose ItemLocation spans more than one row.
     */
    private List<MultiRowItem> multiItemViews = new ArrayList<MultiRowItem>();

    // measure the children
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        // -1 means no row started yet, so the first child always opens a new row.
        int rowNem = -1;
        int cCount = getChildCount();
        int maxWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        // Cleared on each measure pass so rows are not added twice across repeated measurements.
        mLineHeight.clear();
        mAllViews.clear();
        multiItemViews.clear();
        List<View> lineViews = null;
        for (int i = 0; i < cCount; i++) {
            ItemLocation item = this.getItemLocationAt(i);
            View child = getChildAt(i);
            // GONE children are skipped, but a skipped last child means the i == cCount - 1 branch
            // never closes the final row.
            if (child.getVisibility() == View.GONE)
                continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Rows are split only by a change in row number, so children must arrive grouped by
            // row.
            if (rowNem != item.getRowNem()) {//换行
                lineWidth = Math.min(lineWidth, maxWidth);
                width = Math.max(width, lineWidth);
                // On the first child lineHeight is still 0, so height is unchanged.
                height += lineHeight;
                // The row being closed is stored only if one was open.
                if (rowNem >= 0) {//避免第一次添加行
                    mLineHeight.add(lineHeight);
                    mAllViews.add(lineViews);
                }

                lineViews = new ArrayList<View>();
                lineWidth = childWidth;
                lineHeight = 0;
                // Only single-row children set a row's height; a spanning child contributes 0
                // here.
                if (item.getRowCount() == 1) {//行只有一个的时候获取最大值
                    lineHeight = childHeight;
                }
                rowNem = item.getRowNem();
            } else {//同一行
                lineWidth += childWidth;

                if (item.getRowCount() == 1) {//行只有一个的时候获取最大值
                    lineHeight = Math.max(lineHeight, childHeight);
                }

            }
            lineViews.add(child);
            // The last child closes the final row, because no later row change would do it.
            if (i == cCount - 1) {//最后一个也换行
                lineWidth = Math.min(lineWidth, maxWidth);
                width = Math.max(width, lineWidth);
                height += lineHeight;
                mLineHeight.add(lineHeight);
                mAllViews.add(lineViews);
            }

            if (item.getRowCount() > 1) {
                MultiRowItem multiRowItem = new MultiRowItem();
                multiRowItem.view = child;
                multiRowItem.rowNem = item.getRowNem();
                multiRowItem.rowCount = item.getRowCount();
                multiRowItem.countNem = item.getColumnNem();
                // Height comes from the ItemLocation plus its vertical margins, not from the
                // measured view.
                multiRowItem.acualHeight = item.getHeight() + item.getBottomMargin() + item.getTopMargin();
                multiItemViews.add(multiRowItem);
            }
        }
        /**
         * 获取childlayout params 通过layout param和从viewgroup的
         * padding值得到他的理想值（即宽高）
         */
        sizeWidth = (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight();
        // EXACTLY keeps the parent's size; any other mode uses the content size plus padding.
        sizeHeight = (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(sizeWidth, sizeHeight);

    }

    /**
     * 跨行Item 在当前行结束时，按其实际高度修正当前行的高度
     */
    public int getAcualLineHeight(int afterAllHeight, int nowRowHeight, int nowRow) {
        // Among spanning items whose last row is nowRow, sums the heights of the rows above their
        // start row plus the item's own height, then returns that total less afterAllHeight, but
        // never less than nowRowHeight. Example: item starts at row 1 spanning 2 rows, row 0
        // height 100, actual height 250; for nowRow 2 the total is 350; with afterAllHeight 300
        // and nowRowHeight 40 the result is 50.
        int newHeight = 0;
        for (MultiRowItem multiRowItem : multiItemViews) {
            int hight = 0;
            if (multiRowItem.rowCount + multiRowItem.rowNem - 1 == nowRow) {//内容跨度的行 和修正的行相同 修正这里
                for (int i = 0; i < multiRowItem.rowNem; i++) {//从行开始遍历
                    hight += mLineHeight.get(i);
                }
                hight += multiRowItem.acualHeight;
            }
            newHeight = Math.max(newHeight, hight);
        }
        return Math.max(newHeight - afterAllHeight, nowRowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed from the top-left padding corner, row by row, using the row lists
        // from onMeasure.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = mAllViews.size();
        int index = 0;
        for (int i = 0; i < lineNum; i++) {
            List<View> lineViews = mAllViews.get(i);
            int lineHeight = mLineHeight.get(i);
            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                int lc = left + lp.leftMargin;
                // Every child in a row starts at the same top; vertical placement inside the row
                // comes only from its top margin.
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                int childUsedWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                // The next left is the end of this child, pushed further right past any spanning
                // item from an earlier row that still covers this row.
                left = getAcualNextItemLeft(left + childUsedWidth, getItemLocationAt(index).getRowNem(), getItemLocationAt(index).getColumnNem());
                // index advances only for visible children.
                index++;

            }
            // No row follows the last one, so index is not read past the end.
            if (i == lineNum - 1) {//结束了
                break;
            }
            // A new row starts at the left padding, shifted past spanning items that reach into
            // it.
            left = getAcualNextItemLeft(getPaddingLeft(), getItemLocationAt(index).getRowNem(), getItemLocationAt(index).getColumnNem());
            top += lineHeight;
        }

    }

    /**
     * @param nowNextLeft    按顺序排列时下一个Item 的left
     * @param nowRow         当前行
     * @param nextItemColumn 下一个Item 的列
     * @return 避开跨行Item 后下一个Item 的left
     */
    public int getAcualNextItemLeft(int nowNextLeft, int nowRow, int nextItemColumn) {
        // Spanning items qualify when they started on an earlier row, nowRow lies within their
        // span, and the item's column is greater than theirs; the result is the largest right edge
        // plus right margin among them, or nowNextLeft if that is bigger. Example: an item at row
        // 0, column 0, spanning 2 rows with right 300 and right margin 10 makes an item at row 1,
        // column 1 start at 310 or later. This relies on the spanning view having been laid out
        // already, which holds because its start row is placed first.
        int newLeft = 0;
        for (MultiRowItem multiRowItem : multiItemViews) {//遍历跨行的view
            int right = 0;
            if (multiRowItem.rowNem < nowRow && nowRow < multiRowItem.rowCount + multiRowItem.rowNem && nextItemColumn > multiRowItem.countNem) {//跨度行本上行对齐且跨度范围内
                MarginLayoutParams lp = (MarginLayoutParams) multiRowItem.view
                        .getLayoutParams();
                right = multiRowItem.view.getRight() + lp.rightMargin;
            }
            newLeft = Math.max(newLeft, right);
        }
        return Math.max(newLeft, nowNextLeft);
    }

    /**
     * Grid position, span and pixel size of one item; rows and columns are compared as numbers, so
     * start rows must increase in adapter order.
     */
    public interface ItemLocation {

        int getRowNem();

        int getColumnNem();

        int getRowCount();

        int getColumnCount();

        int getWidth();

        int getHeight();

        int getLeftMargin();

        int getTopMargin();

        int getRightMargin();

        int getBottomMargin();
    }

    /**
     * Snapshot of a spanning child: its view, start row, row span, column, and height including
     * vertical margins.
     */
    class MultiRowItem {
        int acualHeight;
        View view;
        int rowNem;
        int rowCount;
        int countNem;

    }
}
