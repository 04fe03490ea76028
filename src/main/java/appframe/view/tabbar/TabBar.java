/*
 * Keeps a row of tab views in one horizontal LinearLayout inside a horizontal scroll view, with at
 * most one tab selected at a time. addItem appends a view, uses its list position as its view id,
 * and routes its clicks to onClick, which passes that id to setCItem. setCItem first asks the
 * optional OnClickedChange listener whether to veto the switch, then moves the selected state and
 * reports the new and previous positions. onMeasure sets each tab's width to the screen width
 * divided by oneScreenItemCount before the normal scroll-view measure runs.
 */
package appframe.view.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import appframe.utils.SystemConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项卡横向滚动
 */
public class TabBar extends HorizontalScrollView implements View.OnClickListener {
    /**
     * onClicked runs before anything changes, and returning true stops the switch; onChange runs
     * after the selected state has moved but before index is updated, so last is the old position,
     * or -1 on the first selection.
     */
    public interface OnClickedChange {
        /**
         * 切换前
         * @return true,打断切换
         */
        boolean onClicked(int index);

        void onChange(int cur, int last);
    }

    private final static int DefItemCount = 5;

    class Item {
        int index;
        View view;
        String name;
    }

    LinearLayout cevView;
    Context context;
    LinearLayout.LayoutParams chirdParams;
    List<Item> views;

    public OnClickedChange onClickedChange;

    int oneScreenItemCount;
    /**
     * Position of the selected tab; -1 means none is selected, and clear sets it back to -1.
     */
    int index = -1;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        oneScreenItemCount = DefItemCount;
        cevView = new LinearLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(cevView, params);
        cevView.setOrientation(LinearLayout.HORIZONTAL);
        views = new ArrayList<>();
        chirdParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOneScreenItemCount(int oneScreenItemCount) {
        this.oneScreenItemCount = oneScreenItemCount;
        requestLayout();
    }

    public void addItem(View view) {
        cevView.addView(view);
        Item item = new Item();
        item.view = view;
        // The position at append time also becomes the view id, which lets onClick map a click
        // back to its tab; after clear, numbering starts again at 0.
        item.index = views.size();
        view.setId(item.index);
        views.add(item);
        view.setOnClickListener(this);
    }

    public void clear() {
        index = -1;
        cevView.removeAllViews();
        views.clear();
    }

    @Override
    public void onClick(View v) {
        setCItem(v.getId());
    }

    public void setCItem(int position) {
        // Selecting the current tab again, or a position outside 0..size-1, does nothing and fires
        // no callbacks.
        if (position != index && position >= 0 && position < views.size()) {
            boolean isCut = false;
            if (onClickedChange != null) {
                isCut = onClickedChange.onClicked(position);
            }
            if (!isCut) {
                views.get(position).view.setSelected(true);
                // Before the first selection index is -1, so there is no old tab to deselect.
                if (index >= 0 && index < views.size()) {
                    views.get(index).view.setSelected(false);
                }
                if (onClickedChange != null) {
                    onClickedChange.onChange(position, index);
                }
                index = position;
            }
        }
    }

    public void setOnClickedChange(OnClickedChange onClickedChange) {
        this.onClickedChange = onClickedChange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = SystemConfig.getScreenSize(getContext())[0];
        for (Item item : views) {
            MarginLayoutParams params = (MarginLayoutParams) item.view.getLayoutParams();
            // Example: a 1080-pixel-wide screen with the default count of 5 gives each tab 216
            // pixels; integer division drops any remainder, and a count of 0 throws
            // ArithmeticException.
            params.width = width / oneScreenItemCount;
            params.height = LayoutParams.MATCH_PARENT;
            item.view.setLayoutParams(params);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
