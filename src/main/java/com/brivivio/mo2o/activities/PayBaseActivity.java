/*
 * After a payment, startCheckOrderID shows a success toast, or else the given message, or a
 * default unpaid notice if that message is empty. It then passes the order id to the subclass's
 * gotoInfos. Everything runs on the UI thread, so a payment callback on another thread can call
 * it.
 */
package com.brivivio.mo2o.activities;

import android.text.TextUtils;

import com.brivivio.mo2o.R;

/** 发起支付的界面：支付结果回来后给出提示并显示订单 */
public abstract class PayBaseActivity extends TitleBarActivity {

	/** 显示（或刷新）订单详情 */
	protected abstract void gotoInfos(String orderId);

	/** 支付结束后调用，支付状态以服务器的订单为准 */
	protected void startCheckOrderID(final String orderId, final boolean isPayed, final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isPayed) {
					showToastMsg(getString(R.string.pay_tips_success));
				} else {
					showToastMsg(TextUtils.isEmpty(msg) ? getString(R.string.pay_tips_unpaid) : msg);
				}
				gotoInfos(orderId);
			}
		});
	}
}
