/*
 * Shows a category tree in a RecyclerView through SimpleTreeAdapter, filled by one catalog request
 * in which this activity is the HTTP listener. onStart shows loading. onFinish hides it and, on
 * result 1, parses MallTreeData into the adapter. A leaf click jumps by the leaf's functype, using
 * the parent node for a leaf named "ALL". Search can start from the keyboard search action or the
 * search button, and another button opens the scanner. On first entry a RelaView overlay is shown.
 */
package com.brivivio.mo2o.activities.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.FristConfig;
import com.brivivio.mo2o.model.mall.ItemMallTree;
import com.brivivio.mo2o.model.mall.MallTreeData;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.RelaView;
import com.brivivio.mo2o.widget.Titlebar;
import com.brivivio.mo2o.widget.mall.SimpleTreeAdapter;
import com.calrilor.treehelper.adapter.TreeRecyclerViewAdapter;
import com.calrilor.treehelper.model.Node;

public class MenuorderActivity extends TitleBarActivity implements TextView.OnEditorActionListener, View.OnClickListener, HttpRequestListener,
        TreeRecyclerViewAdapter.OnLeafNodeClickListener, TreeRecyclerViewAdapter.OnExpandListener {

    /**
     * Used as the key for FristConfig.isFristIn, which controls whether the first-entry overlay is
     * shown.
     */
    private static final String TAG = MenuorderActivity.class.getCanonicalName();
    TextView edit_search_goods;
    View btnGoodsScan;
    View btn_goods_search;

    private RecyclerView recyclerview;
    private SimpleTreeAdapter mAdapter;
    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menuorder);
        initData();
        initView();
        initEvent();
    }

    private void initData() {

    }

    private void initView() {
        edit_search_goods = (TextView) findViewById(R.id.edit_search_goods);
        btn_goods_search = findViewById(R.id.btn_goods_search);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btnGoodsScan = findViewById(R.id.btn_goods_scan);
    }

    private void initEvent() {
        addTilteItem(Titlebar.TITLE_BT_CART);
        // The overlay is built only on first entry, judged per TAG.
        if (FristConfig.isFristIn(TAG)) {
            RelaView relaView = new RelaView(this);
            relaView.setViewId(R.layout.view_rela_menuorder, R.color.translucence_7);
        }

        edit_search_goods.setOnEditorActionListener(this);
        btn_goods_search.setOnClickListener(this);
        btnGoodsScan.setOnClickListener(this);

        // layoutManager is kept as a field because onExpand scrolls through it.
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new SimpleTreeAdapter(this);
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnLeafNodeClickListener(this);
        mAdapter.setOnExpandListener(this);
        // Tag 0 is sent, but onStart and onFinish ignore the tag.
        Mo2oRequestUtil.getInstance(this).getCatalogList(this, 0);
    }

    @Override
    public void onLeafNodeClick(View v, Node node, int position) {
        ItemMallTree itemMenuTree = (ItemMallTree) node.getData();
        // A leaf whose English name is "ALL" (any case) stands for its whole parent category, so
        // the jump uses the parent node's data.
        if (itemMenuTree.get_func_name_en().equalsIgnoreCase("ALL")) {
            //全部则获取父级
            itemMenuTree = (ItemMallTree) node.getParent().getData();
        }
        // The category id is sent as a string, with an empty keyword.
        MainApplicationUtil.FuncTypeJump(this, itemMenuTree.get_functype(), itemMenuTree.get_cateId() + "", "", itemMenuTree.get_func_name());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed first, so input of only spaces becomes "" and does nothing.
            actionSearch(v.getText().toString().trim());
        }
        // Returns true for every action, so non-search editor actions are also consumed.
        return true;
    }

    /**
     * 搜索
     */
    public void actionSearch(String keyword) {
        // An empty keyword is ignored. A non-empty one opens a FuncType.SE search with category
        // "0" and no title.
        if (!keyword.equals("")) {
            MainApplicationUtil.FuncTypeJump(this, FuncType.SE, "0", keyword, "");
        }
    }

    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String data, int tag) {
        // Loading is hidden before the result check, so a failed request still clears it.
        showLoading(false);
        // Any result other than 1 leaves the tree unchanged.
        if (result != 1) {
            return;
        }
        MallTreeData menuTreeData = GsonUtil.getObject(data, MallTreeData.class);
        // Any exception while reading or applying the parsed data is printed and leaves the list
        // as it was.
        try {
            mAdapter.setData(menuTreeData.getData());
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onExpand(View view, Node node, int position) {
        // Only an expanded root node is scrolled to the top, so its children appear below it;
        // other nodes do not move the list.
        if (node.isRoot()) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_goods_search:
                String search_str = edit_search_goods.getText().toString().trim();
                actionSearch(search_str);
                break;
            case R.id.btn_goods_scan:
                MainApplicationUtil.getActivityJumpManager().gotoScan(this, null);
                break;
        }
    }
}
