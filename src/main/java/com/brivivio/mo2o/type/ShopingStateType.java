/*
 * Shipping status codes as strings: undelivered, delivered, delivery, ready and delivering, and no
 * constant uses "4".
 */
package com.brivivio.mo2o.type;

public class ShopingStateType {
    // 配送状态
    public static final String SHIPPING_STATUS_UNDELIVERED = "0";
    public static final String SHIPPING_STATUS_DELIVERED = "1";
    public static final String SHIPPING_STATUS_DELIVERY = "2";
    public static final String SHIPPING_STATUS_READY = "3";
    public static final String SHIPPING_STATUS_DELIVERING = "5";
}
