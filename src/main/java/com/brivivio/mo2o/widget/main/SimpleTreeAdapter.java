/*
 * Binds tree nodes that carry ItemMenuTree data into TreeHolder rows, showing the name and English
 * name, indenting by depth and sizing text by level. onBindViewHolder fills the text and calls
 * setStyle. The expand and collapse overrides let the base class act first and then swap only the
 * arrow icon.
 */
package com.brivivio.mo2o.widget.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.mian.leftmenu.ItemMenuTree;
import com.calrilor.treehelper.adapter.TreeRecyclerViewAdapter;
import com.calrilor.treehelper.model.Node;

public class SimpleTreeAdapter extends TreeRecyclerViewAdapter<TreeHolder, ItemMenuTree> {


	Context context;
	/**
	 * These values go to setTextSize, which reads plain numbers as sp.
	 */
	int bigTestSize = 0;
	int testSize = 0;
	int smTestSize = 0;
	int padding = 0;
	public SimpleTreeAdapter(Context context) {
		this.context = context;
		bigTestSize = 14;
		testSize = 12;
		smTestSize = 10;
		// Converts 10dp to pixels once; this is the unit for both padding and indentation.
		padding = SystemConfig.dip2px(context, 10);
	}

	private void setStyle(int level, TreeHolder viewHolder, Node node) {
		// Left padding grows by one unit per level, so a level 2 node gets three units, about
		// 30dp.
		viewHolder.getView().setPadding(padding * (node.getLevel() + 1), padding, padding, padding);
		if (node.isLeaf()) {
			// Uses INVISIBLE rather than GONE, so leaves keep the icon's space and their text
			// lines up with their siblings.
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.VISIBLE);
		}

		if (node.isExpand()) {
			viewHolder.icon.setImageResource(R.drawable.indicator_tree_item_open);
		} else {
			viewHolder.icon.setImageResource(R.drawable.indicator_tree_item_close);
		}

		// Level 1 and every deeper level use the same sizes.
		if (level == 0) {
			viewHolder.name.setTextSize(bigTestSize);
			viewHolder.summ.setTextSize(testSize);
		} else if (level == 1) {
			viewHolder.name.setTextSize(testSize);
			viewHolder.summ.setTextSize(smTestSize);
		} else {
			viewHolder.name.setTextSize(testSize);
			viewHolder.summ.setTextSize(smTestSize);
		}
	}


	@Override
	public void onBindViewHolder(Node mNode, TreeHolder mTreeHolder, int position) {
		ItemMenuTree data = (ItemMenuTree) mNode.getData();
		mTreeHolder.name.setText(data.get_func_name());
		mTreeHolder.summ.setText(data.get_func_name_en());
		setStyle(mNode.getLevel(), mTreeHolder, mNode);
	}

	@Override
	public TreeHolder onCreateViewHolder(ViewGroup mViewGroup, int arg) {
		View inflate = LayoutInflater.from(context).inflate(R.layout.item_main_left_treeview, mViewGroup, false);
		return new TreeHolder(inflate);
	}

	@Override
	protected void onCollapse(View view, Node node, int position) {
		super.onCollapse(view, node, position);
		// Works on the holder stored on the node rather than on the passed view.
		TreeHolder viewHolder = (TreeHolder)node.getHolder();
		viewHolder.icon.setImageResource(R.drawable.indicator_tree_item_close);
	}

	@Override
	protected void onExpand(View view, Node node, int position) {
		super.onExpand(view, node, position);
		TreeHolder viewHolder = (TreeHolder)node.getHolder();
		viewHolder.icon.setImageResource(R.drawable.indicator_tree_item_open);
	}

}
