/*
 * A read-only pair of an id and a rectime string.
 */
package com.brivivio.mo2o.model.keeporderinfos;

public class ReceTime {
	String id;
	String rectime;

	public String getId() {
		return id;
	}
	public String getRectime() {
		return rectime;
	}
}
