/*
 * Tree node for the list adapter: it keeps the item's keys and data, links to its parent and
 * children, and its expanded flag. Collapsing cascades to every descendant, expanding does not,
 * and the visible descendants are worked out from these flags on each call.
 */
package com.calrilor.treehelper.model;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/***************************************************************************
 *
 * 类名: Node
 *
 * 功能: 树型列表节点
 *
 ***************************************************************************/

public class Node {
	private int id;
	private int pId;
	private int sortId;
	private String name;
	private Object data;
	private boolean isExpand;
	private Node parent;
	private List<Node> children = new ArrayList<Node>();
	private RecyclerView.ViewHolder holder;

	public Node(int id, int pId, int sortId, String name, Object data) {
		this.id = id;
		this.pId = pId;
		this.sortId = sortId;
		this.name = name;
		this.data = data;
	}

	public int getId() {
		return id;
	}

	public int getpId() {
		return pId;
	}

	public int getSortId() {
		return sortId;
	}

	public String getName() {
		return name;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Node getParent() {
		return parent;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public List<Node> getChildren() {
		return children;
	}

	public boolean isRoot() {
		return parent == null;
	}

	public boolean isLeaf() {
		return children.isEmpty();
	}

	/**
	 * 层级，根节点为0
	 */
	public int getLevel() {
		// Counts parent links recursively, so a root's child is 1 and its grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public boolean isExpand() {
		return isExpand;
	}

	/**
	 * 收起时同时收起所有子节点
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
		// A node expanded again therefore shows its children collapsed.
		if (!isExpand) {
			for (Node child : children) {
				child.setExpand(false);
			}
		}
	}

	/**
	 * 展开状态下可见的所有后代节点(按显示顺序)
	 */
	public List<Node> getVisibleChildrenNode() {
		List<Node> result = new ArrayList<Node>();
		// A collapsed node contributes nothing, whatever the flags of its children.
		if (isExpand) {
			for (Node child : children) {
				result.add(child);
				result.addAll(child.getVisibleChildrenNode());
			}
		}
		return result;
	}

	public RecyclerView.ViewHolder getHolder() {
		return holder;
	}

	public void setHolder(RecyclerView.ViewHolder holder) {
		// Set on every bind, so it holds the holder most recently bound to this node.
		this.holder = holder;
	}
}
