/*
 * Describes one goods line of an order: ids, names, serial numbers, prices, attributes, quantity,
 * points and image URLs. Every field is read through a getter. img_color is the only field with a
 * setter, so it is the only value a caller can change once the object exists.
 */
package com.brivivio.mo2o.model.order;

public class ItemOrderGoods {
    private String rec_id;
    private String user_id;
    private String goods_id;
    private String goods_sn;
    private String product_id;
    private String goods_name;
    private String product_sn;
    /**
     * Prices are doubles, so sums of them carry binary rounding, and an unset price reads as 0.0.
     */
    private double market_price;
    private double goods_price;
    private String goods_attr;
    private String img_color;
    private String goods_type;
    /**
     * The quantity is kept as a String, so callers must parse it before doing arithmetic with it;
     * it is null when unset.
     */
    private String number;
    /**
     * integral is an int and reads as 0 when no value was set, so zero and absent look the same.
     */
    private int integral;
    private String goods_img;
    private double exchange_price;
    private String thumb_url;
    private String thumb2_url;

    public double getExchange_price() {
        return exchange_price;
    }

    public String getGoods_attr() {
        return goods_attr;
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

    public double getGoods_price() {
        return goods_price;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public int getIntegral() {
        return integral;
    }

    public double getMarket_price() {
        return market_price;
    }

    public String getNumber() {
        return number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_sn() {
        return product_sn;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getThumb2_url() {
        return thumb2_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getImg_color() {
        return img_color;
    }

    /**
     * Replaces the stored colour value; null is accepted and simply stored.
     */
    public void setImg_color(String img_color) {
        this.img_color = img_color;
    }

}
