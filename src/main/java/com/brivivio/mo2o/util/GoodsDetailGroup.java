/*
 * Plain holder for one image in a goods detail view: its URL, ImageView, a wrapping view, hNum and
 * a loading flag, with getters and setters and no logic.
 */
package com.brivivio.mo2o.util;

import android.view.View;
import android.widget.ImageView;

public class GoodsDetailGroup{

	boolean isLoading;
	String imageUrl;
	ImageView iv;
	int hNum;
	View img_view;
	
	
	public View getImg_view() {
		return img_view;
	}
	public void setImg_view(View img_view) {
		this.img_view = img_view;
	}
	public int gethNum() {
		return hNum;
	}
	public void sethNum(int hNum) {
		this.hNum = hNum;
	}
	public ImageView getIv() {
		return iv;
	}
	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
}
