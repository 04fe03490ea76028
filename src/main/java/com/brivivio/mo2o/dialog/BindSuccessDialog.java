/*
 * Shows a transient notice near the top of the screen that counts down and closes itself. show(n)
 * sets the remaining seconds and starts a one-second tick on a Handler. Each tick either updates
 * the countdown text or dismisses the dialog. The dialog registers itself as its own dismiss
 * listener, so any pending tick is cancelled before the caller's listener is notified.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;

public class BindSuccessDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private android.content.DialogInterface.OnDismissListener mListener;
    private View view;
    private Context mContext;
    private TextView tvTime;
    /**
     * The default countdown length in seconds, used by the no-argument show.
     */
    private int DEFAULT_CLOSETIME = 5;

    private int currentTime = 0;


    public BindSuccessDialog(Context context) {
        super(context, R.style.DialogStyleNoDimEnabled);
        init(context);
    }

    public BindSuccessDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected BindSuccessDialog(Context context, boolean cancelable,
                                OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Back and outside touches are both disabled, so the countdown or an explicit dismiss is
        // the only way the dialog closes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_success, null);
        // The width is 90% of the screen: on a 1080 px screen that gives 1080 * 9 / 10 = 972 px.
        setContentView(view, new ViewGroup.LayoutParams(SystemConfig
                .getScreenWidth(context) * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Sits 120 dp below the top edge, converted to pixels for this device.
        lp.y = SystemConfig.dip2px(context, 120);
        dialogWindow.setAttributes(lp);

        tvTime = (TextView) findViewById(R.id.tv_time_tips);

        // Registers through super, because the override below only stores the caller's listener
        // and never reaches Dialog's own setter.
        super.setOnDismissListener(this);
    }

    @Override
    public void show() {
        this.show(DEFAULT_CLOSETIME);
    }

    public void show(int defaultCloseTime) {
        super.show();
        // The count is set after super.show, and setSec then draws the first value at once.
        currentTime = defaultCloseTime;
        setSec();
    }

    public void setSec() {
        tvTime.setText(currentTime + mContext.getString(R.string.mine_bind_tips_back));
        // Clearing the pending tick first prevents two ticks from running in parallel if show or
        // setSec is called again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 1 * 1000);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The caller's listener is kept here and called from onDismiss, after the countdown is
        // cleared.
        this.mListener = listener;
    }

    /**
     * This no-argument Handler binds to the Looper of the thread that constructs the dialog.
     */
    Handler handler = new Handler();

    // Counts down once per second and closes the dialog when it reaches zero
    Runnable runnable = new Runnable() {
        public void run() {
            currentTime -= 1;
            // With show(5), the dialog shows 5, 4, 3, 2 and 1 at one-second steps, and the tick
            // that reaches 0 dismisses it after about five seconds. A starting value of 0 or less
            // still shows once and closes on the first tick.
            if (currentTime <= 0) {
                dismiss();
            } else {
                setSec();
            }
        }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing the runnable stops a pending tick from running after an external dismiss.
        handler.removeCallbacks(runnable);
        if (mListener != null) {
            mListener.onDismiss(dialog);
        }
    }

}
