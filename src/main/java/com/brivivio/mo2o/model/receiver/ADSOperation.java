/*
 * A mutable pair of an operation type and the index of the address entry it targets, both 0 until
 * set.
 */
package com.brivivio.mo2o.model.receiver;

/**
 * 收货地址条目操作 type: 1删除, 2点击, 3编辑
 */
public class ADSOperation {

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
