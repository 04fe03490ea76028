/*
 * Binds a list row to a click callback: the holder listens for clicks on its own item view and
 * forwards each one, with the row's current adapter position, to an optional listener.
 */
package com.calrilor.treehelper.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TreeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnViewHolderListener onViewHolderListener;

    public TreeViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setOnViewHolderListener(OnViewHolderListener onViewHolderListener) {
        this.onViewHolderListener = onViewHolderListener;
    }

    @Override
    public void onClick(View v) {
        if (null != onViewHolderListener) {
            // The position is read when the click happens, so it reflects later inserts or
            // removals; it can be RecyclerView.NO_POSITION if the row is no longer bound.
            onViewHolderListener.onItemClick(v, getAdapterPosition());
        }
    }


    public interface OnViewHolderListener {
        void onItemClick(View v, int position);
    }
}
