/*
 * Binds a phone number to the current account. The send button requests an SMS code through
 * SmsHelper; the next button submits the number and code to BindUesrManager.weChatBindPhone, which
 * reports back through onAfterBindUser. That callback either shows a dialog and then routes to
 * login, or confirms the bind and closes the screen.
 */
package com.brivivio.mo2o.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.dialog.BindSuccessDialog;
import com.brivivio.mo2o.manager.BindUesrManager;
import com.brivivio.mo2o.util.SmsHelper;

public class UserBindPhoneActivity extends TitleBarActivity implements View.OnClickListener,  BindUesrManager.BindUserCallBack {
    private Button btnSend, btnNext;
    private EditText txtMobile, txtVcode;
    SmsHelper smsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_phone);

        initViews();

    }


    private void initViews() {
        txtMobile = (EditText) findViewById(R.id.txt_mobile);
        txtVcode = (EditText) findViewById(R.id.txt_vcode);

        btnSend = (Button) findViewById(R.id.btn_send_again);
        btnNext = (Button) findViewById(R.id.btn_next);

        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        smsHelper = new SmsHelper(this);
        // Hands the send button to SmsHelper as its state view.
        smsHelper.setStateTextView(btnSend);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_again:
                String mobileno = txtMobile.getText().toString().trim();
                // The trimmed number is passed through without any check on this side.
                smsHelper.send(mobileno,"5");
                break;
            case R.id.btn_next:
                mobileno = txtMobile.getText().toString().trim();
                String vcode = txtVcode.getText().toString().trim();

                // A new manager is created on each tap, with this activity receiving the callback.
                BindUesrManager bindUesrManager = new BindUesrManager(this);
                bindUesrManager.weChatBindPhone(mobileno, vcode, this);
                break;
        }
    }


    @Override
    public void onAfterBindUser(boolean reLogin) {
        if (reLogin) {
            BindSuccessDialog bindSuccessDialog = new BindSuccessDialog(this);
            bindSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UserBindPhoneActivity.this.finishDefAnim();
                    MainApplicationUtil.getActivityJumpManager().gotoWxLogin(UserBindPhoneActivity.this ,null);
                }
            });
            bindSuccessDialog.show();
        } else {
            showToastMsg("成功绑定！");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
