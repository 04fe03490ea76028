/*
 * Contract for third-party login details: platform name, ids, user name, icon, gender and a
 * validity check.
 */
package com.brivivio.mo2o.model.login.otherlogin;

public interface OtderLoginInfos {

	public String getPlatName();

	public String getOpenId();

	public String getUnionid();

	public String getUserName();

	public String getUserIcon();

	public String getUserGender();

	public boolean isNormalInfos();

}
