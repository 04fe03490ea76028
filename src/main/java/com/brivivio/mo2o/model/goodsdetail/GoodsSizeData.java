/*
 * Response wrapper that adds a list of ItemSize entries to the ResultEntity fields.
 */
package com.brivivio.mo2o.model.goodsdetail;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class GoodsSizeData extends ResultEntity {
	private List<ItemSize> data;

	public List<ItemSize> getData() {
		return data;
	}

}
