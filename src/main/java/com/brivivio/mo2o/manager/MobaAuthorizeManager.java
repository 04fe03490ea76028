/*
 * Runs ShareSDK third-party authorization and moves the results onto a Handler. Subclasses receive
 * them as MSG_AUTH_CANCEL, MSG_AUTH_ERROR or MSG_AUTH_COMPLETE in handleMessage. Each authorize
 * overload ends in authorize(Platform, boolean). That method registers this object as the platform
 * listener and requests the user profile. The profile result comes back through onComplete,
 * onError or onCancel. Only results for the user-info action are forwarded, and a completed result
 * carries the Platform as msg.obj.
 */
package com.brivivio.mo2o.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.brivivio.mo2o.R;

import java.util.HashMap;

/**
 * 功能： 第三方登陆授权，获取第三方登陆信息
 *
 */
public abstract class MobaAuthorizeManager implements Handler.Callback, PlatformActionListener {
    public static final int MSG_AUTH_CANCEL = 1;
    public static final int MSG_AUTH_ERROR = 2;
    public static final int MSG_AUTH_COMPLETE = 3;

    private Context context;
    private Handler handler;

    public MobaAuthorizeManager(Context context) {
        this.context = context;
        // The Handler is tied to the Looper of the constructing thread, so handleMessage runs
        // there whichever thread the SDK reports on. The constructing thread must have a Looper.
        handler = new Handler(this);
    }

    /**
     * 授权,使用缓存
     *
     * @param name
     */
    public void authorize(String name) {
        authorize(name, true);
    }

    /**
     * 授权,使用缓存
     *
     * @param plat
     */
    public void authorize(Platform plat) {
        authorize(plat, true);
    }

    /**
     * 授权
     *
     * @param name     视图平台名
     * @param hasCache 是否使用缓存，true:使用缓存
     */
    public void authorize(String name, boolean hasCache) {
        // The platform is looked up by whatever name is passed, not only WeChat.
        Platform wechat = ShareSDK.getPlatform(context, name);
        authorize(wechat, hasCache);
    }

    /**
     * 授权
     *
     * @param plat
     * @param hasCache 是否使用缓存，true:使用缓存
     */
    public void authorize(Platform plat, boolean hasCache) {
        // If the client app is not installed, a toast is shown and no listener or request is set
        // up, so handleMessage is never called for this attempt.
        if (!plat.isClientValid()) {                    //判断设备是否安装了客户端
            Toast.makeText(context, context.getResources().getString(R.string.ssdk_wechat_client_inavailable), Toast.LENGTH_SHORT).show();
        } else {
            if (!hasCache) {
                // Without the cache, the stored account is removed first, which forces a new
                // authorization.
                plat.removeAccount();
            }
            plat.setPlatformActionListener(this);
            plat.SSOSetting(true);    //使用SSO授权，通过客户端授权，设置false使用web方式授权
            // Requesting the user profile is what produces the ACTION_USER_INFOR callback below.
            // Passing null asks for the authorized user's own profile.
            plat.showUser(null);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // The account is removed on any error, whatever the action, so the next attempt starts
        // without a cached login.
        platform.removeAccount();
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        Log.i("url", Log.getStackTraceString(t));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public abstract boolean handleMessage(Message msg);
}
