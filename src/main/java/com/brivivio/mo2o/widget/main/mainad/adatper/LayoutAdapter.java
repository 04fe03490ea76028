/*
 * Abstract base adapter that also gives, for each position, the ItemLocation that AutoLayoutView
 * uses to size and place that item.
 */
package com.brivivio.mo2o.widget.main.mainad.adatper;

import android.widget.BaseAdapter;

import com.brivivio.mo2o.widget.main.mainad.view.AutoLayoutView;

/**
 * 携带Location 信息的ADdapter
 */

public abstract class LayoutAdapter extends BaseAdapter {
    public abstract AutoLayoutView.ItemLocation getItemLocation(int position);
}
