/*
 * Carries a login reply's user id and two binding-state strings, each with a plain setter and
 * getter and no check or default, so unset values read as null.
 */
package com.brivivio.mo2o.model.login;

public class WeChatLoginEntity {

	private String IsBindMobile;
	private String IsBindWetchat;
	private String user_id;

	public void setIsBindMobile(String IsBindMobile) {
		this.IsBindMobile = IsBindMobile;
	}

	public void setIsBindWetchat(String IsBindWetchat) {
		this.IsBindWetchat = IsBindWetchat;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getIsBindMobile() {
		return IsBindMobile;
	}

	public String getIsBindWetchat() {
		return IsBindWetchat;
	}

	public String getUser_id() {
		return user_id;
	}

}
