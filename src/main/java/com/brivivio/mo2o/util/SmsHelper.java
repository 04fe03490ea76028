/*
 * Drives the "send code" control for SMS login. send validates the phone number and requests a
 * code, and a successful reply starts a countdown that ticks once a second on this Handler.
 * sendSurplusTime is the shared state: while it is above zero, send does nothing, and loop writes
 * the remaining seconds onto the bound TextView. When it reaches zero, reSetSurplusTime restores
 * the label. Call setStateTextView first so there is a label to update, and call close when the
 * owner goes away so no queued tick is left.
 */
package com.brivivio.mo2o.util;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import appframe.utils.FormatUtil;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;

public class SmsHelper {

    //短信倒计时
    Handler handler;
    /**
     * Reposts itself one second later for as long as loop returns true; removing it first keeps at
     * most one tick queued.
     */
    protected Runnable runnable;
    /**
     * Seconds left in the countdown; zero means a new code may be requested.
     */
    int sendSurplusTime = 0;
    TextView textView;
    Context context;
    ShowMsgManager showMsgManager;

    public SmsHelper(Context context) {
        this.context = context;
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if (loop()) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, 1000);
                }
            }
        };
        showMsgManager=new ShowMsgManager(context);
    }

    /**
     * Also sets the initial "send code" text, so bind the label before any countdown starts.
     */
    public void setStateTextView(TextView stateTextView) {
        this.textView = stateTextView;
        String text = context.getString(R.string.smslogin_tips_send_code);
        stateTextView.setText(text);
    }

    public void send(final String phone, String type) {
        // Presses are ignored while a countdown is still running.
        if (sendSurplusTime > 0)
            return;
        // phone must not be null. An empty or invalid number shows a message and returns before
        // any request is made.
        if (phone.equals("")) {
            showMsgManager.showMsg(context.getString(R.string.smslogin_tips_account_cant_empty));
            return;
        } else if (!FormatUtil.isPhoneNumberValid(phone)) {
            showMsgManager.showMsg(context.getString(R.string.userlogin_tips_wrong_phone));
            return;
        }
        showMsgManager.showLoading(true);
        // The continuation runs on the UI thread. Loading is turned off there both on success and
        // on a failed request, which HttpContinuation delivers as null data.
        Mo2oRequestUtil.getInstance(context).sendSMS(phone, type).continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String data) throws Exception {
                showMsgManager.showLoading(false);
                if (data!=null) {
                    afterSendSms(data);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    protected void afterSendSms(String data) throws Exception {
        ResultEntity entity = GsonUtil.getObject(data, ResultEntity.class);
        if (entity.isSucceed()) {
            showMsgManager.showMsg(context.getString(R.string.smslogin_tips_code_sent));
            startLoop();
        } else {
            showMsgManager.showMsg(entity.getMsg());
            // On a rejected request the countdown is cleared, so the user can try again at once.
            reSetSurplusTime();
        }
    }

    protected void startLoop() {
        // Counts 100 seconds. loop decrements before it displays, so the label runs from "(99)"
        // down to "(1)", and the tick after that resets it.
        sendSurplusTime = 100;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Also public, so a caller can cancel a running countdown and re-enable the label.
     */
    public void reSetSurplusTime() {
        handler.removeCallbacks(runnable);
        sendSurplusTime = 0;
        String text = context.getString(R.string.smslogin_tips_send_code);
        if (textView != null) {
            textView.setText(text);
            textView.setEnabled(true);
        }
    }

    protected boolean loop() {
        // For example, with 2 left this tick shows "(1)" and returns true; on the next tick 0
        // triggers the reset and returns false, so nothing is reposted.
        sendSurplusTime--;
        if (sendSurplusTime <= 0) {
            reSetSurplusTime();
            return false;
        }
        if (textView != null) {
            String text = context.getString(R.string.smslogin_tips_get_again);
            textView.setText(text + "(" + sendSurplusTime + ")");
        }
        return true;
    }

    public void close() {
        handler.removeCallbacks(runnable);
    }
}
