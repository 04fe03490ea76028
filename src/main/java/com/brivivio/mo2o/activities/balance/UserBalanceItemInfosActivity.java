/*
 * Shows one entry fetched by getAgentCashoutEntity for the signed-in member. onCreate binds the
 * views, then GetData requests the entity whose id comes under the key itemId. The response goes,
 * on the UI thread, to afterGetData, which fills the status, account, name, bank and amount
 * fields. It shows the remark box only when a remark is present.
 */
package com.brivivio.mo2o.activities.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.BalanceItem;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class UserBalanceItemInfosActivity extends TitleBarActivity {

	TextView statu_name;
	TextView user_name;
	TextView bank_name;
	TextView bank_user_name;
	TextView apply_morney;
	TextView infos_infos;
	View infos_box;
	UserInfos userInfos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_monry_infos);
		userInfos = LoginManager.getInstance(this).getUserInfos();
		initView();
		GetData();
	}

	private void initView() {
		infos_box = findViewById(R.id.infos_box);
		infos_infos = (TextView) findViewById(R.id.infos_infos);
		statu_name = (TextView) findViewById(R.id.statu_name);
		bank_user_name = (TextView) findViewById(R.id.bank_user_name);
		user_name = (TextView) findViewById(R.id.user_name);
		bank_name = (TextView) findViewById(R.id.bank_name);

		apply_morney = (TextView) findViewById(R.id.apply_morney);
	}

	private void GetData() {
		showLoading(true);
		// "0" is the fallback used when no itemId is supplied.
		String id = getData("itemId", "0");
		Mo2oRequestUtil
				.getInstance(this)
				.getAgentCashoutEntity(userInfos.getMemberId(), id)
				.continueWith(new HttpContinuation<Object>() {

					@Override
					public Object httpThen(String data) throws Exception {
						// Only a non-null body reaches afterGetData, which is where the loading
						// indicator is turned off.
						if(data!=null){
							afterGetData(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);

	}

	protected void afterGetData(String jsonStr) {
		showLoading(false);
		WebData<BalanceItem> mWebData = (WebData) GsonUtil
				.getObject(
						jsonStr,
						new TypeToken<WebData<BalanceItem>>() {
						}.getType());
		// On a parse failure or an unsuccessful response, the fields keep their layout defaults
		// and no message is shown.
		if(mWebData != null && mWebData.isSucceed()){
			BalanceItem mBalanceItem = mWebData.getData();
			statu_name.setText(mBalanceItem.get_statusStr());
			user_name.setText(mBalanceItem.get_bank_account());
			bank_user_name.setText(mBalanceItem.get_agent_name());
			bank_name.setText(mBalanceItem.get_bank_name());
			// The amount text is followed by the unit string from resources.
			apply_morney.setText(mBalanceItem.get_custom_request_num()
					+ getResources()
							.getString(R.string.applybalance_toast_yuan));
			// infos_box is only made visible here, so without a remark it keeps the visibility the
			// layout gives it.
			if (!TextUtils.isEmpty(mBalanceItem.get_remark())) {
				infos_box.setVisibility(View.VISIBLE);
				infos_infos.setText(mBalanceItem.get_remark());
			}
		}
		
	}

}
