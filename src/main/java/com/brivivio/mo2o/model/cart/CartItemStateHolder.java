/*
 * A mutable pair of an int state and a selection flag, which default to 0 and false.
 */
package com.brivivio.mo2o.model.cart;

/**
 * 刷新购物车时保存条目的状态
 */
public class CartItemStateHolder {

	int state;
	boolean select;

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
}
