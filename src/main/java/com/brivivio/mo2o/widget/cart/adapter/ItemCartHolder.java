/*
 * Wraps an ItemCartView as a RecyclerView row and registers itself with the view on construction,
 * so the view and its panels can read the row's adapter position.
 */
package com.brivivio.mo2o.widget.cart.adapter;

import android.support.v7.widget.RecyclerView;

import com.brivivio.mo2o.widget.cart.ItemCartView;

public class ItemCartHolder extends RecyclerView.ViewHolder{
    ItemCartView itemCartView;
    public ItemCartHolder(ItemCartView itemView) {
        super(itemView);
        itemCartView = itemView;
        itemCartView.setHolder(this);
    }

    public ItemCartView getItemCartView() {
        return itemCartView;
    }
}
