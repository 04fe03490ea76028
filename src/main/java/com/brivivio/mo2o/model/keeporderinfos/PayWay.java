/*
 * A read-only payment option made of an id, a display name and a code, all strings.
 */
package com.brivivio.mo2o.model.keeporderinfos;

public class PayWay {
	String pay_id;
	String pay_name;
	String pay_code;

	public String getPay_id() {
		return pay_id;
	}
	public String getPay_name() {
		return pay_name;
	}
	public String getPay_code() {
		return pay_code;
	}
}
