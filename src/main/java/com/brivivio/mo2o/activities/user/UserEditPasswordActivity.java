/*
 * Lets the signed-in member change the login password. The submit handler trims the three input
 * boxes and checks them in order. Only when every check passes does it send the member id, the new
 * password and the old password to the server. The reply comes back on the UI thread through the
 * continuation, which hides the loading indicator and passes any non-null body to getReturnInfo
 * for parsing.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

/**
 * 修改登陆密码
 */
public class UserEditPasswordActivity  extends TitleBarActivity{
	
	/**
	 * Read once in onCreate from LoginManager; its member id is the account named in the change
	 * request.
	 */
	UserInfos userInfo; //用户信息
	
	EditText txt_old_pwd; 	//旧密码
	EditText txt_new_pwd; 	//新密码
	EditText txt_new_pwd1;  //确认新密码
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_edit_password);
		
		userInfo = LoginManager.getInstance(this).getUserInfos();
		
		txt_old_pwd = (EditText) findViewById(R.id.txt_old_pwd);
		txt_new_pwd = (EditText) findViewById(R.id.txt_new_pwd);
		txt_new_pwd1 = (EditText) findViewById(R.id.txt_new_pwd1);
		Button btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				String old_pwd = txt_old_pwd.getText().toString().trim();
				String new_pwd = txt_new_pwd.getText().toString().trim();
				String new_pwd1 = txt_new_pwd1.getText().toString().trim();
				
				
				// Each check returns early on failure, so only the first broken rule is reported;
				// e.g. an old password of "abcd" (4 characters) stops here before the
				// same-password check runs.
				if(old_pwd.length() < 5||new_pwd.length() < 5 ){
					
					showToastMsg(getString(R.string.usereditpwd_tips_less_than_5));
					
					txt_old_pwd.setText("");
					return;
				}
				
				if( old_pwd.equals(new_pwd)){
					showToastMsg(getString(R.string.usereditpwd_tips_pwd_same));
					return;
				}
				
				
				if(new_pwd.length() < 5){
					showToastMsg(getString(R.string.usereditpwd_tips_less_than_5));
					
					txt_new_pwd.setText("");
					return;
				}
				
				if(!new_pwd.equals(new_pwd1)){
					showToastMsg(getString(R.string.usereditpwd_tips_pwd_need_same));
					
					txt_new_pwd1.setText("");
					return;
				}
				
				
				showLoading(true);
				
				// The continuation runs on the UI thread executor so it may touch views; a null
				// body skips parsing, but the loading indicator is still hidden.
				Mo2oRequestUtil.getInstance(UserEditPasswordActivity.this).modifyPwd(userInfo.getMemberId(), new_pwd, old_pwd).continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						if(data!=null){
							getReturnInfo(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
			}
		});
	}
	
	
	private void getReturnInfo(String jsonStr){
		
		ResultEntity resultEntity = GsonUtil.getObject(jsonStr, ResultEntity.class);
		

		// On success the message is shown through showMsgComeBack; otherwise the server's own
		// message text is shown.
		if(resultEntity.isSucceed()){
			
			showMsgComeBack(getString(R.string.usereditpwd_tips_edit_success));
			
		}else{
			showMsg(resultEntity.getMsg());
		}

	}
}
