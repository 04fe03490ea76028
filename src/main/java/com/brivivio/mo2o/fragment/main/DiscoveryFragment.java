/*
 * Requests a menu list from the server, shows it as rows of icon and name, and opens the matching
 * screen when a row is tapped. initEvent sends the request with tag 1. onFinish parses a
 * successful reply with GsonUtil, keeps the list from getDataWithFirstSort in datas and sets a new
 * adapter on it. CreateView draws rows from that list and onItemClick reads the same datas by
 * position, so both depend on the same order.
 */
package com.brivivio.mo2o.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.utils.SystemConfig;
import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.model.mian.tab.ItemMainTab;
import com.brivivio.mo2o.model.mian.tab.MainTabData;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;
import java.util.List;

public class DiscoveryFragment extends BaseFragment implements HttpRequestListener, StandardAdapter.OnCreateViewListener, AdapterView.OnItemClickListener {

    ListView lv;
    List<ItemMainTab> datas;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_discovery);
        initView();
        initEvent();
    }

    protected void initView() {
        lv = (ListView) findViewById(R.id.pager_list);
    }

    protected void initEvent() {
        lv.setOnItemClickListener(this);
        Mo2oRequestUtil.getInstance(getContext()).getDisMenuList(this, 1);
    }

    protected void initData() {
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onFinish(int result, String data, int tag) {
        // Only a result of 1 is handled; any other result leaves the list without an adapter.
        if (result == 1) {
            MainTabData mData = GsonUtil.getObject(data, MainTabData.class);
            datas = mData.getDataWithFirstSort();
            StandardAdapter standardAdapter = new StandardAdapter(datas);
            standardAdapter.setOnCreateViewListener(this);
            lv.setAdapter(standardAdapter);
        }
    }

    @Override
    public View CreateView(int position, View view, ViewGroup parent, List<?> mList) {
        ViewHolder viewHolder;

        // A new row is inflated and its child views are cached in a ViewHolder tag; recycled rows
        // reuse the tag instead of looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_discovery, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) view.findViewById(R.id.item_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.item_name);
            viewHolder.view = view.findViewById(R.id.item_line);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ItemMainTab itemMainTab = (ItemMainTab) mList.get(position);

        GlideUtil.loadImage(itemMainTab.get_icon_path(), viewHolder.icon);

        viewHolder.name.setText(itemMainTab.get_func_name());

        // The first row hides its divider and gets 20dp of top padding; later rows flagged by
        // isFristSortNem hide it and get 10dp; all other rows show the divider.
        if (position == 0) {
            viewHolder.view.setVisibility(View.GONE);
            view.setPadding(0, SystemConfig.dip2px(getContext(), 20), 0, 0);
        } else {
            if (itemMainTab.isFristSortNem()) {
                viewHolder.view.setVisibility(View.GONE);
                view.setPadding(0, SystemConfig.dip2px(getContext(), 10), 0, 0);
            } else {
                viewHolder.view.setVisibility(View.VISIBLE);
                // Padding and visibility are set in every branch because rows are recycled;
                // without this reset a reused row would keep the gap or hidden divider of its last
                // position.
                view.setPadding(0, 0, 0, 0);
            }
        }

        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        View view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemMainTab itemMainTab = datas.get(position);
        // The item's func, id and name go to FuncTypeJump under the keys funcType, cateId and
        // title.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("funcType", itemMainTab.get_func());
        dataMap.put("cateId", itemMainTab.get_id());
        dataMap.put("title", itemMainTab.get_func_name());
        MainApplicationUtil.FuncTypeJump(getContext(), dataMap);
    }
}
