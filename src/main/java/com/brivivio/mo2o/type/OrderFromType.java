/*
 * String codes for where an order came from, compared as text.
 */
package com.brivivio.mo2o.type;

public class OrderFromType {
    // 订单来源 0：来自app订单（默认) 1：来自mwin订单
    public static final String ORDER_FROM_MWIN = "1";
    public static final String ORDER_FROM_APP = "0";
}
