/*
 * Holds one version record: app type, version string, force-update flag, id, remark, system type,
 * update link and time, plus lists of share and system config entries. Every field has a plain
 * getter and setter with no validation or copying.
 */
package com.brivivio.mo2o.model.config;

import java.util.List;

public class VersionData {

	private String _app_type;
	/**
	 * The version is kept as text, so comparing versions needs parsing elsewhere, since string
	 * order differs from numeric order, e.g. "1.10" sorts before "1.9".
	 */
	private String _appversion;
	/**
	 * A raw string; nothing in this class turns it into a boolean.
	 */
	private String _forceupdate;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	private int _id;
	private String _remark;
	/**
	 * The list setters store the given reference, so changes by the caller show through the
	 * getters; both lists are null until set.
	 */
	private List<ShareConfigData> _shareConfigData;
	private List<SystemConfigData> _systemConfigData;
	private String _systype;
	private String _updatelink;
	/**
	 * Kept as a string with no parsing, so its format is whatever was set.
	 */
	private String _updatetime;

	public void set_app_type(String _app_type) {
		this._app_type = _app_type;
	}

	public String get_app_type() {
		return _app_type;
	}

	public void set_appversion(String _appversion) {
		this._appversion = _appversion;
	}

	public String get_appversion() {
		return _appversion;
	}

	public void set_forceupdate(String _forceupdate) {
		this._forceupdate = _forceupdate;
	}

	public String get_forceupdate() {
		return _forceupdate;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_id() {
		return _id;
	}

	public void set_remark(String _remark) {
		this._remark = _remark;
	}

	public String get_remark() {
		return _remark;
	}

	public void set_shareConfigData(List<ShareConfigData> _shareConfigData) {
		this._shareConfigData = _shareConfigData;
	}

	public List<ShareConfigData> get_shareConfigData() {
		return _shareConfigData;
	}

	public void set_systemConfigData(List<SystemConfigData> _systemConfigData) {
		this._systemConfigData = _systemConfigData;
	}

	public List<SystemConfigData> get_systemConfigData() {
		return _systemConfigData;
	}

	public void set_systype(String _systype) {
		this._systype = _systype;
	}

	public String get_systype() {
		return _systype;
	}

	public void set_updatelink(String _updatelink) {
		this._updatelink = _updatelink;
	}

	public String get_updatelink() {
		return _updatelink;
	}

	public void set_updatetime(String _updatetime) {
		this._updatetime = _updatetime;
	}

	public String get_updatetime() {
		return _updatetime;
	}

}
