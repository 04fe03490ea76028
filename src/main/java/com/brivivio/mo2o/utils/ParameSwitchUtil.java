/*
 * Encodes request parameters as Base64, with an extra URL-encoding step for text that may be
 * Chinese. Empty or null input is replaced by a placeholder before encoding, so the result is
 * never empty.
 */
package com.brivivio.mo2o.utils;

import android.text.TextUtils;

import appframe.module.debug.LogUtil;
import appframe.serialize.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ParameSwitchUtil {
	private static final String tag=ParameSwitchUtil.class.getName();
	public static String switchChinese(String str){
		try {
			if (TextUtils.isEmpty(str)) {
				// An empty value is encoded as a single space. URLEncoder turns that space into
				// "+", which is then Base64-encoded.
				return switchChinese(" ");
			} else {
				// UTF-8 percent-encoding yields pure ASCII, so the default-charset getBytes below
				// does not alter it.
				str=URLEncoder.encode(str,"UTF-8");
				str=Base64.encode(str.getBytes());
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(tag, "try switch to Chinese is error");
			str=switchChinese(" ");
		}
		return str;
	}

	public static String switchParame(String str){
		try {
			if (TextUtils.isEmpty(str)) {
				// An empty value is encoded as the string "0".
				return switchParame("0");
			} else {
				str=Base64.encode(str.getBytes());
			}
		} catch (Exception e) {
			LogUtil.e(tag, "try switch to Base64 is error");
			str=switchParame("0");
		}
		return str;
	}
	public static String switchParame(String str,boolean isChinese){
		// Picks the URL-encoding path when isChinese is true, and the plain Base64 path otherwise.
		return (isChinese?switchChinese(str):switchParame(str));
	}
}
