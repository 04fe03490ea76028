/*
 * Shows a tips panel near the top of the screen with close, confirm and guide controls. Close and
 * confirm only dismiss the dialog. Tapping the guide text dismisses it and then opens
 * UserGuideListActivity, using the context passed at construction.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.brand.UserGuideListActivity;

public class BindTipsDialog extends Dialog implements View.OnClickListener {

    private Button btnClose, btnConfirm;
    private TextView tvGuide;
    private Context mContext;
    private View view;


    public BindTipsDialog(Context context) {
        super(context, R.style.DialogStyleNoDimEnabled);
        init(context);
    }

    public BindTipsDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected BindTipsDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_tips, null);
        // The width is 90% of the screen width, for example 972 px on a 1080 px screen. The height
        // wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(SystemConfig
                .getScreenWidth(context) * 9 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // Offsets the panel 120 dp down from the top, converted to pixels.
        lp.y = SystemConfig.dip2px(context, 120);
        dialogWindow.setAttributes(lp);

        btnClose = (Button) findViewById(R.id.btn_close);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tvGuide = (TextView) findViewById(R.id.tv_guide);

        btnClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by reference to the fields found in init rather than by id.
        if (v == btnClose || v == btnConfirm) {
            dismiss();
        } else if (v == tvGuide) {
            // The dialog is dismissed before the activity starts, so it does not remain over the
            // new screen.
            dismiss();
            gotoProxyGuide();
        }
    }

    public void gotoProxyGuide() {
        // The activity is started from the context the dialog was built with.
        Intent mIntent = new Intent(mContext, UserGuideListActivity.class);
        mContext.startActivity(mIntent);
    }


}
