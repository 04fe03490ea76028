/*
 * Holds one config entry as remark, type and value strings plus an int id, each with a plain
 * getter and setter.
 */
package com.brivivio.mo2o.model.config;

public class ShareConfigData {

	private String _config_remark;
	private String _config_type;
	/**
	 * The value is kept as raw text; nothing here interprets it by the type field.
	 */
	private String _config_value;
	/**
	 * _id is a primitive int, so it reads 0 until set, while the string fields read null.
	 */
	private int _id;
	public void set_config_remark(String _config_remark) {
		this._config_remark = _config_remark;
	}
	public String get_config_remark() {
		return _config_remark;
	}
	public void set_config_type(String _config_type) {
		this._config_type = _config_type;
	}
	public String get_config_type() {
		return _config_type;
	}
	public void set_config_value(String _config_value) {
		this._config_value = _config_value;
	}
	public String get_config_value() {
		return _config_value;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int get_id() {
		return _id;
	}

}
