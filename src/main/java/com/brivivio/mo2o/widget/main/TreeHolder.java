/*
 * Holds the icon, name and summary views of one tree row, looked up once from the item view in the
 * constructor; getView returns that row view.
 */
package com.brivivio.mo2o.widget.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.calrilor.treehelper.adapter.holder.TreeViewHolder;

/**
 * 左侧分类树的行
 */
public class TreeHolder extends TreeViewHolder {

    ImageView icon;
    TextView name, summ;

    public TreeHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        name = (TextView) itemView.findViewById(R.id.item_name);
        summ = (TextView) itemView.findViewById(R.id.item_summ);
    }

    public View getView() {
        return itemView;
    }
}
