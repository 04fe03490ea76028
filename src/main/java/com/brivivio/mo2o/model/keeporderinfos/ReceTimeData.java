/*
 * Response wrapper that adds a list of ReceTime entries to the ResultEntity fields.
 */
package com.brivivio.mo2o.model.keeporderinfos;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class ReceTimeData extends ResultEntity {
	List<ReceTime> data;

	public List<ReceTime> getData() {
		return data;
	}
}
