/*
 * Adapts cart items to rows: each new holder wraps a fresh ItemCartView, and binding hands the
 * item at that position to the view's setData, which handles prices and panel state.
 */
package com.brivivio.mo2o.widget.cart.adapter;

import android.view.ViewGroup;

import appframe.widget.adapter.recyclerview.StandardAdapter;

import com.brivivio.mo2o.model.cart.ItemGoodCart;
import com.brivivio.mo2o.widget.cart.ItemCartView;

public class CartAdapter extends StandardAdapter<ItemCartHolder> {

    @Override
    public void onBindViewHolder(ItemCartHolder holder, int position) {
        ItemCartView v = holder.getItemCartView();

        // The cast requires each item to be an ItemGoodCart; anything else throws
        // ClassCastException.
        ItemGoodCart itemGoodCart = (ItemGoodCart)getItem(position);

        v.setData(itemGoodCart);
    }

    @Override
    public ItemCartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemCartView v = new ItemCartView(parent.getContext());
        return new ItemCartHolder(v);
    }
}
