/*
 * Holds the colour groups and the attribute groups for a product. These are the two lists that
 * PTreeHelper.mergeColorAndAttr takes as input.
 */
package com.brivivio.mo2o.model.goodlist.property;

import java.util.List;

public class Property {
	private List<ColorPropertyList> ColorPropertyListArray;
    private List<GoodPropertyList> GoodPropertyListArray;
    
	public List<ColorPropertyList> getColorPropertyListArray() {
		return ColorPropertyListArray;
	}
	public List<GoodPropertyList> getGoodPropertyListArray() {
		return GoodPropertyListArray;
	}
	
}
