/*
 * Wraps a single StoreInvEntity alongside the fields inherited from ResultEntity.
 */
package com.brivivio.mo2o.model.goodinv;

import com.brivivio.mo2o.model.ResultEntity;

/**
 * 商品库存列表
 *
 */
public class StoreInvData extends ResultEntity {
	
	
	StoreInvEntity data;

	public StoreInvEntity getData() {
		return data;
	}

	
	
	
}
