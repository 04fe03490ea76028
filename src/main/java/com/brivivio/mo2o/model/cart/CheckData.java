/*
 * Result wrapper holding a single Check as its payload; setData stores the reference as given.
 */
package com.brivivio.mo2o.model.cart;

import com.brivivio.mo2o.model.ResultEntity;

public class CheckData extends ResultEntity {

	private Check data;

	public Check getData() {
		return data;
	}

	public void setData(Check data) {
		this.data = data;
	}
	
}
