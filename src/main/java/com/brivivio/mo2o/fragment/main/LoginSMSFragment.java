/*
 * Signs a user in with a mobile number and an SMS code. The send button asks SmsHelper to send a
 * code to the typed number, and that button is also given to the helper as its state view. The
 * next button validates the number and code, then calls LoginManager.loginSms with the cookie id
 * and push id. The reply arrives in onClone, which closes the login screens on success or clears
 * the code on failure.
 */
package com.brivivio.mo2o.fragment.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import appframe.utils.FormatUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.user.UserNewLoginActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.SmsHelper;

/**
 * 短信登录
 */
public class LoginSMSFragment extends BaseFragment implements LoginManager.OnLoginListenr {

    /**
     * 手机
     **/
    TextView txtMobile;

    /**
     * 验证码
     **/
    EditText txtVcode;

    /**
     * 获取验证码按钮
     **/
    Button btnSendAgain;

    /**
     * 下一步
     **/
    Button btnNext;

    SmsHelper smsHelper;

    public static LoginSMSFragment newInstance() {
        LoginSMSFragment fragment = new LoginSMSFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_login_sms);

        btnNext = (Button) findViewById(R.id.btn_next);
        btnSendAgain = (Button) findViewById(R.id.btn_send_again);
        txtMobile = (TextView) findViewById(R.id.txt_mobile);
        txtVcode = (EditText) findViewById(R.id.txt_vcode);

        // Created once per fragment and closed in onDestroy.
        smsHelper = new SmsHelper(getContext());
        smsHelper.setStateTextView(btnSendAgain);

        // 下一步
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileno = txtMobile.getText().toString().trim();
                // Checks run in order: empty number, number format, empty code, each stopping with
                // its own message.
                if (mobileno.equals("")) {
                    showMsg(getContext().getString(R.string.smslogin_tips_account_cant_empty));
                    return;
                }

                if (!FormatUtil.isPhoneNumberValid(mobileno)) {
                    showMsg(getContext().getString(R.string.userlogin_tips_wrong_phone));
                    return;
                }

                String vcode = txtVcode.getText().toString().trim();
                if (vcode.equals("")) {
                    showMsg(getContext().getString(R.string.smslogin_tips_code));
                    return;
                }

                // Loading is shown until onClone hides it.
                showLoading(true);

                LoginManager.getInstance(getContext()).loginSms(
                        mobileno,
                        vcode,
                        Mo2oConfig.COOKIE_ID,
                        JpushManager.getInstance(getContext()).getjPushId(),
                        LoginSMSFragment.this
                );

            }
        });

        // 发送验证码
        btnSendAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileno = txtMobile.getText().toString().trim();
                // No format check is made here; the trimmed number goes to SmsHelper as typed,
                // with the fixed "3".
                smsHelper.send(mobileno, "3");
            }
        });

    }

    @Override
    public void onClone(ResultEntity resultEntity) {

        showLoading(false);

        if (resultEntity.isSucceed()) {

            showToastMsg(getContext().getString(R.string.userlogin_tips_login_success));

            // A static UserNewLoginActivity instance, when set, is finished along with the host
            // activity; getContext must be an Activity for the cast below.
            if (UserNewLoginActivity.userNewLoginActivity != null) {
                UserNewLoginActivity.userNewLoginActivity.finish();
            }

            ((Activity) getContext()).finish();

        } else {
            // Unlike the password screen, the failure message is a toast, and only the code field
            // is cleared.
            showToastMsg(resultEntity.getMsg());

            txtVcode.getEditableText().clear();
        }

    }

    @Override
    public void onDestroy() {
        // The helper is closed before the superclass teardown.
        smsHelper.close();
        super.onDestroy();
    }
}
