/*
 * Mutable holder for one lookbook picture: its ids, image paths, a JSONArray of linked goods, and
 * the View, ImageView and loading flag the display code attaches to it. Every field has a getter
 * and setter with no checks, so callers decide when views are attached and when isLoading is
 * toggled. Unset ints read as 0 and unset references as null.
 */
package com.brivivio.mo2o.model.lookbook;

import android.view.View;
import android.widget.ImageView;

import org.json.JSONArray;

public class LookBookInfo {

	int _id;
	int _goods_id;// 商品id
	int _color_id;// 颜色id
	int _image_id;// 图片id
	int _lb_id;
	String _goods_img;// 图片路径
	String _image_path;// image_path
	JSONArray _imggoods;// imggoods

	View view;
	ImageView iv;

	/**
	 * Starts false; nothing here resets it, so the caller that sets it true must clear it.
	 */
	boolean isLoading;

	public String get_goods_img() {
		return _goods_img;
	}

	public void set_goods_img(String _goods_img) {
		this._goods_img = _goods_img;
	}

	public int get_color_id() {
		return _color_id;
	}

	public void set_color_id(int _color_id) {
		this._color_id = _color_id;
	}

	public int get_goods_id() {
		return _goods_id;
	}

	public void set_goods_id(int _goods_id) {
		this._goods_id = _goods_id;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int get_image_id() {
		return _image_id;
	}

	public void set_image_id(int _image_id) {
		this._image_id = _image_id;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public boolean isLoading() {
		return isLoading;
	}

	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public ImageView getIv() {
		return iv;
	}

	public void setIv(ImageView iv) {
		this.iv = iv;
	}

	public String get_image_path() {
		return _image_path;
	}

	public void set_image_path(String _image_path) {
		this._image_path = _image_path;
	}

	public JSONArray get_imggoods() {
		return _imggoods;
	}

	public void set_imggoods(JSONArray _imggoods) {
		this._imggoods = _imggoods;
	}

	public int get_lb_id() {
		return _lb_id;
	}

	public void set_lb_id(int _lb_id) {
		this._lb_id = _lb_id;
	}
}
