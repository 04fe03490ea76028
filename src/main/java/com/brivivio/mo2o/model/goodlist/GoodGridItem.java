/*
 * Read-only record for one goods entry, holding identifiers, name, thumbnails, prices, integral,
 * sale type, arrival time and image colour.
 */
package com.brivivio.mo2o.model.goodlist;

public class GoodGridItem {
	
	/**
	 * Every value, including prices and integral, is a String with no setter or initialiser, so a
	 * getter returns null for any field never assigned.
	 */
	private String arrive_time, goods_id, goods_name,goods_sn,goods_thumb,goods_thumb2,
	integral, market_price, sale_type,shop_price,img_color;
	
	public String getArrive_time() {
		return arrive_time;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public String getGoods_sn() {
		return goods_sn;
	}
	public String getGoods_thumb() {
		return goods_thumb;
	}
	public String getGoods_thumb2() {
		return goods_thumb2;
	}
	public String getIntegral() {
		return integral;
	}
	public String getMarket_price() {
		return market_price;
	}
	public String getSale_type() {
		return sale_type;
	}
	public String getShop_price() {
		return shop_price;
	}
	public String getImg_color() {
		return img_color;
	}
	
	

}
