/*
 * RecyclerView adapter that turns a flat list of annotated items into a tree and shows its visible
 * part. setData reads each item's id, parent id, sort key and name by reflection, links children
 * to parents, sorts siblings and expands nodes above the chosen depth; refreshVisible then
 * flattens the tree into mVisibleNodes, which backs the item count and binding. Clicks come back
 * through TreeViewHolder's listener: leaves go to the leaf listener, other nodes toggle, the
 * visible list is rebuilt and the whole list is redrawn.
 */
package com.calrilor.treehelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calrilor.treehelper.adapter.holder.TreeViewHolder;
import com.calrilor.treehelper.annotation.NodeId;
import com.calrilor.treehelper.annotation.NodeName;
import com.calrilor.treehelper.annotation.NodePid;
import com.calrilor.treehelper.annotation.NodeSortId;
import com.calrilor.treehelper.model.Node;
import com.calrilor.treehelper.utils.NodeSort;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/***************************************************************************
 *
 * 类名: TreeRecyclerViewAdapter
 *
 * 功能: 树型列表适配器，由注解(@NodeId/@NodePid/@NodeSortId/@NodeName)生成节点树，点击父节点展开/收起
 *
 ***************************************************************************/

public abstract class TreeRecyclerViewAdapter<VH extends TreeViewHolder, T> extends RecyclerView.Adapter<VH>
		implements TreeViewHolder.OnViewHolderListener {

	/** 根节点 */
	private List<Node> mRootNodes = new ArrayList<Node>();
	/** 当前显示的节点 */
	private List<Node> mVisibleNodes = new ArrayList<Node>();
	/** 展开一组时收起其他同级组 */
	private boolean changeGroup = false;

	private OnLeafNodeClickListener onLeafNodeClickListener;
	private OnExpandListener onExpandListener;
	private OnCollapseListener onCollapseListener;

	public void setData(List<T> datas) {
		setData(datas, 0);
	}

	/**
	 * @param defaultExpandLevel 默认展开的层级数(0为全部收起)
	 */
	public void setData(List<T> datas, int defaultExpandLevel) {
		List<Node> nodes = new ArrayList<Node>();
		if (datas != null) {
			for (T t : datas) {
				nodes.add(toNode(t));
			}
		}
		mRootNodes = new ArrayList<Node>();
		for (Node node : nodes) {
			for (Node parent : nodes) {
				// pId 0 marks a root; otherwise a node joins the first item in list order with
				// that id, and items whose pId matches no id stay roots. Links must not form a
				// loop, since getLevel walks up parents; the search is quadratic in the item
				// count.
				if (node.getpId() != 0 && node.getpId() == parent.getId() && node != parent) {
					node.setParent(parent);
					parent.getChildren().add(node);
					break;
				}
			}
		}
		for (Node node : nodes) {
			if (node.isRoot()) {
				mRootNodes.add(node);
			}
			Collections.sort(node.getChildren(), new NodeSort());
			// Expanding does not cascade, so each level is set here: defaultExpandLevel 1 expands
			// roots only, showing their children; 0 leaves everything collapsed.
			if (node.getLevel() < defaultExpandLevel) {
				node.setExpand(true);
			}
		}
		Collections.sort(mRootNodes, new NodeSort());
		refreshVisible();
		notifyDataSetChanged();
	}

	private Node toNode(T t) {
		int id = 0, pId = 0, sortId = 0;
		String name = null;
		try {
			// Walks superclasses too; fields read later overwrite earlier ones, so an annotated
			// superclass field wins over the subclass's. Values with no annotation stay 0 or null,
			// making the item a root with id 0.
			for (Class<?> c = t.getClass(); c != null; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					f.setAccessible(true);
					if (f.getAnnotation(NodeId.class) != null) {
						id = f.getInt(t);
					} else if (f.getAnnotation(NodePid.class) != null) {
						pId = f.getInt(t);
					} else if (f.getAnnotation(NodeSortId.class) != null) {
						sortId = f.getInt(t);
					} else if (f.getAnnotation(NodeName.class) != null) {
						Object value = f.get(t);
						name = value == null ? null : value.toString();
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return new Node(id, pId, sortId, name, t);
	}

	private void refreshVisible() {
		// Pre-order: each root followed by the descendants reachable through expanded nodes.
		mVisibleNodes = new ArrayList<Node>();
		for (Node root : mRootNodes) {
			mVisibleNodes.add(root);
			mVisibleNodes.addAll(root.getVisibleChildrenNode());
		}
	}

	public void setChangeGroup(boolean changeGroup) {
		this.changeGroup = changeGroup;
	}

	public Node getItemNode(int position) {
		return position >= 0 && position < mVisibleNodes.size() ? mVisibleNodes.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return mVisibleNodes.size();
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		Node node = mVisibleNodes.get(position);
		node.setHolder(holder);
		// The adapter is the holder's click target, so onItemClick receives positions in
		// mVisibleNodes.
		holder.setOnViewHolderListener(this);
		onBindViewHolder(node, holder, position);
	}

	public abstract void onBindViewHolder(Node node, VH holder, int position);

	@Override
	public void onItemClick(View v, int position) {
		Node node = getItemNode(position);
		if (node == null) {
			return;
		}
		if (node.isLeaf()) {
			if (onLeafNodeClickListener != null) {
				onLeafNodeClickListener.onLeafNodeClick(v, node, position);
			}
		} else if (node.isExpand()) {
			node.setExpand(false);
			refreshVisible();
			notifyDataSetChanged();
			// Collapsing removes only rows after the node, so the clicked position is still its
			// index.
			onCollapse(v, node, position);
		} else {
			if (changeGroup) {
				// Collapsing a sibling also collapses its whole subtree through Node.setExpand.
				List<Node> siblings = node.isRoot() ? mRootNodes : node.getParent().getChildren();
				for (Node other : siblings) {
					if (other != node) {
						other.setExpand(false);
					}
				}
			}
			node.setExpand(true);
			refreshVisible();
			notifyDataSetChanged();
			// The index is read again because collapsing an earlier sibling moves the node up:
			// roots A (expanded, 3 children) and B at 4; expanding B with changeGroup collapses A,
			// so onExpand gets 1.
			onExpand(v, node, mVisibleNodes.indexOf(node));
		}
	}

	protected void onExpand(View view, Node node, int position) {
		if (onExpandListener != null) {
			onExpandListener.onExpand(view, node, position);
		}
	}

	protected void onCollapse(View view, Node node, int position) {
		if (onCollapseListener != null) {
			onCollapseListener.onCollapse(view, node, position);
		}
	}

	public void setOnLeafNodeClickListener(OnLeafNodeClickListener onLeafNodeClickListener) {
		this.onLeafNodeClickListener = onLeafNodeClickListener;
	}

	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.onExpandListener = onExpandListener;
	}

	public void setOnCollapseListener(OnCollapseListener onCollapseListener) {
		this.onCollapseListener = onCollapseListener;
	}

	public interface OnLeafNodeClickListener {
		void onLeafNodeClick(View v, Node node, int position);
	}

	public interface OnExpandListener {
		void onExpand(View v, Node node, int position);
	}

	public interface OnCollapseListener {
		void onCollapse(View v, Node node, int position);
	}
}
