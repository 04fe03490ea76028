/*
 * Accepts a number only if it has exactly 11 characters and starts with "1"; the other characters
 * are not checked.
 */
package com.brivivio.mo2o.utils;

public class CheckStringUtil {


	/**
	 * 检测手机号
	 */
	public static boolean isMobileno(String phoneNumber) {
		if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1"))
			return false;
		return true;
	}

}
