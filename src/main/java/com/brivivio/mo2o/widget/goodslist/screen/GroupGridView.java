/*
 * Shows a vertical list of option groups, each row drawn by an ItemGroupView, plus reset and
 * confirm buttons. setData must be called before either button is pressed, because both click
 * handlers walk mDataList. Selection lives in the ItemProperty objects themselves, which the row
 * views toggle and this view later reads or clears. Confirm gathers every selected ItemProperty
 * across all GroupData entries and hands them to the OnCloneListener. Reset clears every flag and
 * refreshes the list so the rows redraw.
 */
package com.brivivio.mo2o.widget.goodslist.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodlist.property.GroupData;
import com.brivivio.mo2o.model.goodlist.property.ItemProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * item的分组条件
 */
public class GroupGridView extends FrameLayout implements StandardAdapter.OnCreateViewListener, View.OnClickListener {
    ListView listView;
    Context context;
    StandardAdapter mAdapter;
    private List<?> mDataList;
    OnCloneListener onCloneListener;

    public GroupGridView(Context context) {
        this(context, null);
    }

    public GroupGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        context = getContext();
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById calls below search this view's own content.
        LayoutInflater.from(context).inflate(R.layout.veiw_group_grid, this, true);
        listView = (ListView)findViewById(R.id.listView);
        View btnReset = findViewById(R.id.btn_reset);
        View btnClone = findViewById(R.id.btn_confirm);
        btnReset.setOnClickListener(this);
        btnClone.setOnClickListener(this);
    }

    /**
     * Each call replaces the data and builds a new adapter, so earlier selections shown belong
     * only to the new list; returns this for chaining.
     */
    public GroupGridView setData(List<?> datas){

        mDataList = datas;
        mAdapter = new StandardAdapter(mDataList);
        mAdapter.setOnCreateViewListener(this);
        listView.setAdapter(mAdapter);
        return this;
    }

    @Override
    public View CreateView(int i, View view, ViewGroup viewGroup, List<?> mList) {
        // A recycled row is reused, so the cast assumes every row this adapter creates is an
        // ItemGroupView; entries that are not GroupData are returned without calling setData.
        ItemGroupView itemScreen = view == null ? new ItemGroupView(getContext()) : (ItemGroupView)view;

        Object object = mList.get(i);
        if(object instanceof GroupData){
            GroupData groupData = (GroupData)object;
            itemScreen.setData(groupData);
        }
        return itemScreen;
    }


    /**
     * 确认时回调已选中的项
     */
    public interface OnCloneListener{

        /**
         * Receives the selected options in group order; the list comes from a new ArrayList, so it
         * is empty rather than null when nothing is selected.
         */
        public void onClone(List<ItemProperty> datas);
    }

    public void setOnCloneListener(OnCloneListener onCloneListener) {
        this.onCloneListener = onCloneListener;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.btn_confirm){
            // Example: groups A(a1 selected, a2) and B(b1 selected) yield [a1, b1]; entries that
            // are not GroupData or ItemProperty are skipped, and without a listener the list is
            // built and dropped.
            List<ItemProperty> newDatas = new ArrayList<>();
            for(int i = 0; i < mDataList.size(); i++){
                Object objectDatas = mDataList.get(i);
                if(objectDatas instanceof GroupData){
                    GroupData groupData = (GroupData)objectDatas;
                    List<?> datas = groupData.getData();
                    for(int j = 0; j < datas.size(); j++){
                        Object data = datas.get(j);
                        if(data instanceof ItemProperty){
                            ItemProperty itemProperty = (ItemProperty)data;
                            if(itemProperty.isSelect()){
                                newDatas.add(itemProperty);
                            }
                        }
                    }
                }
            }

            if(onCloneListener != null){
                onCloneListener.onClone(newDatas);


            }
        }else if(viewId == R.id.btn_reset){
            // Only the model flags are cleared here; notifyDataSetChanged below makes the ListView
            // call CreateView again, and each row's setData rebuilds its grid from the cleared
            // flags.
            for(int i = 0; i < mDataList.size(); i++){
                Object objectDatas = mDataList.get(i);
                if(objectDatas instanceof GroupData){
                    GroupData groupData = (GroupData)objectDatas;
                    List<?> datas = groupData.getData();
                    for(int j = 0; j < datas.size(); j++){
                        Object data = datas.get(j);
                        if(data instanceof ItemProperty){
                            ItemProperty itemProperty = (ItemProperty)data;
                            itemProperty.setSelect(false);
                        }
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
        }
    }
}
