/*
 * Runs a third-party platform sign-in and turns its result into an app login. authorize shows a
 * loading indicator once platform authorization starts, and handleMessage hides it with a toast
 * for the codes 1 and 2. For code 3, when there is a platform object and no current login, it
 * builds login info from the platform and calls LoginManager.OrderLogin with "0" for shop code and
 * staff id. The info is kept so that registerWxBindShop can repeat that login with real shop and
 * staff values. Both login calls report through loginListenr, which hides the loading and forwards
 * to the listener given to setOnLoginListenr.
 */
package com.brivivio.mo2o.manager;

import android.content.Context;
import android.os.Message;

import cn.sharesdk.framework.Platform;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.login.otherlogin.OtderLoginInfos;
import com.brivivio.mo2o.model.login.otherlogin.WxLoginInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.ShowMsgManager;

public class SDKLoginManager extends MobaAuthorizeManager{

    private Context context;
    private ShowMsgManager showMsgManager;
    /**
     * Set only in handleMessage case 3, and registerWxBindShop needs it.
     */
    private OtderLoginInfos otderLoginInfos;
    private LoginManager.OnLoginListenr onLoginListenr;

   public SDKLoginManager(Context context) {
        super(context);
       this.context = context;
       showMsgManager = new ShowMsgManager(context);
    }

    public void setOnLoginListenr(LoginManager.OnLoginListenr onLoginListenr) {
        this.onLoginListenr = onLoginListenr;
    }

    @Override
    public void authorize(Platform plat) {
        // Without a platform no authorization starts and no loading is shown.
        if (plat==null){
            showMsgManager.showToastMsg(context.getString(R.string.not_configured_the_platform));
        }else {
            super.authorize(plat);
            showMsgManager.showLoading(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Codes 1 and 2 end the flow with the cancel-authorization or authorization-failed toast.
        switch (msg.what) {
            case 1:
                showMsgManager.showLoading(false);
                showMsgManager.showToastMsg(context.getString(R.string.cancel_authorization));
                break;
            case 2:
                showMsgManager.showLoading(false);
                showMsgManager.showToastMsg(context.getString(R.string.authorization_failed));
                break;
            case 3:
                // Being logged in already, a null platform object, or incomplete info all fall
                // through to the get-userinfo failure toast below.
                if (!LoginManager.getInstance(context).isLogined()&&msg.obj!=null){
                    otderLoginInfos = new WxLoginInfos((Platform) msg.obj);
                    if(otderLoginInfos.isNormalInfos()) {
                        LoginManager.getInstance(context).OrderLogin(
                                otderLoginInfos.getPlatName(),
                                otderLoginInfos.getOpenId(),
                                otderLoginInfos.getUnionid(),
                                otderLoginInfos.getUserName(),
                                otderLoginInfos.getUserGender(),
                                otderLoginInfos.getUserIcon(),
                                JpushManager.getInstance(context).getjPushId(),
                                "0",
                                "0",
                                loginListenr
                               );
                        // Returns early so the loading stays visible until loginListenr hides it
                        // when the login reply arrives.
                        return false;
                    }
                }
                showMsgManager.showLoading(false);
                showMsgManager.showToastMsg(context.getString(R.string.get_userinfo_fail));
                break;
        }
        // Returns false for every code.
        return false;
    }


    /**
     * 微信将已绑定的会员与店铺以及员工进行绑定
     */
    public void registerWxBindShop(String shopCode, String staffId) {
        showMsgManager.showLoading(true);
        // The request is sent only when case 3 has already stored complete login info.
        if(otderLoginInfos != null&&otderLoginInfos.isNormalInfos()) {
            LoginManager.getInstance(context).OrderLogin(
                    otderLoginInfos.getPlatName(),
                    otderLoginInfos.getOpenId(),
                    otderLoginInfos.getUnionid(),
                    otderLoginInfos.getUserName()
                    , otderLoginInfos.getUserGender()
                    , otderLoginInfos.getUserIcon()
                    , JpushManager.getInstance(context).getjPushId()
                    , shopCode
                    , staffId
                    , loginListenr);
        }
    }

    /**
     * Shared callback for both OrderLogin calls: it hides loading first, then forwards the result
     * to the outside listener when one is set.
     */
    LoginManager.OnLoginListenr loginListenr = new LoginManager.OnLoginListenr() {
        @Override
        public void onClone(ResultEntity data) {
            showMsgManager.showLoading(false);
            if(onLoginListenr!=null){
                onLoginListenr.onClone(data);
            }
        }
    };

}
