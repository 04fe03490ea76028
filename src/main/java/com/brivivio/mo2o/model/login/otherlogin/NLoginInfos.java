/*
 * Implements OtderLoginInfos with constant values: the ShareSDK Wechat platform name, one fixed
 * string for id, union id and user name, an empty icon, gender "2" and isNormalInfos true.
 */
package com.brivivio.mo2o.model.login.otherlogin;

import cn.sharesdk.wechat.friends.Wechat;

public class NLoginInfos implements OtderLoginInfos {

	@Override
	public String getPlatName() {

		return Wechat.NAME;
	}

	@Override
	public String getOpenId() {

		return "tttt1112";
	}

	@Override
	public String getUnionid() {

		return "tttt1112";
	}

	@Override
	public String getUserName() {

		return "tttt1112";
	}

	@Override
	public String getUserIcon() {

		return "";
	}

	@Override
	public String getUserGender() {

		return "2";
	}

	@Override
	public boolean isNormalInfos() {

		return true;
	}

}
