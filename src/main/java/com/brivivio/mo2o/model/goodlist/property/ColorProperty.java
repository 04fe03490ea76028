/*
 * Mutable record for one colour and the colour category it belongs to. All four values are strings
 * with paired getters and setters and no validation or defaults.
 */
package com.brivivio.mo2o.model.goodlist.property;

public class ColorProperty {
	private String color_id,color_name,colorcat_id,
	 colorcat_name;

	public void setColor_id(String color_id) {
		this.color_id = color_id;
	}

	public String getColor_id() {
		return color_id;
	}

	public void setColor_name(String color_name) {
		this.color_name = color_name;
	}

	public String getColor_name() {
		return color_name;
	}

	public void setColorcat_id(String colorcat_id) {
		this.colorcat_id = colorcat_id;
	}

	public String getColorcat_id() {
		return colorcat_id;
	}

	public void setColorcat_name(String colorcat_name) {
		this.colorcat_name = colorcat_name;
	}

	public String getColorcat_name() {
		return colorcat_name;
	}
	
	
	
}
