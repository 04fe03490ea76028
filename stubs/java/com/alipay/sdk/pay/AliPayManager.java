package com.alipay.sdk.pay;

import android.app.Activity;

import com.thirdparty.pay.PayCallBack;
import com.thirdparty.pay.PayOutCome;

/** Stand-in for the Alipay payment SDK (billing): a payment always ends unpaid (see PayOutCome). */
public class AliPayManager {
    private final PayCallBack callBack;

    public AliPayManager(Activity activity, PayCallBack callBack) {
        this.callBack = callBack;
    }

    public void pay(String subject, String totalFee, String outTradeNo) {
        PayOutCome.finish(1, callBack);
    }
}
