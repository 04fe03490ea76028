/*
 * String codes naming payment methods: alipay, cod, wxpay and the web variant alipay-web.
 */
package com.brivivio.mo2o.type;

public class PayType {
    // 支付方式
    public final static String PAY_CODE_ALIPAY = "alipay";
    public final static String PAY_CODE_COD = "cod";
    public final static String PAY_CODE_WXPAY = "wxpay";
    public final static String PAY_CODE_ALIPAY_WEB = "alipay-web";
}
