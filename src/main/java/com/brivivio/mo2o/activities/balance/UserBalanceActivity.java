/*
 * Shows the user's balance and frozen withdrawal amount, with links to balance details, a
 * withdrawal form and the withdrawal history. The form and history links are shown only when
 * is_agent is "1". The screen listens on NotifyManager key 2. Each onResume asks LoginManager to
 * refresh user info, and onUpdataed writes the balance fields. Taps are routed by view id to the
 * activity jump manager, and the listener is removed in onDestroy.
 */
package com.brivivio.mo2o.activities.balance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.NotifyManager;

public class UserBalanceActivity extends TitleBarActivity implements NotifyManager.OnUpdateListener, View.OnClickListener {
	UserInfos userInfos;
	TextView freeze_cashout_txt;
	LinearLayout apply_cashout_layout, btn_apply_balance, btn_apply_info, btn_balance_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_balance);

		userInfos = LoginManager.getInstance(this).getUserInfos();
		// Compared case-insensitively with "1"; for any other value these rows keep the visibility
		// set in the layout.
		if (userInfos.getIs_agent().equalsIgnoreCase("1")) {
			findViewById(R.id.btn_apply_balance).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_apply_balance_line).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_apply_infos).setVisibility(View.VISIBLE);
			findViewById(R.id.btn_apply_infos_line).setVisibility(View.VISIBLE);
		}

		apply_cashout_layout = (LinearLayout) findViewById(R.id.apply_cashout_layout);
		freeze_cashout_txt = (TextView) findViewById(R.id.freeze_cashout_txt);

		btn_balance_info = (LinearLayout) findViewById(R.id.btn_balance_infos);
		btn_apply_balance = (LinearLayout) findViewById(R.id.btn_apply_balance);
		btn_apply_info = (LinearLayout) findViewById(R.id.btn_apply_infos);

		btn_balance_info.setOnClickListener(this);
		btn_apply_balance.setOnClickListener(this);
		btn_apply_info.setOnClickListener(this);
		// 2: user info update notifications
		NotifyManager.addUpdateListener(2, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The balance texts are written only in onUpdataed, not here.
		LoginManager.getInstance(this).updataUserInfos();
	}


	public void gotoInfos() {
		MainApplicationUtil.getActivityJumpManager().gotoBalanceInfos(this, null);
	}

	public void gotoApply() {
		MainApplicationUtil.getActivityJumpManager().gotoApplyBalance(this, null);
	}

	public void gotoApplyInfos() {
		MainApplicationUtil.getActivityJumpManager().gotoBalanceApply(this, null);
	}

	@Override
	public void onUpdataed(Object object) {
		// Re-reads the user info from LoginManager and ignores the passed object.
		userInfos = LoginManager.getInstance(this).getUserInfos();
		((TextView) findViewById(R.id.txt_user_balance)).setText(userInfos.getAccount_balance());
		freeze_cashout_txt.setText(userInfos.getFreeze_apply_cashout());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NotifyManager.removeUpdateListener(this);
	}

	@Override
	public void onClick(View v) {

		// Matches layout ids; note that btn_apply_info is bound to R.id.btn_apply_infos, which
		// opens the withdrawal history.
		switch (v.getId()) {
		case R.id.btn_balance_infos:
			gotoInfos();
			break;
		case R.id.btn_apply_balance:

			gotoApply();

			break;
		case R.id.btn_apply_infos:

			gotoApplyInfos();

			break;
		}

	}

}
