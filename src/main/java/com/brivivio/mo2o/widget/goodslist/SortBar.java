/*
 * A sort bar of four text tabs, where tapping a tab selects it and reports its index and arrow
 * direction to a listener. Each tab is tagged with its index in views when registered, and the bar
 * remembers the selected index in type. type starts at -1, so the first tap always counts as a
 * change. Only a tab registered as not one-sort reverses direction when tapped again; a repeated
 * tap on a one-sort tab is ignored.
 */
package com.brivivio.mo2o.widget.goodslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;

import java.util.ArrayList;
import java.util.List;

public class SortBar extends LinearLayout implements View.OnClickListener {
    OnSortChangeListener onSortChangeListener;
    List<Item> views;
    int type = -1;

    public SortBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SortBar(Context context) {
        this(context, null);
    }

    public SortBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The inflated layout must contain the four ids below, registered in order as indices 0 to
        // 3; only goods_price uses the two-direction arrows.
        LayoutInflater.from(getContext()).inflate(R.layout.view_gv_sortbar, this, true);
        setVisibility(VISIBLE);
        views = new ArrayList<SortBar.Item>();
        addItem(R.id.new_goods, true, false);
        addItem(R.id.shelves_date, true, false);
        addItem(R.id.sales_volume, true, false);
        addItem(R.id.goods_price, false, false);
    }

    public void addItem(int id, boolean isOneSort, boolean defUp) {
        addItem(findViewById(id), isOneSort, defUp);
    }

    public void addItem(View view, boolean isOneSort, boolean defUp) {
        // The tag holds the item's index in views, and onClick parses it back to find the item.
        view.setTag(views.size());
        view.setOnClickListener(this);
        TextView tv = (TextView) view;
        if (isOneSort) {
            // One-sort items show the plain arrow and the others its _l variant; defUp picks up or
            // down.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, defUp ? R.drawable.in_gv_sortbar_up : R.drawable.in_gv_sortbar_down, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                       defUp ? R.drawable.in_gv_sortbar_up_l : R.drawable.in_gv_sortbar_down_l, 0);
        }
        Item item = new Item();
        item.view = tv;
        item.isOneSort = isOneSort;
        item.isUp = defUp;
        views.add(item);
    }

    @Override
    public void onClick(View v) {
        setCItem(Integer.parseInt(v.getTag().toString()));
    }

    public void setCItem(int type) {
        Item item = views.get(type);
        // Example of repeated taps on goods_price, which starts pointing down: the first tap
        // reports (3, false), and the second flips it up and reports (3, true). A second tap on a
        // one-sort tab returns without notifying.
        if (type == this.type) {
            if (!item.isOneSort) {
                item.isUp = !item.isUp;
                item.view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                                                  item.isUp ? R.drawable.in_gv_sortbar_up_l
                                                                          : R.drawable.in_gv_sortbar_down_l, 0);
            } else {
                return;
            }
        } else {
            if (type < 0 || type >= views.size()) {
                return;
            }
            // Selects the new tab and clears the previous one; the clearing is skipped while type
            // is still -1.
            views.get(type).view.setSelected(true);
            if (this.type >= 0 && this.type < views.size()) {
                views.get(this.type).view.setSelected(false);
            }
            this.type = type;
        }
        if (onSortChangeListener != null) {
            // The direction reported is the tapped item's current isUp, which is unchanged unless
            // it was just flipped.
            onSortChangeListener.onSortChange(this.type, item.isUp);
        }

    }

    public void setOnSortChange(OnSortChangeListener onSortChangeListener) {
        this.onSortChangeListener = onSortChangeListener;
    }

    public interface OnSortChangeListener {
        /**
         * @param sort 点击的类型
         * @param isUp 展示的是箭头向上（即商品列表显示为正序）
         */
        public void onSortChange(int sort, boolean isUp);
    }

    class Item {
        TextView view;
        boolean isUp = false;
        boolean isOneSort = false;
    }
}
