/*
 * Adapts a ShareSDK Platform to OtderLoginInfos by reading its name and the fields of its
 * PlatformDb. The database handle is fetched once in the constructor and reused by every getter.
 * Empty values are replaced: an empty openid or unionid becomes "0", and an empty platform name,
 * user name or icon becomes the empty string.
 */
package com.brivivio.mo2o.model.login.otherlogin;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

public class WxLoginInfos implements OtderLoginInfos {

	private Platform platform;
	private PlatformDb platformDb;

	public static final String WX_USERGENDER_MAN = "1";// 用户的性别，值为1时是男性，值为2时是女性，值为0时是未知
	public static final String WX_USERGENDER_WOMAN = "2";
	public static final String WX_USERGENDER_UNKOWN = "0";

	/**
	 * Calls getDb at once, so the platform must be non-null; isNormalInfos later reports whether
	 * that call returned a handle.
	 */
	public WxLoginInfos(Platform mPlatform) {
		this.platform = mPlatform;
		platformDb = platform.getDb();
	}

	@Override
	public String getPlatName() {
		String mString = platform.getName();

		if (TextUtils.isEmpty(mString)) {
			mString = "";
		}

		return mString;
	}

	@Override
	public String getOpenId() {
		String mString = platformDb.get("openid");

		if (TextUtils.isEmpty(mString)) {
			mString = "0";
		}

		return mString;
	}

	@Override
	public String getUnionid() {
		String mString = platformDb.get("unionid");

		if (TextUtils.isEmpty(mString)) {
			mString = "0";
		}

		return mString;
	}

	@Override
	public String getUserName() {
		String mString = platformDb.getUserName();

		if (TextUtils.isEmpty(mString)) {
			mString = "";
		}

		return mString;
	}

	@Override
	public String getUserIcon() {
		String mString = platformDb.getUserIcon();
		if (TextUtils.isEmpty(mString)) {
			mString = "";
		}
		return mString;
	}

	@Override
	public String getUserGender() {
		String mString = platformDb.getUserGender();

		if (WX_USERGENDER_MAN.equalsIgnoreCase(mString)) {

			mString = WX_USERGENDER_UNKOWN;
		} else if (WX_USERGENDER_WOMAN.equalsIgnoreCase(mString)) {
			mString = WX_USERGENDER_MAN;
		} else {
			mString = WX_USERGENDER_WOMAN;
		}

		return mString;
	}

	@Override
	public boolean isNormalInfos() {

		return platformDb != null;
	}

}
