/*
 * Holds one cart-line change as three strings, each starting as "0" until its setter runs.
 */
package com.brivivio.mo2o.model.cart;

public class CartItemChange {
	
	String RecID = "0";
	/**
	 * Only Number has both a setter and a getter; RecID and IsDel can be set but not read through
	 * these methods.
	 */
	String Number = "0";
	String IsDel = "0";
	
	public void setIsDel(String isDel) {
		IsDel = isDel;
	}
	public void setRecID(String recID) {
		RecID = recID;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		this.Number = number;
	}

	

}
