/*
 * Renders one option group as a title and a grid of text cells. setData binds a GroupData and
 * installs this view as both the grid's cell factory and its click handler. A tap toggles the
 * tapped option and deselects the other displayed options, writing the change both to the
 * ItemProperty flags and to the matching cells' selected state.
 */
package com.brivivio.mo2o.widget.goodslist.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import appframe.view.LockedGridView;
import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodlist.property.GroupData;
import com.brivivio.mo2o.model.goodlist.property.ItemProperty;

import java.util.List;

/**
 * Item的分组
 */
public class ItemGroupView extends FrameLayout implements AdapterView.OnItemClickListener, StandardAdapter.OnCreateViewListener {
      List<?> datas;
      Context context;
      LockedGridView gridView;
      TextView cName;
      StandardAdapter mAdapter;

    public ItemGroupView(Context context) {

        this(context, null);
    }

    public ItemGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ItemGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init(){
        LayoutInflater.from(context).inflate(R.layout.view_item_group,this,true);
        gridView = (LockedGridView)findViewById(R.id.gridview);
        cName = (TextView)findViewById(R.id.screening_condition);
    }

    /**
     * The adapter works over the list getData returns, so flags changed here are read by
     * GroupGridView on confirm; a new adapter each call lets a recycled row fully rebind to
     * another group.
     */
    public ItemGroupView setData(GroupData groupData){
        datas = groupData.getData();
        cName.setText(groupData.getName());
        mAdapter = new StandardAdapter(datas);
        mAdapter.setOnCreateViewListener(this);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        return this;
    }

    @Override
    public View CreateView(int position, View contentView, ViewGroup container, List<?> mList) {
        //生成ItemView
        TextView mTextView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_item_group, container, false);

        Object object = mList.get(position);
        if(object instanceof ItemProperty){
            ItemProperty mData = (ItemProperty)object;
            mTextView.setText(mData.getName());
            mTextView.setSelected(mData.isSelect());
        }

        return mTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        clearItemStatus(i);
    }

    /**
     * Index i addresses both datas and getChildAt, so this relies on child i showing item i and
     * only touches items that have a child view. Example: three options with the first selected
     * and the second tapped: first becomes false, second flips false to true, third stays false;
     * tapping the selected option again deselects it.
     */
    public void clearItemStatus(int itemPosition){
        int childCount = gridView.getChildCount();
        for (int i = 0; i < childCount; i++){
            Object object = datas.get(i);
            if(object instanceof ItemProperty){
                ItemProperty mData = (ItemProperty) object;
                if (i != itemPosition)
                    mData.setSelect(false);
                else
                    mData.setSelect(!mData.isSelect());

                View v = gridView.getChildAt(i);
                v.setSelected(mData.isSelect());
            }

        }
    }


}
