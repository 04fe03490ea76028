package com.brivivio.mo2o.model.cart;

import android.text.TextUtils;

/**
 * Cart line item. Fields from exchange_price to user_id are plain strings. select, state,
 * canScroll and tcount are extra per-item state, each with its own default.
 */
public class ItemGoodCart {

	private String exchange_price;
	private String goods_attr;
	private String goods_id;
	private String goods_img;
	private String goods_name;
	private String goods_price;
	private String goods_sn;
	private String goods_type;
	private String img_color;
	private String integral;
	private String market_price;
	private String number;
	private String product_id;
	private String product_number;
	private String product_sn;
	private String rec_id;
	private String thumb2_url;
	private String thumb_url;
	private String user_id;
	/**
	 * New items start selected, at state 0, not scrollable, and with no tcount.
	 */
	private boolean select = true;
	private int state = 0;
	private boolean canScroll = false;
	private String tcount = null;
	/**
	 * @param exchange_price
	 *            the exchange_price to set
	 */
	public void setExchange_price(String exchange_price) {
		this.exchange_price = exchange_price;
	}

	/**
	 * @param goods_attr
	 *            the goods_attr to set
	 */
	public void setGoods_attr(String goods_attr) {
		this.goods_attr = goods_attr;
	}

	/**
	 * @param goods_id
	 *            the goods_id to set
	 */
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	/**
	 * @param goods_img
	 *            the goods_img to set
	 */
	public void setGoods_img(String goods_img) {
		this.goods_img = goods_img;
	}

	/**
	 * @param goods_name
	 *            the goods_name to set
	 */
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	/**
	 * @param goods_price
	 *            the goods_price to set
	 */
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	/**
	 * @param goods_sn
	 *            the goods_sn to set
	 */
	public void setGoods_sn(String goods_sn) {
		this.goods_sn = goods_sn;
	}

	/**
	 * @param goods_type
	 *            the goods_type to set
	 */
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	/**
	 * @param integral
	 *            the integral to set
	 */
	public void setIntegral(String integral) {
		this.integral = integral;
	}

	/**
	 * @param market_price
	 *            the market_price to set
	 */
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @param product_id
	 *            the product_id to set
	 */
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * @param product_number
	 *            the product_number to set
	 */
	public void setProduct_number(String product_number) {
		this.product_number = product_number;
	}

	/**
	 * @param product_sn
	 *            the product_sn to set
	 */
	public void setProduct_sn(String product_sn) {
		this.product_sn = product_sn;
	}

	/**
	 * @param rec_id
	 *            the rec_id to set
	 */
	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	/**
	 * @param thumb2_url
	 *            the thumb2_url to set
	 */
	public void setThumb2_url(String thumb2_url) {
		this.thumb2_url = thumb2_url;
	}

	/**
	 * @param thumb_url
	 *            the thumb_url to set
	 */
	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	/**
	 * @param user_id
	 *            the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return the exchange_price
	 */
	public String getExchange_price() {
		return exchange_price;
	}

	/**
	 * @return the goods_attr
	 */
	public String getGoods_attr() {
		return goods_attr;
	}

	/**
	 * @return the goods_id
	 */
	public String getGoods_id() {
		return goods_id;
	}

	/**
	 * @return the goods_img
	 */
	public String getGoods_img() {
		return goods_img;
	}

	/**
	 * @return the goods_name
	 */
	public String getGoods_name() {
		return goods_name;
	}

	/**
	 * @return the goods_price
	 */
	public String getGoods_price() {
		return goods_price;
	}

	/**
	 * @return the goods_sn
	 */
	public String getGoods_sn() {
		return goods_sn;
	}

	/**
	 * @return the goods_type
	 */
	public String getGoods_type() {
		return goods_type;
	}

	/**
	 * @return the integral
	 */
	public String getIntegral() {
		return integral;
	}

	/**
	 * @return the market_price
	 */
	public String getMarket_price() {
		return market_price;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @return the product_id
	 */
	public String getProduct_id() {
		return product_id;
	}

	/**
	 * @return the product_number
	 */
	public String getProduct_number() {
		return product_number;
	}

	/**
	 * @return the product_sn
	 */
	public String getProduct_sn() {
		return product_sn;
	}

	/**
	 * @return the rec_id
	 */
	public String getRec_id() {
		return rec_id;
	}

	/**
	 * @return the thumb2_url
	 */
	public String getThumb2_url() {
		return thumb2_url;
	}

	/**
	 * @return the thumb_url
	 */
	public String getThumb_url() {
		return thumb_url;
	}

	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * False when market_price is null or the empty string. Any other text, even "0", counts as
	 * present.
	 */
	public boolean hasMarketPrice() {
		return !TextUtils.isEmpty(this.market_price);
	}

	/**
	 * Any int is accepted; no range is enforced here.
	 */
	public void setState(int p_state) {
		this.state = p_state;
	}

	public int getState() {
		return state;
	}

	public boolean isCanScroll() {
		return canScroll;
	}

	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	/**
	 * Passing null or "" makes the next getTcount fall back to number again.
	 */
	public void setTcount(String tcount) {
		this.tcount = tcount;
	}

	/**
	 * Falls back to number when tcount is null or empty, and stores that value. After that it no
	 * longer follows number: with tcount null and number "3" this returns "3", and a later
	 * setNumber("5") still leaves it "3". If number is also null or empty, nothing sticks and the
	 * fallback runs again on the next call.
	 */
	public String getTcount() {
		if (TextUtils.isEmpty(tcount))
			this.tcount =this.number;
		
		return tcount;
	}

	public String getImg_color() {
		return img_color;
	}

	public void setImg_color(String img_color) {
		this.img_color = img_color;
	}

}
