/*
 * Lets an agent request a cash withdrawal from their balance. Each onResume fetches agent details
 * (tag 1), which fill the name, bank account and bank name fields and set the minimum amount
 * cashout_limit. On submit, btnsub_apply checks that all four fields are filled and that the
 * amount parses. It then checks that the limit has loaded and that the amount lies between the
 * limit and the current balance. Only then does it send addAgentCashout (tag 2). onFinish routes
 * each reply by tag, and a successful withdrawal writes the new balances into userInfos and closes
 * the screen.
 */
package com.brivivio.mo2o.activities.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.AgentCashout;
import com.brivivio.mo2o.model.proxy.AgentData;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UserApplyBalanceActivity extends TitleBarActivity implements View.OnClickListener, HttpRequestListener {
	/**
	 * apply_username shows the bank account number from the agent data, not a login name.
	 */
	TextView apply_name, apply_username, apply_bank, apply_mn, apply_min_account;
	UserInfos userInfos;
	View btn_apply;
	/**
	 * Stays null until a tag-1 reply succeeds; submit is refused while it is null.
	 */
	private String cashout_limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_apply_balance);

		userInfos = LoginManager.getInstance(this).getUserInfos();
		((TextView) findViewById(R.id.apply_account_balance)).setText(userInfos.getAccount_balance());

		apply_name = ((TextView) findViewById(R.id.apply_name));
		apply_username = ((TextView) findViewById(R.id.apply_username));
		apply_bank = ((TextView) findViewById(R.id.apply_bank));
		apply_mn = ((TextView) findViewById(R.id.apply_mn));
		apply_min_account = ((TextView) findViewById(R.id.apply_min_account));

		btn_apply = findViewById(R.id.btn_apply);
		btn_apply.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Agent data is fetched again on every resume, so the minimum amount stays current after
		// returning to this screen.
		Mo2oRequestUtil.getInstance(this).getAgentEntity(userInfos.getMemberId(), this, 1);
	}

	private void btnsub_apply() {
		String apply_nameStr = apply_name.getText().toString().trim();
		String apply_usernameStr = apply_username.getText().toString().trim();
		String apply_bankStr = apply_bank.getText().toString().trim();
		String apply_mnStr = apply_mn.getText().toString().trim();
		// Each empty field gives the same "cannot be empty" toast, and fields are checked in the
		// order name, account, bank, amount.
		if (!TextUtils.isEmpty(apply_nameStr)) {
			if (!TextUtils.isEmpty(apply_usernameStr)) {
				if (!TextUtils.isEmpty(apply_bankStr)) {
					if (!TextUtils.isEmpty(apply_mnStr)) {
						BigDecimal m;
						try {
							// Input that does not parse, such as "12a", clears the field and puts
							// focus back on it without showing a toast.
							m = new BigDecimal(apply_mnStr);
						} catch (NumberFormatException e) {
							apply_mn.setText("");
							apply_mn.requestFocus();
							return;
						}
						if (cashout_limit == null) {
							showToastMsg(getResources().getString(R.string.NetWorkingError));
							return;
						}
						//给提示框加上当前可提现金额和最小金额 
						BigDecimal m1 = new BigDecimal(userInfos.getAccount_balance());
						BigDecimal m2 = new BigDecimal(cashout_limit);
						String strYuan = getResources().getString(R.string.applybalance_toast_yuan);
						// BigDecimal.compareTo returns 1 for greater and -1 for less. With balance
						// "100.00" and limit "50.00", 120 gets tips1 and 30 gets tips2. Both 50
						// and 100 pass, because both bounds are inclusive.
						if (m.compareTo(m1) == 1) {
							showToastMsg(getResources().getString(R.string.applybalance_toast_tips1)+ userInfos.getAccount_balance()+strYuan);
							apply_mn.setText("");
							apply_mn.requestFocus();

						} else if (m.compareTo(m2) == -1) {
							showToastMsg(getResources().getString(R.string.applybalance_toast_tips2)+ cashout_limit+strYuan);
							apply_mn.setText("");
							apply_mn.requestFocus();
						} else {
							// The trimmed amount text is sent as typed; it is not normalised
							// through the BigDecimal.
							Mo2oRequestUtil.getInstance(this).addAgentCashout(userInfos.getMemberId(), apply_nameStr,
									apply_bankStr, apply_usernameStr, apply_mnStr, this, 2);
						}
					} else {
						showToastMsg(getResources().getString(R.string.applybalance_toast_cant_empty));
					}
				} else {
					showToastMsg(getResources().getString(R.string.applybalance_toast_cant_empty));
				}
			} else {
				showToastMsg(getResources().getString(R.string.applybalance_toast_cant_empty));
			}
		} else {
			showToastMsg(getResources().getString(R.string.applybalance_toast_cant_empty));
		}
	}

	public void onClick(View v) {
		btnsub_apply();
	}

	@Override
	public void onStart(int tag) {

	}

	@Override
	public void onFinish(int result, String data, int tag) {
		// Only result 1 is handled as a reply; any other result shows the network error text
		// whatever the tag.
		if (result == 1) {
			switch (tag) {
			case 1:
				setAgentEntity(data);
				break;
			case 2:
				setAddAgentCashout(data);
				break;
			}
		} else {
			showMsgComeBack(getResources().getString(R.string.NetWorkingError));
		}
	}

	protected void setAgentEntity(String json) {
		showLoading(false);
		WebData<AgentData> mWebData = GsonUtil.getObject(json, new TypeToken<WebData<AgentData>>() {
		}.getType());

		if (mWebData.isSucceed()) {
			AgentData mData = mWebData.getData();
			apply_name.setText(mData.getUserRealName());
			apply_username.setText(mData.getBankAccount());
			apply_bank.setText(mData.getBankName());
			cashout_limit = mData.getCashout_limit();
			// Reformats to two decimals with US symbols, for example "50" to "50.00". This keeps
			// '.' as the separator on every device locale, so the BigDecimal in btnsub_apply can
			// parse it.
			float limit_float = Float.valueOf(cashout_limit);
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)); 
			cashout_limit = df.format(limit_float).toString();
			apply_min_account.setText(cashout_limit);
		}
	}

	private void setAddAgentCashout(String Json) {
		WebData<AgentCashout> mWebData = GsonUtil.getObject(Json, new TypeToken<WebData<AgentCashout>>() {
		}.getType());
		if (mWebData.isSucceed()) {

			AgentCashout data = mWebData.getData();
			// Copies the remaining amount and frozen withdrawal total from the reply into
			// userInfos before the screen closes.
			userInfos.setAccount_balance(data.getLast_amount());
			userInfos.setFreeze_apply_cashout(data.getFreeze_apply_cashout());
			showToastMsg(getResources().getString(R.string.submit_success));
			finish();
		} else {
			// On failure, the server's message is shown and the form stays open for another try.
			showToastMsgComeBack(mWebData.getMsg());
		}
	}
}
