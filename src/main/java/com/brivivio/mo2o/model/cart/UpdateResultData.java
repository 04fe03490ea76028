/*
 * A result entity whose data field holds a list of UpdateResult, and is null if never assigned.
 */
package com.brivivio.mo2o.model.cart;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class UpdateResultData extends ResultEntity {
	List<UpdateResult> data;

	public List<UpdateResult> getData() {
		return data;
	}
}
