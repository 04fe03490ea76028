/*
 * Shared second step for registration (type "1") and password reset (any other type), driven by
 * extras read in initData. setState picks the title, the button label and the verification-code
 * flag for the mode, and shows or hides the code box. sumbit checks the code and the two password
 * fields, then sends one of two register requests or resetPwd. After a successful registration it
 * logs in with the same credentials. onClone then finishes the earlier login and register screens
 * through their static references and opens the edit-info screen. After a successful reset it
 * shows a dialog, and dismissing it closes this screen and the reset screen.
 */
package com.brivivio.mo2o.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import appframe.module.http.utils.HttpResult;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.SmsHelper;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class UserSetPasswordActivity extends TitleBarActivity implements
		View.OnClickListener, LoginManager.OnLoginListenr {

	Button btnNext, btnSendAgain;
	TextView txtMobileno;
	EditText txtVcode;
	TextView txtPwd, txtPwd2;

	/**
	 * isVcode is set in setState and read in sumbit, so setState must run before any submit.
	 */
	String type, isVcode, shopCode, staffId, userCode, userId;
	SmsHelper smsHelper;
	String mobileno, pwd;
	View boxVcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_reg_step2);
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		// Missing extras fall back to these defaults. For example, the shop-picker path passes no
		// userId, so it becomes "0".
		type = getData("type", "1");
		mobileno = getData("mobileno", "0");
		shopCode = getData("shopCode", "0");
		staffId = getData("staffId", "0");
		userCode = getData("userCode", "0");
		userId = getData("userId", "0");
	}

	private void initView() {
		this.btnNext = (Button) findViewById(R.id.btn_next);
		this.btnSendAgain = (Button) findViewById(R.id.btn_send_again);
		this.txtMobileno = (TextView) findViewById(R.id.txt_mobileno);
		this.txtVcode = (EditText) findViewById(R.id.txt_vcode);
		this.txtPwd = (TextView) findViewById(R.id.txt_pwd);
		this.txtPwd2 = (TextView) findViewById(R.id.txt_pwd2);
		this.boxVcode = findViewById(R.id.vcode_box);
		// The helper is bound to the resend button in initEvent and closed in onDestroy.
		this.smsHelper = new SmsHelper(this);
	}

	private void initEvent() {
		// Runs after initView because it writes to btnNext, txtMobileno and boxVcode.
		setState(type);
		this.btnNext.setOnClickListener(this);
		this.btnSendAgain.setOnClickListener(this);
		this.smsHelper.setStateTextView(this.btnSendAgain);
	}

	private void setState(String type) {
		if (type.equals("1")) {
			setTitle(getString(R.string.tt_user_reg));
			this.btnNext.setText(getString(R.string.step_next));
			isVcode = SystemConfigUtil.get("reg_mobilecode", "0");
		} else {
			setTitle(getString(R.string.tt_user_forgot_psw));
			this.btnNext.setText(getString(R.string.cloneall));
			isVcode = SystemConfigUtil.get("pwd_mobilecode", "0");
		}
		if (isVcode.equals("1")) {
			this.txtMobileno.setText(getString(R.string.send_v_code)
					+ this.mobileno);
			this.boxVcode.setVisibility(View.VISIBLE);
		} else {
			this.txtMobileno.setText(getString(R.string.returngoods_phone_num)
					+ this.mobileno);
			this.boxVcode.setVisibility(View.GONE);
		}
	}

	private void sumbit() {
		String vcode = txtVcode.getText().toString().trim();
		// A code is required only when the flag is "1"; otherwise the possibly empty vcode is
		// still passed to resetPwd.
		if (isVcode.equals("1") && TextUtils.isEmpty(vcode)) {
			showToastMsg(getString(R.string.smslogin_tips_code));
		} else {
			pwd = this.txtPwd.getText().toString().trim();
			String pwd2 = this.txtPwd2.getText().toString().trim();
			// A password needs at least 5 characters after trimming: "abcd" is rejected and
			// "abcde" passes. Both fields are cleared on either failure, so the user must retype
			// both.
			if (pwd.length() < 5) {
				showToastMsg(getString(R.string.setpwd_tips_less_than5));
				this.txtPwd.setText("");
				txtPwd2.setText("");
			} else if (!pwd.equals(pwd2)) {
				showToastMsg(getString(R.string.usereditpwd_tips_pwd_need_same));
				txtPwd.setText("");
				txtPwd2.setText("");
			} else {
				// The continuation hides this loader. On the registration path onClone hides it
				// again after the follow-up login.
				showLoading(true);
				if (type.equals("1")) {
					String sex = "0";
					String nickName = " ";
					// Birthday is today's date; MONTH is zero-based, hence the +1. Example: MONTH
					// 0 and day 5 end the string with "-1-5", with no zero padding.
					Calendar calendar = Calendar.getInstance(Locale.CHINA);
					int year = calendar.get(Calendar.YEAR);
					int monthOfYear = calendar.get(Calendar.MONTH);
					int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
					String birthday = year + "-" + (monthOfYear + 1) + "-"
							+ dayOfMonth;

					Task<HttpResult<String>> task;
					// The endpoint is chosen by the code flag. Only registerUserStoreAndMsg
					// carries vcode, and mobileno is passed in two argument positions of both.
					if (isVcode.equals("1")) {
						task = Mo2oRequestUtil.getInstance(this)
								.registerUserStoreAndMsg(mobileno, pwd,
										mobileno, sex, birthday, nickName,
										Mo2oConfig.SYS_TYPE, vcode, shopCode,
										userId, userCode, staffId);
					} else {
						task = Mo2oRequestUtil.getInstance(this)
								.registerUserStorCode(mobileno, pwd, mobileno,
										sex, birthday, nickName,
										Mo2oConfig.SYS_TYPE, shopCode, userId,
										userCode, staffId);
					}
					task.continueWith(new HttpContinuation<Object>() {
						@Override
						public Object httpThen(String data) throws Exception {
							showLoading(false);
							if (data != null) {
								afterRegister(data);
							}
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);

				} else {
					Mo2oRequestUtil.getInstance(this)
							.resetPwd(mobileno, pwd, vcode)
							.continueWith(new HttpContinuation<Object>() {
								@Override
								public Object httpThen(String data)
										throws Exception {
									showLoading(false);
									if (data != null) {
										afterFindPassword(data);
									}
									return null;
								}
							}, Task.UI_THREAD_EXECUTOR);
				}
			}
		}
	}

	private void afterRegister(String jsonStr) {
		ResultEntity resultEntity = GsonUtil.getObject(jsonStr,
				ResultEntity.class);
		if (resultEntity.isSucceed()) {
			// Logs in with the number and the password just set; the result arrives in onClone
			// because this activity is the listener.
			LoginManager.getInstance(this).login(this.mobileno, pwd,
					Mo2oConfig.COOKIE_ID,
					JpushManager.getInstance(this).getjPushId(), this);
		} else {
			showMsg(resultEntity.getMsg());
		}
	}

	private void afterFindPassword(String jsonStr) {
		ResultEntity resultEntity = GsonUtil.getObject(jsonStr,
				ResultEntity.class);
		if (resultEntity.isSucceed()) {
			showMsgCallBack(getString(R.string.setpwd_tips_reset_success),
					new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							dialog.dismiss();
							// The reset screen may already be destroyed, so its static reference
							// is checked before finishing it.
							if (UserResetPasswordActivity.userResetPasswordActivity != null) {
								UserResetPasswordActivity.userResetPasswordActivity
										.finish();
							}
							UserSetPasswordActivity.this.finish();
						}
					});
		} else {
			showMsg(resultEntity.getMsg());
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_next) {
			sumbit();
		} else if (viewId == R.id.btn_send_again) {
			// Resending passes the current mode type to the SMS helper along with the number.
			this.smsHelper.send(mobileno, type);
		}
	}

	@Override
	public void onClone(ResultEntity resultEntity) {
		showLoading(false);
		if (resultEntity.isSucceed()) {
			showToastMsg(getString(R.string.msg_register_success));
			// Each earlier screen is finished only if its static reference is still set, since
			// each one clears it in onDestroy.
			if (UserRegisterActivity.userRegisterActivity != null) {
				UserRegisterActivity.userRegisterActivity.finish();
			}
			if (UserNewLoginActivity.userNewLoginActivity != null) {
				UserNewLoginActivity.userNewLoginActivity.finish();
			}
			if (UserLoginActivity.userLoginActivity != null) {
				UserLoginActivity.userLoginActivity.finish();
			}
			HashMap<String, String> dataMap = new HashMap<String, String>();
			// Type "0" with the number is what the edit-info screen receives after registration.
			dataMap.put("type", "0");
			dataMap.put("mobileno", mobileno);
			MainApplicationUtil.getActivityJumpManager().gotoEditInfo(this,
					dataMap);
		} else {
			showMsg(resultEntity.getMsg());
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the SMS helper created in initView before the listener is cleared and the
		// activity is torn down.
		smsHelper.close();
		LoginManager.getInstance(this);
		LoginManager.clearOnLoginListenr();
		super.onDestroy();
	}
}
