/*
 * Contract for a selectable option exposing its name, type name, type id and selection state.
 */
package com.brivivio.mo2o.model.goodlist.property;

public interface ItemProperty {
	public abstract String getName();
	public abstract String getTypeName();
	public abstract String getTypeId();
	public abstract boolean isSelect();
	public abstract void setSelect(boolean isSelect);
}
