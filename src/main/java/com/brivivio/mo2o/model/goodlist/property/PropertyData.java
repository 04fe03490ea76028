/*
 * Wraps a single Property alongside the fields inherited from ResultEntity, with both a getter and
 * a setter.
 */
package com.brivivio.mo2o.model.goodlist.property;

import com.brivivio.mo2o.model.ResultEntity;

/**
 * 商品属性列表分析类
 * 
 * 
 */

public class PropertyData extends ResultEntity{

	private Property data;

	public Property getData() {
		return data;
	}

	public void setData(Property data) {
		this.data = data;
	}
	
	
}
