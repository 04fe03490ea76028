/*
 * Contract for a named group exposing its list of entries.
 */
package com.brivivio.mo2o.model.goodlist.property;

import java.util.List;

public interface GroupData 
{
	public abstract String getName();
	public abstract List<?> getData();
	
}
