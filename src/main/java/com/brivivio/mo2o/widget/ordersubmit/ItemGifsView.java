/*
 * Renders one gift group on the order-submit screen: a heading with the group's condition type
 * name and one TextView per gift message below it. setData clears the list container first, so
 * calling it again replaces the rows rather than appending to them.
 */
package com.brivivio.mo2o.widget.ordersubmit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.order.GroupListGift;
import com.brivivio.mo2o.model.order.ItemListGift;

public class ItemGifsView extends FrameLayout {

    public ItemGifsView(Context context) {
        this(context,null);
    }
    ViewGroup viewGroup;
    public ItemGifsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ItemGifsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Attaching directly (true) makes this view the parent, so the findViewById calls that
        // follow can find name and gifs_list.
        LayoutInflater.from(getContext()).inflate(R.layout.item_order_gifs, this, true);
        textView=(TextView)findViewById(R.id.name);
        viewGroup=(ViewGroup)findViewById(R.id.gifs_list);
    }
    GroupListGift groupListGift;
    TextView textView;
    public void setData(GroupListGift groupListGift){
        viewGroup.removeAllViews();
        this.groupListGift=groupListGift;

        int length=groupListGift.getArrayEntity().size();
        textView.setText(groupListGift.getCondition_typeName());
         for (int i=0;i<length;i++){
            viewGroup.addView(getItemCev(groupListGift.getArrayEntity().get(i)));
        }

    }

    private TextView getItemCev(final ItemListGift itemListGift) {
        // Inflating against viewGroup with attach false gives the row that parent's layout params
        // while leaving the actual add to setData.
        TextView cev =(TextView)LayoutInflater.from(getContext()).inflate(R.layout.item_item_order_gifs, viewGroup, false);
        // Every line break in a message is followed by four tabs so continuation lines are
        // indented, e.g. "A\nB" shows as "A" and then "\t\t\t\tB".
        cev.setText(itemListGift.getGift_message().replaceAll("\n","\n\t\t\t\t"));
        return cev;
    }


}
