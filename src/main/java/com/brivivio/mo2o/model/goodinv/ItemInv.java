/*
 * Plain holder for one store's stock entry: area, distance, size and store name. All four are
 * strings, set and read through paired accessors with no checks.
 */
package com.brivivio.mo2o.model.goodinv;

public class ItemInv {
	
	private String area_name,distance,size_name,store_name;

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	/**
	 * Stored as given; nothing here parses it as a number.
	 */
	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setSize_name(String size_name) {
		this.size_name = size_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getDistance() {
		return distance;
	}

	public String getSize_name() {
		return size_name;
	}

	public String getStore_name() {
		return store_name;
	}
	
	
	
}
