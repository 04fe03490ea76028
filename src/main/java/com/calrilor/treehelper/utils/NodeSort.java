/*
 * Orders nodes by parent id first, then by sort id ascending, so siblings end up adjacent and in
 * their sort order.
 */
package com.calrilor.treehelper.utils;

import com.calrilor.treehelper.model.Node;

import java.util.Comparator;

/***************************************************************************
 *
 * 类名: NodeSort
 *
 * 功能: 节点排序(同一父节点下按排序字段升序)
 *
 ***************************************************************************/

public class NodeSort implements Comparator<Node> {

	@Override
	public int compare(Node lhs, Node rhs) {
		int compareResult = Integer.compare(lhs.getpId(), rhs.getpId());
		if (compareResult == 0) {
			int lSort = lhs.getSortId();
			int rSort = rhs.getSortId();
			// For equal parents, sort ids 2 and 5 give -1, and equal sort ids leave the result at
			// 0.
			if (rSort > lSort) {
				compareResult = -1;
			} else if (rSort != lSort) {
				compareResult = 1;
			}
		}
		return compareResult;
	}
}
