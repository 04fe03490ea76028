/*
 * Response wrapper that adds a list of PayWay entries to the ResultEntity fields.
 */
package com.brivivio.mo2o.model.keeporderinfos;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class PayWayData extends ResultEntity {
	List<PayWay> data;

	public List<PayWay> getData() {
		return data;
	}
}
