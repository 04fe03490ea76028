package com.brivivio.mo2o.utils;

import appframe.utils.FormatUtil;

public class CheckStringUtil {


	/**
	 * 检测手机号
	 */
	public static boolean isMobileno(String phoneNumber) {
		return FormatUtil.isPhoneNumberValid(phoneNumber);
	}

}
