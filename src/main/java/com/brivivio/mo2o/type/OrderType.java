/*
 * Order list filter codes as strings, where "0" selects every order and the others narrow the list
 * by stage.
 */
package com.brivivio.mo2o.type;

public class OrderType {
    // 订单类型 0：全部 1：待付款 2：待发货 3：待收货 4：换退货
    public static final String ORDER_ALL = "0";
    public static final String ORDER_WAIT_PAY = "1";
    public static final String ORDER_WAIT_SEND = "2";
    public static final String ORDER_WAIT_RECEIVE = "3";
    public static final String ORDER_CHANGEORREFUND = "4";
}
