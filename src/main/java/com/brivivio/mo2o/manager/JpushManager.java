/*
 * Wraps the JPush SDK as one shared instance that holds the device's push registration ID and
 * reports it to the server. init starts the SDK and then creates the instance, which reads the ID
 * straight away. submitJpushId keeps its state in a SharedPreferences file named after this class.
 * That state is a flag and the last ID that was sent, and it stops the same ID from being sent
 * again. checkJPushID reports a tapped push message by its pool ID.
 */
package com.brivivio.mo2o.manager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import appframe.tool.SharedPreferensTool;
import appframe.utils.GsonUtil;

import bolts.Task;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class JpushManager {
    private static final String filename = JpushManager.class.getSimpleName();
    static JpushManager jpushUtil;
    private Context context;
    private String jPushId;

    public static void init(Context context) {
        JPushInterface.init(context);
        // The SDK is initialized before the instance exists, so the constructor's ID lookup runs
        // against a started SDK.
        getInstance(context);
    }

    private JpushManager(Context context) {
        this.context = context.getApplicationContext();
        getjPushId();
    }

    public static JpushManager getInstance(Context context) {
        if (jpushUtil == null) {
            synchronized (JpushManager.class) {
                if (jpushUtil == null) {
                    jpushUtil = new JpushManager(context);
                }
            }
        }
        return jpushUtil;
    }

    public void submitJpushId() {
        getjPushId();
        SharedPreferensTool mPreferensTool = new SharedPreferensTool(context, filename);
        String initJpushed = mPreferensTool.get("initJpushed");
        String fjPushId = mPreferensTool.get("jPushId");
        // A request is sent only if three things hold: an ID is present, the stored flag is not
        // "true", and the stored ID differs. Once the flag is saved as "true", no later call
        // submits anything, even for a new ID.
        if (TextUtils.isEmpty(jPushId) == false
                && !initJpushed.equalsIgnoreCase("true")
                && !fjPushId.equalsIgnoreCase(jPushId)) {
            Mo2oRequestUtil.getInstance(context).initJpush(jPushId)
                    .continueWith(new HttpContinuation<Object>() {
                        @Override
                        public Object httpThen(String data) throws Exception {
                            // The flag and ID are saved only when the server reports success, so a
                            // failed attempt is tried again on the next call. The continuation
                            // runs on the background executor.
                            if (data != null) {
                                WebData<Void> mWebData = (WebData<Void>) GsonUtil.getObject(data, new TypeToken<WebData<Void>>() {
                                }.getType());
                                if (mWebData.isSucceed()) {
                                    SharedPreferensTool mPreferensTool = new SharedPreferensTool(context, filename);
                                    mPreferensTool.put("initJpushed", "true");
                                    mPreferensTool.put("jPushId", jPushId);
                                }
                            } else {
                                setShowErrorMsg(false);
                            }
                            return null;
                        }
                    }, Task.BACKGROUND_EXECUTOR);
        }
    }

    public void checkJPushID(String push_pool_id) {
        if (TextUtils.isEmpty(push_pool_id) == false) {
            // The click report's response is not read.
            Mo2oRequestUtil.getInstance(context).sendClickJpushMsg(push_pool_id);
        }

    }

    public String getjPushId() {
        // The ID is fetched from the SDK only while the cached value is empty, so the first
        // non-empty ID is kept.
        if (TextUtils.isEmpty(jPushId)) {
            jPushId = JPushInterface.getRegistrationID(context);
        }
        Log.i("JPID", jPushId);
        // Callers get "0" when no ID exists yet, but the field stays empty, so submitJpushId still
        // skips the request.
        return TextUtils.isEmpty(jPushId) ? "0" : jPushId;
    }
}
