/*
 * Holds one image URL string, readable only through its getter.
 */
package com.brivivio.mo2o.model.goodsdetail;

public class ItemImgUrl {
	private String img_url;

	public String getImg_url() {
		return img_url;
	}

}
