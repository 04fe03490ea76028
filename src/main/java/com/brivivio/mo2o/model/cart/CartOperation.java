/*
 * A mutable pair of an operation type and the list index it applies to, both 0 until set.
 */
package com.brivivio.mo2o.model.cart;

/**
 * 购物车条目操作 type: 1删除, 2选中变化, 3数量变化
 */
public class CartOperation {

	int type;
	int index;

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
