package com.wechat.sdk.pay;

import android.app.Activity;

import com.thirdparty.pay.PayCallBack;
import com.thirdparty.pay.PayOutCome;

/** Stand-in for the WeChat Pay SDK (billing): a payment always ends unpaid (see PayOutCome). */
public class WxPayManager {
    private final PayCallBack callBack;

    public WxPayManager(Activity activity, PayCallBack callBack) {
        this.callBack = callBack;
    }

    public void pay(String body, String totalFee, String outTradeNo) {
        PayOutCome.finish(2, callBack);
    }
}
