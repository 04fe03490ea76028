/*
 * Named group of GoodProperty options that backs GroupData, with getName returning PropertyName
 * and getData returning the option list.
 */
package com.brivivio.mo2o.model.goodlist.property;

import java.util.List;

public class GoodPropertyList implements GroupData{
    private List<GoodProperty> GoodPropertyArray;
    private String PropertyName,id;
    
	public List<GoodProperty> getGoodPropertyArray() {
		return GoodPropertyArray;
	}
	/**
	 * Stores the given list itself, so later changes to it show through both getters.
	 */
	public void setGoodPropertyArray(List<GoodProperty> goodPropertyArray) {
		GoodPropertyArray = goodPropertyArray;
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
	@Override
	public String getName() {
		return PropertyName;
	}
	/**
	 * Hands back the same list as getGoodPropertyArray, typed as List<?> to match GroupData.
	 */
	@Override
	public List<?> getData() {
		  return GoodPropertyArray;
	}
	
}
