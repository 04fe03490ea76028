/*
 * Wraps a list of ItemCustomer records alongside the fields inherited from ResultEntity.
 */
package com.brivivio.mo2o.model.customer;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

/**
 * 获取客服信息
 * 
 */
public class CustomerData extends ResultEntity {
	List<ItemCustomer> data;

	public List<ItemCustomer> getData() {
		return data;
	}
	
	
}
