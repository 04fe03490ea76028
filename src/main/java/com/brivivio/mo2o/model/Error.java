/*
 * Base result with a status code and message; "1" means success.
 */
package com.brivivio.mo2o.model;

public class Error {
	String code = "0";
	String msg = "";

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSucceed() {
		// The match ignores case. The default "0" counts as failure.
		return code.equalsIgnoreCase("1");
	}

}
