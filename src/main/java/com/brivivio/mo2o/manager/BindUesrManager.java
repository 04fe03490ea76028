/*
 * Links a WeChat account with a phone-registered user, and a phone number with a WeChat user, on
 * top of the WeChat authorization in MobaAuthorizeManager. phoneBindWeChat starts a fresh WeChat
 * login. The result comes back through handleMessage, which sends the bind request for the current
 * member. weChatBindPhone checks the input and sends the phone-bind request directly. When the
 * server answers with code "0", both flows open a dialog that offers to move data between the two
 * user IDs. If that transfer succeeds, the user is logged out. Each flow ends by calling the most
 * recently supplied BindUserCallBack: false after a plain bind, true after a transfer.
 */
package com.brivivio.mo2o.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import appframe.module.http.utils.HttpResult;
import appframe.utils.FormatUtil;
import appframe.utils.GsonUtil;

import bolts.Task;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.dialog.SysTransferUserInfoDialog;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.login.otherlogin.OtderLoginInfos;
import com.brivivio.mo2o.model.login.otherlogin.WxLoginInfos;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;

/**
 * 手机绑定微信<br>
 * 微信绑定手机<br>
 *
 */
public class BindUesrManager extends MobaAuthorizeManager {
    private Context context;
    private ShowMsgManager showMsgManager;
    /**
     * Each public bind call overwrites this field. Whichever callback was stored last receives the
     * result of every response still pending.
     */
    BindUserCallBack bindUserCallBack;

    public BindUesrManager(Context context) {
        super(context);
        this.context = context;
        showMsgManager = new ShowMsgManager(context);
    }

    /**
     * 手机绑定微信
     *
     * @param bindUserCallBack
     */
    public void phoneBindWeChat(BindUserCallBack bindUserCallBack) {
        this.bindUserCallBack = bindUserCallBack;
        // false removes any stored WeChat account, so the user must authorize again instead of
        // reusing a cached login.
        super.authorize(Wechat.NAME, false);
        showMsgManager.showLoading(true);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every authorization outcome arrives here, so the spinner started in phoneBindWeChat is
        // hidden first, whatever the result.
        showMsgManager.showLoading(false);
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                showMsgManager.showToastMsg(context.getString(R.string.cancel_authorization));
                break;
            case MSG_AUTH_ERROR:
                showMsgManager.showToastMsg(context.getString(R.string.authorization_failed));
                break;
            case MSG_AUTH_COMPLETE:
                if (msg.obj != null) {
                    final UserInfos userInfos = LoginManager.getInstance(context).getUserInfos();
                    // Profile data is read from the Platform object that MobaAuthorizeManager put
                    // in msg.obj. If it lacks normal data, the flow stops with a toast.
                    final OtderLoginInfos otderLoginInfos = new WxLoginInfos((Platform) msg.obj);
                    if(!otderLoginInfos.isNormalInfos()){
                        showMsgManager.showToastMsg(context.getString(R.string.get_userinfo_fail));
                        break;
                    }
                    Mo2oRequestUtil.getInstance(context)
                            .sysUserBindWxuser(otderLoginInfos.getOpenId(), otderLoginInfos.getUnionid(), userInfos.getMemberId())
                            .continueWith(new HttpContinuation<Object>() {
                                @Override
                                public Object httpThen(String data) throws Exception {
                                    showMsgManager.showLoading(false);
                                    if (data != null) {
                                        SimpleData simpleData = GsonUtil.getObject(data, SimpleData.class);
                                        if (simpleData.isSucceed()) {
                                            // Success only updates the cached user's WeChat-bind
                                            // flag to "1". The user stays logged in.
                                            LoginManager.getInstance(context).getUserInfos().setIsBindWetchat("1");
                                            bindUserCallBack.onAfterBindUser(false);
                                        } else {
                                            // Code "0" returns another user ID in data. Here that
                                            // returned ID is the source of the transfer and the
                                            // current member is the target. The WeChat name is
                                            // shown in quotes, and the phone user's name is shown
                                            // without them.
                                            if ("0".equalsIgnoreCase(simpleData.getCode())) {
                                                String fromUserId = simpleData.getData();
                                                showTransferUserInfoDialog(userInfos.getUserName(), "\"" + otderLoginInfos.getUserName() + "\"", "\"" + otderLoginInfos.getUserName() + "\"", userInfos.getUserName(), fromUserId, userInfos.getMemberId());
                                            } else {
                                                showMsgManager.showMsg(simpleData.getMsg());
                                            }
                                        }
                                    }
                                    return null;
                                }
                            }, Task.UI_THREAD_EXECUTOR);
                } else {
                    showMsgManager.showToastMsg(context.getString(R.string.get_userinfo_fail));
                }
                break;
        }
        // Returning false means the message was not consumed by this callback.
        return false;
    }

    /**
     * 微信绑定手机
     *
     * @param mobileno         手机号
     * @param vcode            验证码
     * @param bindUserCallBack
     */
    public void weChatBindPhone(final String mobileno, final String vcode, BindUserCallBack bindUserCallBack) {
        this.bindUserCallBack = bindUserCallBack;
        final UserInfos userInfos = LoginManager.getInstance(context).getUserInfos();
        // The checks run in this order: empty number, mobile format, then empty verification code.
        // Only the first failing check shows a message, and no request is sent.
        if (TextUtils.isEmpty(mobileno)) {
            showMsgManager.showMsg(context.getString(R.string.account_no_empty));
        } else if (!FormatUtil.isMobile(mobileno)) {
            showMsgManager.showMsg(context.getString(R.string.input_phone_again));
        } else if (TextUtils.isEmpty(vcode)) {
            showMsgManager.showMsg(context.getString(R.string.input_CAPTCHA));
        } else {
            showMsgManager.showLoading(true);
            Mo2oRequestUtil.getInstance(context).systemWeixinBindMobile(userInfos.getMemberId(), mobileno, vcode)
                    .continueWithTask(new HttpContinuation<Task<HttpResult<String>>>() {
                        @Override
                        public Task<HttpResult<String>> httpThen(String data) throws Exception {
                            showMsgManager.showLoading(false);
                            if (data != null) {
                                SimpleData simpleData = GsonUtil.getObject(data, SimpleData.class);
                                if (simpleData.isSucceed()) {
                                    // The new mobile number is written into the cached user before
                                    // the callback fires.
                                    LoginManager.getInstance(context).getUserInfos().setMobileNo(mobileno);
                                    BindUesrManager.this.bindUserCallBack.onAfterBindUser(false);
                                } else {
                                    // The direction is the reverse of the WeChat flow: the current
                                    // member is the source and the ID returned in data is the
                                    // target.
                                    if ("0".equalsIgnoreCase(simpleData.getCode())) {
                                        String toUserId = simpleData.getData();
                                        showTransferUserInfoDialog("\"" + userInfos.getUserName() + "\"", mobileno, "\"" + userInfos.getUserName() + "\"", mobileno, userInfos.getMemberId(), toUserId);
                                    } else {
                                        showMsgManager.showMsg(simpleData.getMsg());
                                    }
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    /**
     * 显示转移用户数据对话框
     *
     * @param nowUserName 当前用户名
     * @param newUserName 新用户名
     * @param fromName    来源用户名
     * @param toName      目标用户名
     * @param fromUserId  来源用户ID
     * @param toUserId    目标用户ID
     */
    private void showTransferUserInfoDialog(String nowUserName, String newUserName, String fromName, String toName, final String fromUserId, final String toUserId) {
        SysTransferUserInfoDialog sysTransferUserInfoDialog = new SysTransferUserInfoDialog(context);
        sysTransferUserInfoDialog.setData(nowUserName, newUserName, fromName, toName);
        sysTransferUserInfoDialog.setOnBindListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms in the dialog.
                showMsgManager.showLoading(true);
                Mo2oRequestUtil.getInstance(context).sysTransferUserInfo(fromUserId, toUserId)
                        .continueWith(new HttpContinuation<Object>() {
                            @Override
                            public Object httpThen(String data) throws Exception {
                                showMsgManager.showLoading(false);
                                if (data != null) {
                                    ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                                    if (resultEntity.isSucceed()) {
                                        // After a successful transfer the stored user name is
                                        // cleared and the user is logged out, and true tells the
                                        // callback that a restart is needed.
                                        LoginManager.getInstance(context).clearUserName();
                                        LoginManager.getInstance(context).logOut();
                                        bindUserCallBack.onAfterBindUser(true);
                                    } else {
                                        showMsgManager.showMsg(resultEntity.getMsg());
                                    }
                                }
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
            }
        });
        sysTransferUserInfoDialog.show();

    }

    /**
     * 绑定用户后监听
     */
    public interface BindUserCallBack {
        /**
         * 绑定用户后
         *
         * @param isRestart true:重启启动
         */
        void onAfterBindUser(boolean isRestart);
    }
}
