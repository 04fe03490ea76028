/*
 * One selectable size entry with its attribute value, color name, ids and product_number count.
 * Only select is writable here, so callers can mark a chosen size while the other fields stay as
 * loaded.
 */
package com.brivivio.mo2o.model.goodsdetail;

public class ItemSize {
	private String attr_value;
	private String color_Name;
	private String goods_attr_id;
	private String product_id;
	private int product_number;

	private boolean select = false;

	public String getAttr_value() {
		return attr_value;
	}

	public String getColor_Name() {
		return color_Name;
	}

	public String getGoods_attr_id() {
		return goods_attr_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public int getProduct_number() {
		return product_number;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
	
	
}
