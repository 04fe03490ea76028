/*
 * Pairs a product id with its current number, both kept as strings exactly as set.
 */
package com.brivivio.mo2o.model.cart;

public class UpdateResult {

	/**
	 * current_number is text, so callers needing arithmetic must parse it and handle null or
	 * non-numeric values.
	 */
	String current_number;
	String product_id;
	
	public String getCurrent_number() {
		return current_number;
	}
	public void setCurrent_number(String current_number) {
		this.current_number = current_number;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	
}
