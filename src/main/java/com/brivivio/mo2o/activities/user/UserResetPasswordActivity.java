/*
 * Password reset step one: it checks the phone number's format and asks the server, through
 * isVaildUser with "1", whether the number belongs to a valid user. On success it opens the shared
 * set-password screen with type "2". On failure it shows the server's message. The static self
 * reference lets the set-password screen finish this activity once the reset succeeds.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.utils.CheckStringUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;

public class UserResetPasswordActivity extends TitleBarActivity implements
		View.OnClickListener {
	TextView txtMobile;
	Button btnNext;
	/**
	 * Assigned in onCreate and cleared in onDestroy. UserSetPasswordActivity.afterFindPassword
	 * finishes this screen through it after the reset dialog is dismissed.
	 */
	public static UserResetPasswordActivity userResetPasswordActivity;
	String mobileno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userResetPasswordActivity = this;
		setContentView(R.layout.activity_user_forgot_password);
		this.btnNext = (Button) findViewById(R.id.btn_next);
		this.txtMobile = (TextView) findViewById(R.id.txt_mobile);
		this.btnNext.setOnClickListener(this);
	}

	protected void isVaildUser() {
		// Kept in a field because afterIsVaildUser reads it later, when the async reply arrives.
		this.mobileno = this.txtMobile.getText().toString().trim();
		if (!CheckStringUtil.isMobileno(this.mobileno)) {
			showMsg(getString(R.string.userlogin_tips_wrong_phone));
		} else {
			showLoading(true);
			Mo2oRequestUtil.getInstance(this)
					.isVaildUser(this.mobileno, "1")
					.continueWith(new HttpContinuation<Object>() {
						@Override
						public Object httpThen(String data) throws Exception {
							showLoading(false);
							if (data != null) {
								afterIsVaildUser(data);
							}
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
		}
	}

	protected void afterIsVaildUser(String jsonStr) throws Exception {
		ResultEntity resultEntity = GsonUtil.getObject(jsonStr,
				ResultEntity.class);
		if (resultEntity.isSucceed()) {
			HashMap<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("mobileno", mobileno);
			// Any type other than "1" puts UserSetPasswordActivity in reset mode, where it reads
			// the "pwd_mobilecode" flag.
			dataMap.put("type", "2");
			MainApplicationUtil.getActivityJumpManager().gotoUserSetPassword(
					this, dataMap);
		} else {
			showMsg(resultEntity.getMsg());
		}
	}

	@Override
	protected void onDestroy() {
		userResetPasswordActivity = null;
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		isVaildUser();
	}
}
