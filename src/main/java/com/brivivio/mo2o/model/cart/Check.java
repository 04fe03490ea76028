/*
 * Plain holder of eight string fields with alert text, type, from and to values, a time window, an
 * id and an enable flag. Each field has a getter and setter with no validation or conversion.
 */
package com.brivivio.mo2o.model.cart;

public class Check {

	/**
	 * Every field starts null until set, so any getter may return null.
	 */
	private String alert_from;
	private String alert_text;
	private String alert_to;
	private String alert_type;
	/**
	 * from_time and to_time stay raw strings; nothing here parses them or checks that one comes
	 * before the other.
	 */
	private String from_time;
	private String id;
	/**
	 * is_enable is text rather than a boolean, so any enable test must compare its string value.
	 */
	private String is_enable;
	private String to_time;
	public String getAlert_from() {
		return alert_from;
	}
	public void setAlert_from(String alert_from) {
		this.alert_from = alert_from;
	}
	public String getAlert_text() {
		return alert_text;
	}
	public void setAlert_text(String alert_text) {
		this.alert_text = alert_text;
	}
	public String getAlert_to() {
		return alert_to;
	}
	public void setAlert_to(String alert_to) {
		this.alert_to = alert_to;
	}
	public String getAlert_type() {
		return alert_type;
	}
	public void setAlert_type(String alert_type) {
		this.alert_type = alert_type;
	}
	public String getFrom_time() {
		return from_time;
	}
	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIs_enable() {
		return is_enable;
	}
	public void setIs_enable(String is_enable) {
		this.is_enable = is_enable;
	}
	public String getTo_time() {
		return to_time;
	}
	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}
}
