/*
 * Holds update download details: a URL, an intro text, a raw force-update flag and a separate
 * must-download flag.
 */
package com.brivivio.mo2o.model.config;

public class ApkDownLoadData {

	String downloadUrl;
	String versionIntro;
	String forceupdate;
	/**
	 * Independent of forceupdate; it starts false and changes only through setMustDownLoad.
	 */
	boolean mustDownLoad = false;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getVersionIntro() {
		return versionIntro;
	}

	public void setVersionIntro(String versionIntro) {
		// Turns each literal backslash-n pair into a real newline, so "a\\nb" becomes two lines; a
		// null argument throws NullPointerException.
		this.versionIntro = versionIntro.replace("\\n", "\n");
	}

	public boolean isForceupdate() {
		// Only "Y" or "y" counts as true; null, empty or any other text gives false.
		return forceupdate != null && forceupdate.equalsIgnoreCase("Y");
	}

	public void setForceupdate(String forceupdate) {
		this.forceupdate = forceupdate;
	}

	public boolean isMustDownLoad() {
		return mustDownLoad;
	}

	public void setMustDownLoad(boolean mustDownLoad) {
		this.mustDownLoad = mustDownLoad;
	}

}
