/*
 * Signs a user in with a mobile number and password. onCreate binds the fields and sends the
 * forgot-password link to UserResetPasswordActivity. On the login tap it validates the input, then
 * hands it with the cookie id and push id to LoginManager. LoginManager reports back through
 * onClone, which closes the login screens on success or shows the error and clears the password.
 */
package com.brivivio.mo2o.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.user.UserNewLoginActivity;
import com.brivivio.mo2o.activities.user.UserResetPasswordActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.CheckStringUtil;

/**
 * 密码登录
 */
public class LoginPasswordFragment extends BaseFragment implements LoginManager.OnLoginListenr {

    /**
     * 手机
     **/
    TextView txtMobile;

    /**
     * 密码
     **/
    TextView txtPwd;

    /**
     * 忘记密码
     **/
    TextView btnForgetPassword;


    /**
     * Hold the last values read by the login click handler.
     */
    String mobileno = "", pwd = "";

    public static LoginPasswordFragment newInstance() {
        LoginPasswordFragment fragment = new LoginPasswordFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_user_login_password);

        txtMobile = (TextView) findViewById(R.id.txt_mobile);
        txtPwd = (TextView) findViewById(R.id.txt_pwd);

        // 忘记密码
        btnForgetPassword = (TextView) findViewById(R.id.act_userlogin_btn_forget_password);
        btnForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(getContext(), UserResetPasswordActivity.class);

                startActivity(intent);
            }
        });

        // 登录
        Button btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mobileno = txtMobile.getText().toString().trim();
                // The trimmed number must pass CheckStringUtil.isMobileno, or a wrong-phone
                // message is shown and nothing is sent.
                if (!CheckStringUtil.isMobileno(mobileno)) {
                    showMsg(getContext().getString(R.string.userlogin_tips_wrong_phone));
                    return;
                }

                pwd = txtPwd.getText().toString();
                // An empty password stops the login with a prompt to enter one.
                if (pwd.equalsIgnoreCase("")) {
                    showMsg(getContext().getString(R.string.userlogin_tips_enter_pwd));
                    return;
                }

                pwd = pwd.trim();

                // The loading indicator stays up until onClone turns it off.
                showLoading(true);

                LoginManager.getInstance(getContext()).login(
                        mobileno,
                        pwd,
                        Mo2oConfig.COOKIE_ID,
                        JpushManager.getInstance(getContext()).getjPushId(),
                        LoginPasswordFragment.this
                );

            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while this fragment, passed to login as its listener, is
        // still alive.
        LoginManager.getInstance(getContext());
        LoginManager.clearOnLoginListenr();
        super.onDestroy();
    }

    @Override
    public void onClone(ResultEntity resultEntity) {

        showLoading(false);

        if (resultEntity.isSucceed()) {

            showToastMsg(getContext().getString(R.string.userlogin_tips_login_success));

            // UserNewLoginActivity keeps a static reference; if it is set, that screen is closed
            // too, then the host activity, which the following cast requires to be an Activity.
            if (UserNewLoginActivity.userNewLoginActivity != null) {
                UserNewLoginActivity.userNewLoginActivity.finish();
            }

            ((Activity) getContext()).finish();

        } else {
            showMsg(resultEntity.getMsg());

            // On failure only the password is cleared; the number stays for a retry.
            txtPwd.getEditableText().clear();
        }

    }
}
