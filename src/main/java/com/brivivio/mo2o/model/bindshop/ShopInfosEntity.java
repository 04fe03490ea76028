/*
 * A read-only pair of store code and staff id; both are null until assigned.
 */
package com.brivivio.mo2o.model.bindshop;

/**
 * 店铺码对应的店铺和导购
 */
public class ShopInfosEntity {

	private String store_code;
	private String staff_id;

	public String getStore_code() {
		return store_code;
	}

	public String getStaff_id() {
		return staff_id;
	}

}
