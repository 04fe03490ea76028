/*
 * First registration step: it reads the phone number and an optional referral code, checks the
 * number's format, and asks the server whether this number can register. On a successful reply
 * there are two paths. If no code was typed and shop_bind_type is "1", it opens the shop picker
 * and waits for onGetShopInfos. Otherwise it goes straight to the set-password screen. Both paths
 * reach gotoUserSetPassword, which reads the mobileno and userCode fields captured when the button
 * was clicked.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.system.ShareConfigUtil;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.IsExistMobile;
import com.brivivio.mo2o.model.IsExistMobileData;
import com.brivivio.mo2o.model.bindshop.ShopInfosEntity;
import com.brivivio.mo2o.model.bindshop.ShopInfosResult;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.CheckStringUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;

public class UserRegisterActivity extends TitleBarActivity implements
		View.OnClickListener, ShopCodeActivity.OnGetSelectShopInfos {

	TextView txtMobile, txtUserCode;
	Button btnNext;
	TextView txtMobileF;
	/**
	 * Holds the "reg_mobilecode" flag; only "1" changes the hint text.
	 */
	String isVcode;

	String showShareCode;
	String shopBindType;

	View boxUserCode;

	/**
	 * Set in onCreate and cleared in onDestroy. UserSetPasswordActivity.onClone uses it to finish
	 * this screen after registration and login succeed.
	 */
	public static UserRegisterActivity userRegisterActivity;

	UserInfos userInfo;

	String mobileno, userCode;

	/**
	 * Set only on the direct path in existMobile. On the shop-picker path it stays null unless an
	 * earlier reply already set it, so userId is then left out of the map.
	 */
	IsExistMobile isExistMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userRegisterActivity = this;
		setContentView(R.layout.activity_user_reg_step1);
		// initData and initView must both run before initEvent, which reads the config flags and
		// writes to txtMobileF and boxUserCode.
		initData();
		initView();
		initEvent();
	}

	private void initData() {
		userInfo = LoginManager.getInstance(this).getUserInfos();
		// Each flag falls back to "0" when missing, which behaves like any value other than "1".
		isVcode = SystemConfigUtil.get("reg_mobilecode", "0");
		showShareCode = ShareConfigUtil
				.get("show_share_code", "0");
		shopBindType = SystemConfigUtil.get("shop_bind_type", "0");
	}

	private void initView() {
		this.txtMobile = (TextView) findViewById(R.id.txt_mobile);
		this.txtUserCode = (TextView) findViewById(R.id.txt_user_code);
		this.btnNext = (Button) findViewById(R.id.btn_next);
		this.txtMobileF = (TextView) findViewById(R.id.txt_mobile_f);
		this.boxUserCode = findViewById(R.id.txt_user_code_box);
	}

	private void initEvent() {
		isSmsRegister(isVcode);
		isNeedShareCode(showShareCode);
		this.btnNext.setOnClickListener(this);
	}

	protected void isExistMobile() {
		// Both values are stored in fields because existMobile and gotoUserSetPassword read them
		// later from the async callback.
		this.mobileno = this.txtMobile.getText().toString().trim();
		this.userCode = this.txtUserCode.getText().toString().trim();
		if (!CheckStringUtil.isMobileno(this.mobileno)) {
			showMsg(getString(R.string.userlogin_tips_wrong_phone));
		} else {
			showLoading(true);
			Mo2oRequestUtil.getInstance(this)
					.isExistMobile(this.mobileno, this.userCode)
					.continueWith(new HttpContinuation<Object>() {
						@Override
						public Object httpThen(String data) throws Exception {
							showLoading(false);
							if (data != null) {
								existMobile(data);
							}
							return null;
						}
					}, Task.UI_THREAD_EXECUTOR);
		}
	}

	protected void isSmsRegister(String isVcode) {
		if (isVcode.equals("1")) {
			this.txtMobileF
					.setText(getString(R.string.register_tips_send_code));
		} else {
			this.txtMobileF
					.setText(getString(R.string.register_tips_enter_phone));
		}
	}

	protected void isNeedShareCode(String showShareCode) {
		// A flag other than "1", including the default "0", hides the referral code box, so
		// userCode then stays empty.
		if (showShareCode.equals("1")) {
			boxUserCode.setVisibility(View.VISIBLE);
		} else {
			boxUserCode.setVisibility(View.GONE);
		}
	}

	protected void existMobile(String jsonStr) {
		IsExistMobileData isExistMobileData = GsonUtil.getObject(jsonStr,
				IsExistMobileData.class);
		if (isExistMobileData.isSucceed()) {
			// Example: userCode "" with shopBindType "1" opens the picker; userCode "A1" takes the
			// direct path with the store code from the reply and staffId "0".
			if (TextUtils.isEmpty(userCode) && shopBindType.equals("1")) {
				// The listener is registered before navigating so the picker's selection comes
				// back to onGetShopInfos.
				ShopCodeActivity.setOnGetSelectShopInfos(this);
				MainApplicationUtil.getActivityJumpManager().gotoShopCode(this,
						null);
			} else {
				isExistMobile = isExistMobileData.getData();
				gotoUserSetPassword(isExistMobile.getStore_code(), "0");
			}
		} else {
			showMsg(isExistMobileData.getMsg());
		}
	}

	@Override
	public void onGetShopInfos(ShopInfosResult shopInfosResult) {
		// A null or failed picker result is ignored, leaving the user on this screen.
		if (shopInfosResult != null) {
			if (shopInfosResult.isSucceed()) {
				ShopInfosEntity shopInfosEntity = shopInfosResult.getData();
				gotoUserSetPassword(shopInfosEntity.getStore_code(),
						shopInfosEntity.getStaff_id());
			}
		}
	}

	private void gotoUserSetPassword(String shopCode, String staffId) {
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("mobileno", mobileno);
		// Type "1" makes UserSetPasswordActivity run in registration mode.
		dataMap.put("type", "1");
		dataMap.put("shopCode", shopCode);
		dataMap.put("staffId", staffId);
		dataMap.put("userCode", userCode);
		if (isExistMobile != null) {
			dataMap.put("userId",
					isExistMobile.getUser_id());
		}
		MainApplicationUtil.getActivityJumpManager().gotoUserSetPassword(this,
				dataMap);
	}

	@Override
	public void onClick(View v) {
		isExistMobile();
	}

	@Override
	protected void onDestroy() {
		userRegisterActivity = null;
		super.onDestroy();
	}
}
