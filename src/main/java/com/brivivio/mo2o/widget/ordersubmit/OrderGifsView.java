/*
 * Shows an order's gift groups as a stack of ItemGifsView blocks with separator rows between them,
 * and hides itself when there are none. setData rebuilds the container from the given list and
 * keeps that list. getSelectID later reads the kept list to build a comma-separated string of the
 * groups' condition ids, so its result reflects the most recent setData call.
 */
package com.brivivio.mo2o.widget.ordersubmit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.order.GroupListGift;

import java.util.List;

public class OrderGifsView extends FrameLayout {

    public OrderGifsView(Context context) {
        this(context,null);
    }
    ViewGroup viewGroup;
    public OrderGifsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderGifsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Starts hidden, so nothing shows until setData receives a non-empty list.
        this.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_gifts, this, true);
        viewGroup=(ViewGroup)findViewById(R.id.order_gifs_box);
    }
    List<GroupListGift> groupListGifts;
    public void setData(List<GroupListGift> groupListGifts){
        // Clearing first makes each setData a full rebuild instead of adding to earlier rows.
        viewGroup.removeAllViews();
        this.groupListGifts=groupListGifts;

        if (groupListGifts.size()==0){

            this.setVisibility(View.GONE);
        }else{
            this.setVisibility(View.VISIBLE);
            int length=groupListGifts.size();
            for(int i=0;i<length;i++){
                GroupListGift groupListGift=groupListGifts.get(i);

                ItemGifsView itemGifsView=new ItemGifsView(getContext());
                itemGifsView.setData(groupListGift);
                viewGroup.addView(itemGifsView);

                // separator between groups, not after the last one
                if(length>1 &&  i<(length-1)){
                    // With three groups the container ends up with five children: group,
                    // separator, group, separator, group.
                    View convertView1 = LayoutInflater.from(getContext()).inflate(R.layout.border_order_goods_list_bg, viewGroup, false);
                    viewGroup.addView(convertView1);
                }



            }
        }




    }


    public String getSelectID(){

         // With no list or an empty one the result is a single space, not an empty string.
         String str=" ";
        if (groupListGifts!=null && !groupListGifts.isEmpty()){

            StringBuilder stringBuilder=new StringBuilder();
            for(GroupListGift groupListGift:groupListGifts){
                stringBuilder.append(groupListGift.getCondition_id());
                stringBuilder.append(" ");
            }
            // Ids are joined with trailing spaces, trimmed, then spaces become commas: ids 3 and 7
            // give "3 7 ", then "3 7", then "3,7".
            str=stringBuilder.toString().trim().replace(" ",",");
        }
        return str;
    }


}
