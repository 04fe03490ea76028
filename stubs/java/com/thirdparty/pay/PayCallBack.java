package com.thirdparty.pay;

/** Stand-in for the payment SDKs' shared callback: told how a payment ended. */
public interface PayCallBack {
    void payFinish(PayOutCome outCome);
}
