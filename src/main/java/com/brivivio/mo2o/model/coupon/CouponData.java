/*
 * Carries a list of ItemCoupon records alongside the fields inherited from ResultEntity.
 */
package com.brivivio.mo2o.model.coupon;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class CouponData extends ResultEntity {
   	
	List<ItemCoupon> data;

	public List<ItemCoupon> getData() {
		return data;
	}
	
	
}
