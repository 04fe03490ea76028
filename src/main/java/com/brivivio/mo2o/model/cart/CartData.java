/*
 * Result wrapper carrying a list of ItemGoodCart entries; setData stores the given list reference,
 * so later changes by the caller show through getData.
 */
package com.brivivio.mo2o.model.cart;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class CartData extends ResultEntity{
	
	List<ItemGoodCart> data;

	public List<ItemGoodCart> getData() {
		return data;
	}

	public void setData(List<ItemGoodCart> data) {
		this.data = data;
	}

}
