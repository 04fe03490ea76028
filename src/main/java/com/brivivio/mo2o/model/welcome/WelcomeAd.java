/*
 * Welcome advertisement record holding an update time and an ad code, both Strings read through
 * getters.
 */
package com.brivivio.mo2o.model.welcome;

public class WelcomeAd {
	String update_time;
	String ad_code;

	public WelcomeAd(){};

	public String getAd_code() {
		return ad_code;
	}

	public String getUpdate_time() {
		return update_time;
	}


}
