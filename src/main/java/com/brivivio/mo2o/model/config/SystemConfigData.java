/*
 * Holds one config entry as property, type and value strings plus an int id, exposed by plain
 * getters and setters.
 */
package com.brivivio.mo2o.model.config;

public class SystemConfigData {

	private String _cfg_prop;
	private String _cfg_type;
	/**
	 * Stored as given, with no conversion based on the type field.
	 */
	private String _cfg_value;
	/**
	 * The primitive id reads 0 when never set; the string fields read null.
	 */
	private int _id;
	
	public void set_cfg_prop(String _cfg_prop) {
		this._cfg_prop = _cfg_prop;
	}
	public String get_cfg_prop() {
		return _cfg_prop;
	}
	public void set_cfg_type(String _cfg_type) {
		this._cfg_type = _cfg_type;
	}
	public String get_cfg_type() {
		return _cfg_type;
	}
	public void set_cfg_value(String _cfg_value) {
		this._cfg_value = _cfg_value;
	}

	public String get_cfg_value() {
		return _cfg_value;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public int get_id() {
		return _id;
	}
}
