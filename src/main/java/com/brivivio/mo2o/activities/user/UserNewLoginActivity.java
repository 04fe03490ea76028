/*
 * Entry screen that offers WeChat or phone login. The phone button opens the login screen, and the
 * WeChat button starts SDK authorisation, whose result comes back through onClone. A "0" code
 * means no shop is bound yet: this screen registers itself with ShopCodeActivity and opens that
 * screen after the message dialog closes. The chosen shop returns through onGetShopInfos, which
 * calls registerWxBindShop with the shop's store code and staff id. The static instance field and
 * the login listener are released in onDestroy.
 */
package com.brivivio.mo2o.activities.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.manager.SDKLoginManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.bindshop.ShopInfosEntity;
import com.brivivio.mo2o.model.bindshop.ShopInfosResult;
import com.brivivio.mo2o.util.LoginManager;

public class UserNewLoginActivity extends TitleBarActivity implements View.OnClickListener, LoginManager.OnLoginListenr, ShopCodeActivity.OnGetSelectShopInfos {

    /**
     * Set in onCreate and cleared in onDestroy so other screens can reach the live instance.
     */
    public static UserNewLoginActivity userNewLoginActivity;

    private TextView wxLogin;//微信登陆

    private TextView phoneLogin;//手机号登陆
    
    SDKLoginManager sdkLoginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userNewLoginActivity = this;
        setContentView(R.layout.activity_user_new_login);
        initViews();
    }

    private void initViews() {
    	
    	wxLogin = (TextView) findViewById(R.id.wx_register);
    	phoneLogin = (TextView) findViewById(R.id.phone_register);

    	wxLogin.setOnClickListener(this);
    	phoneLogin.setOnClickListener(this);

    	// The manager reports login results back to this activity through onClone.
    	sdkLoginManager = new SDKLoginManager(this);
    	sdkLoginManager.setOnLoginListenr(this);
    	
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_register:
                MainApplicationUtil.getActivityJumpManager().gotoLogin(this,null);
                break;
            case R.id.wx_register:
            	sdkLoginManager.authorize(Wechat.NAME);
            	break;
        }
    }

	@Override
    public void onClone(ResultEntity resultEntity) {
        // There are three outcomes: success closes this screen, code "0" (compared ignoring case)
        // starts shop binding, and anything else only shows the server message.
        if (resultEntity.isSucceed()) {
            showToastMsg(getString(R.string.userlogin_tips_login_success));
            finish();
        } else if ("0".equalsIgnoreCase(resultEntity.getCode())) {

            //没绑定店铺
            ShopCodeActivity.setOnGetSelectShopInfos(this);
            showMsgCallBack(resultEntity.getMsg(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    MainApplicationUtil.getActivityJumpManager().gotoShopCode(UserNewLoginActivity.this, null);
                }
            });
        } else {
            // 失败提示
            showToastMsg(resultEntity.getMsg());
        }
    }

    @Override
    public void onGetShopInfos(ShopInfosResult shopInfosResult) {
        // A null or failed result sends no bind request.
        if (shopInfosResult != null && shopInfosResult.isSucceed()) {
            ShopInfosEntity shopInfosEntity = shopInfosResult.getData();
            sdkLoginManager.registerWxBindShop(shopInfosEntity.getStore_code(), shopInfosEntity.getStaff_id());
        }
    }

    @Override
    public void onDestroy() {
        // Clears the listener held statically by LoginManager before dropping the static instance
        // reference.
        LoginManager.clearOnLoginListenr();
        userNewLoginActivity = null;
        super.onDestroy();
    }
}
