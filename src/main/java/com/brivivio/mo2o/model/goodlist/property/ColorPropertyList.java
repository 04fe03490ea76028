/*
 * Groups a list of ColorProperty entries under a name and id. PTreeHelper reads only the id and
 * name from each instance, so the inner colour list does not reach the merged result.
 */
package com.brivivio.mo2o.model.goodlist.property;

import java.util.List;

public class ColorPropertyList {
    private List<ColorProperty> colorPropertyArray;
    private String PropertyName,id;
    
	public List<ColorProperty> getColorPropertyArray() {
		return colorPropertyArray;
	}
	public void setColorPropertyArray(List<ColorProperty> colorPropertyArray) {
		this.colorPropertyArray = colorPropertyArray;
	}
	public String getPropertyName() {
		return PropertyName;
	}
	public void setPropertyName(String propertyName) {
		PropertyName = propertyName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
