package com.thirdparty.pay;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the payment SDKs' outcome (billing). sdkPlatform: 1 Alipay, 2 WeChat Pay; statu 1 or 0 paid,
 * anything else not paid. There is no payment service here: every payment ends unpaid, unless a test has
 * called {@link #setNext} for the next one.
 */
public class PayOutCome {
    private static int nextStatu = -1;
    private static String nextMsg;

    private final int sdkPlatform;
    private final int statu;
    private final String msg;

    PayOutCome(int sdkPlatform, int statu, String msg) {
        this.sdkPlatform = sdkPlatform;
        this.statu = statu;
        this.msg = msg;
    }

    public int getSdkPlatform() {
        return sdkPlatform;
    }

    public int getStatu() {
        return statu;
    }

    public String getMsg() {
        return msg;
    }

    /** For tests only: the outcome of the next payment. */
    public static void setNext(int statu, String msg) {
        nextStatu = statu;
        nextMsg = msg;
    }

    /** Ends a payment: the outcome goes to the callback on the main thread. */
    public static void finish(int sdkPlatform, final PayCallBack callBack) {
        final PayOutCome outCome = new PayOutCome(sdkPlatform, nextStatu, nextMsg != null ? nextMsg : "支付未完成");
        nextStatu = -1;
        nextMsg = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.payFinish(outCome);
            }
        });
    }
}
