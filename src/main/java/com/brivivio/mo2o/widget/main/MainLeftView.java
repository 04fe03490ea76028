/*
 * Side menu with a search box and a category tree in a RecyclerView. Construction wires the search
 * action and the tree adapter, then requests the catalog with tag 1; onFinish loads the parsed
 * tree into the adapter. Tapping a leaf or submitting a non-empty search navigates through
 * MainApplicationUtil.FuncTypeJump.
 */
package com.brivivio.mo2o.widget.main;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.mian.leftmenu.ItemMenuTree;
import com.brivivio.mo2o.model.mian.leftmenu.MenuTreeData;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.Block;
import com.calrilor.treehelper.adapter.TreeRecyclerViewAdapter;
import com.calrilor.treehelper.model.Node;

/**
 * 首页 侧滑左侧
 */

public class MainLeftView extends Block implements HttpRequestListener,
		TextView.OnEditorActionListener, TreeRecyclerViewAdapter.OnLeafNodeClickListener {
	private RecyclerView recyclerview;
	LinearLayoutManager layoutManager;
	private SimpleTreeAdapter mAdapter;
	private EditText searchbar;

	public MainLeftView(ViewGroup vg) {
		super(vg);
		// Both constructors run the same setup; initView must come before initEvent, which uses
		// the views it finds.
		setContentView(R.layout.view_home_liftview);
		initData();
		initView();
		initEvent();

	}

	public MainLeftView(Context context) {
		super(context);
		setContentView(R.layout.view_home_liftview);
		initData();
		initView();
		initEvent();
	}

	private void initData() {

	}

	private void initView() {
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		searchbar = (EditText) findViewById(R.id.main_liftview_searchbar);

	}

	private void initEvent() {
		searchbar.setOnEditorActionListener(this);
		mAdapter = new SimpleTreeAdapter(getContext());
		layoutManager = new LinearLayoutManager(getContext());
		// 这里若使用线性布局则为列表风格，若使用网格布局则为网格风格
		recyclerview.setLayoutManager(layoutManager);
		mAdapter.setChangeGroup(true);
		mAdapter.setOnLeafNodeClickListener(this);
		recyclerview.setAdapter(mAdapter);
		// The catalog reply comes back to onFinish with tag 1.
		Mo2oRequestUtil.getInstance(getContext()).getCatalogList(this, 1);
	}

	@Override
	public void onLeafNodeClick(View view, Node node, int position) {
		ItemMenuTree itemMenuTree = (ItemMenuTree) node.getData();
		// A leaf named "ALL" stands for its whole parent category, so the jump uses the parent's
		// data.
		if (itemMenuTree.get_func_name_en().equalsIgnoreCase("ALL")) {
			itemMenuTree = (ItemMenuTree) node.getParent().getData();
		}
		// The category id is turned into a string, and the keyword argument is left empty.
		MainApplicationUtil.FuncTypeJump(getContext(),
				itemMenuTree.get_functype(), itemMenuTree.get_cateId() + "",
				"", itemMenuTree.get_func_name());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = v.getText().toString().trim();
			actionSearch(keyword);
		}
		// Returns true for every editor action, so default handling is consumed even when the
		// action is not search.
		return true;
	}

	public void actionSearch(String keyword) {
		// The keyword is already trimmed, so a blank query is ignored; searches are sent with
		// category "0".
		if (!keyword.equals(""))
			MainApplicationUtil.FuncTypeJump(getContext(), FuncType.SE, "0",
					keyword, "");
	}

	@Override
	public void onStart(int tag) {

	}

	@Override
	public void onFinish(int arg0, String arg1, int arg2) {
		if (arg0 == 1) {
			MenuTreeData data = GsonUtil.getObject(arg1, MenuTreeData.class);
			// A null parse result or an adapter error is printed instead of being thrown.
			try {
				mAdapter.setData(data.getData(), 0);
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
