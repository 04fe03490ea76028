/*
 * Response wrapper that adds a list of ItemGoods to the shared ResultEntity fields.
 */
package com.brivivio.mo2o.model.goodsdetail;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class GoodsDetailData extends ResultEntity {

	private List<ItemGoods> data;

	public List<ItemGoods> getData() {
		return data;
	}

}
