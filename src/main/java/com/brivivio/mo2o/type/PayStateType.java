/*
 * Payment status codes as strings, and no constant here holds "1".
 */
package com.brivivio.mo2o.type;

public class PayStateType {
    // 支付状态 0：未付款（默认）2：已付款
    public static final String PAY_STATUS_UNPAYMENT = "0";
    public static final String PAY_STATUS_PAYMENT = "2";
}
