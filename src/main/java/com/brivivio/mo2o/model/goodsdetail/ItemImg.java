/*
 * Wraps a single picture path string read through its getter.
 */
package com.brivivio.mo2o.model.goodsdetail;

public class ItemImg {
	private String arrayPic;

	public String getArrayPic() {
		return arrayPic;
	}
	
}
