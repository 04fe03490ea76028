/*
 * Holds the views of one tree row. The type passed in by the adapter decides which ids are looked
 * up, so a root holder carries only image while any other holder carries only name, summ and
 * cevView, leaving the rest null.
 */
package com.brivivio.mo2o.widget.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.calrilor.treehelper.adapter.holder.TreeViewHolder;

public class TreeHolder extends TreeViewHolder {

    ImageView image;
    TextView name, summ;
    View cevView;
    int type;

    public TreeHolder(View itemView, int type) {
        super(itemView);
        this.type = type;
        if (type == SimpleTreeAdapter.ROOT_TYPE) {
            image = (ImageView) itemView.findViewById(R.id.image);

        } else {
            name = (TextView) itemView.findViewById(R.id.item_name);
            summ = (TextView) itemView.findViewById(R.id.item_summ);
            cevView = itemView.findViewById(R.id.cevView);
        }
    }

}
