/*
 * Result whose payload is one string, plus the inherited status.
 */
package com.brivivio.mo2o.model.order;

import com.brivivio.mo2o.model.Error;

public class OrderCheckData extends Error {
	String data;

	public String getData() {
		return data;
	}
}
