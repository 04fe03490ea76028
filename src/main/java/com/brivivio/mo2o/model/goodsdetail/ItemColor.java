/*
 * Holds one color variant of a goods item: prices, images, a sale time window and several
 * view-state values. Most fields are only read through getters. Callers write back imgIndex,
 * listIndex, the now and first flags, functype, sale_type and the match flags.
 * ItemGoods.getNowColorItem copies its functype into the selected instance and may clear both
 * match flags, so those values reflect the last lookup made through it.
 */
package com.brivivio.mo2o.model.goodsdetail;

import java.util.List;

public class ItemColor {

	private String good_sn;
	private String goods_id;
	private String goods_name;
	private String goods_img;

	private String colorname;
	private String img_color;
	private String arrive_time;

	private double market_price;
	private double shop_price;
	/**
	 * Starts at 0 and has no setter in this class.
	 */
	private int intergarl = 0;
	/**
	 * Defaults to "0"; getIs_fav_goods also returns "0" when null has been stored through the
	 * setter.
	 */
	private String is_fav_goods = "0";
	private String sale_type;
	private String stime;
	private String etime;
	private int isMatch1;
	private int isMatch2;

	private String smallpic;

	List<ItemImg> arrayPic;

	private List<ItemImgUrl> goodsListEntity;

	private int imgIndex = 0;

	/**
	 * Read by isShowDesc, which treats only "Y" in any letter case as true, so the default "N"
	 * gives false.
	 */
	private String show_desc = "N";
	private String functype = "";

	public List<ItemImg> getArrayPic() {
		return arrayPic;
	}

	public String getArrive_time() {
		return arrive_time;
	}

	public String getColorname() {
		return colorname;
	}

	public String getEtime() {
		return etime;
	}

	public String getGood_sn() {
		return good_sn;
	}

	public List<ItemImgUrl> getGoodsListEntity() {
		return goodsListEntity;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_img() {
		return goods_img;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public String getImg_color() {
		return img_color;
	}

	public int getIntergarl() {
		return intergarl;
	}

	public void setIsMatch1(int isMatch) {
		this.isMatch1 = isMatch;
	}

	public void setIsMatch2(int isMatch) {
		this.isMatch2 = isMatch;
	}

	public int getIsMatch1() {
		return isMatch1;
	}

	public int getIsMatch2() {
		return isMatch2;
	}

	public double getMarket_price() {
		return market_price;
	}

	public void setSale_type(String sale_type) {
		this.sale_type = sale_type;
	}

	public String getSale_type() {
		return sale_type;
	}

	public double getShop_price() {
		return shop_price;
	}

	public String getSmallpic() {
		return smallpic;
	}

	public String getStime() {
		return stime;
	}

	public int getImgIndex() {
		return imgIndex;
	}

	/**
	 * Stores the pager position given by the caller; nothing here checks it against the image
	 * count from getImgNem.
	 */
	public void setImgIndex(int pagerIndex) {
		this.imgIndex = pagerIndex;
	}

	public boolean isShowDesc() {

		return show_desc.equalsIgnoreCase("Y");
	}

	public String getIs_fav_goods() {
		return (is_fav_goods == null) ? "0" : is_fav_goods;
	}

	public void setIs_fav_goods(String is_fav_goods) {
		this.is_fav_goods = is_fav_goods;
	}

	List<ItemDP> mItemDPs;

	public void setDpItems(List<ItemDP> lists) {
		mItemDPs = lists;
	}

	public List<ItemDP> getDpItems() {
		return mItemDPs;
	}

	public String getFunctype() {
		return functype;
	}

	public void setFunctype(String functype) {
		this.functype = functype;
	}

	/**
	 * Counts entries of goodsListEntity, not arrayPic; a null list gives 0.
	 */
	public int getImgNem() {
		return goodsListEntity != null ? goodsListEntity.size() : 0;
	}

	boolean now = false;

	public boolean isNow() {
		return now;
	}

	public void setNow(boolean now) {
		this.now = now;
	}

	boolean isFrist = false;
	int listIndex = 0;

	public void setIsFrist(boolean isFrist) {
		this.isFrist = isFrist;
	}

	public boolean isFrist() {
		return isFrist;
	}

	public void setListIndex(int index) {
		this.listIndex = index;
	}

	public int getListIndex() {
		return listIndex;
	}
}
