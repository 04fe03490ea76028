/*
 * Receives JPush broadcasts and routes them into the app through the activity jump manager. For a
 * custom message, it logs the text and extras, pulls "mykey" out of the extras JSON, and hands the
 * combined string to the home screen. For a tapped notification, it reports push_pool_id to
 * JpushManager, then either opens a screen chosen from push_app_type when this app's task is in
 * front, or passes the raw payload to the home screen when it is not. Any other action is only
 * logged.
 */
package com.obsalor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.util.LoginManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public  class PushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            StringBuilder showMsg = new StringBuilder();
            showMsg.append("透传消息").append(" ").append("message=\"" + message + "\" customContentString=" + extras);

            Log.e(TAG, showMsg.toString());

            String myvalue = "";
            // Missing, empty or malformed extras leave myvalue as the empty string; a parse error
            // is only printed, so updateContent still runs.
            if (!TextUtils.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (!extraJson.isNull("mykey")) {
                        myvalue = extraJson.getString("mykey");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // For message "hi" and extras {"mykey":"a"} the text ends with
            // customContentString={"mykey":"a"}|mykey = a.
            updateContent(context, showMsg.toString() + "|mykey = " + myvalue);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String notifactionTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String msgContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
            String extrasJson = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);

            onNotificationClicked(context,notifactionTitle,msgContent,extrasJson);

        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Returns without any navigation when the extras are null or empty. push_pool_id defaults to
     * the empty string and goes to checkJPushID before any routing. Every exception, including a
     * JSON parse failure, is caught and printed, in which case nothing is opened.
     */
    public void onNotificationClicked(Context context, String notifactionTitle,String msgContent,
                                      String extrasJson) {
        if (TextUtils.isEmpty(extrasJson)) {
            return;
        }

        try {
            JSONObject extraJson = new JSONObject(extrasJson);
            String pushPoolId = "";
            if (!extraJson.isNull("push_pool_id")) {
                pushPoolId = extraJson.getString("push_pool_id");
            }
            JpushManager.getInstance(context).checkJPushID(pushPoolId);

            if(isAppOpen(context)){
                getPushInfo(context,notifactionTitle,extraJson);
            }else {
                // The closed-app path forwards the unparsed extras under push_result, the same key
                // updateContent uses, and records app_open as the string "true" or "false" from a
                // second isAppOpen call.
                HashMap<String, String> map = new HashMap<>();
                map.put("app_open", Boolean.toString(isAppOpen(context)));
                map.put("push_result", extrasJson);
                map.put("push_title", notifactionTitle);
                map.put("push_description", msgContent);
                MainApplicationUtil.getActivityJumpManager().gotoHOME(context,map, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps the text under push_result and uses the same NEW_TASK and CLEAR_TOP flags as the
     * notification paths.
     */
    private void updateContent(Context context, String customJson) {
        HashMap<String, String> map = new HashMap<>();
        map.put("push_result", customJson);
        MainApplicationUtil.getActivityJumpManager().gotoHOME(context,map, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Looks at up to 100 running tasks and returns true at the first one whose top and base
     * activities both belong to this package; a task where only one of them does is not counted,
     * and an empty list gives false.
     */
    public boolean isAppOpen(Context context){
        boolean isopen = false;
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService (Context.ACTIVITY_SERVICE) ;
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(100);
        Iterator<ActivityManager.RunningTaskInfo> appinfo = taskInfo.iterator();
        while (appinfo.hasNext()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = appinfo.next();
            String myPck = context.getPackageName() ;
            if (runningTaskInfo.topActivity.getPackageName().equals(myPck)
                    && runningTaskInfo.baseActivity.getPackageName().equals(myPck)) {

                isopen = true;
                break;
            }
        }
        return isopen;
    }

    /**
     * A null object does nothing. Missing push_app_type or push_app_content become empty strings,
     * which match none of the codes below.
     */
    public void getPushInfo(Context context, String notifactionTitle,JSONObject jsonObject){
        if(jsonObject!=null){
            try {
                String push_app_type = "";
                String push_app_content = "";

                if (!jsonObject.isNull("push_app_type")) {
                    push_app_type = jsonObject.getString("push_app_type");
                }
                if (!jsonObject.isNull("push_app_content")) {
                    push_app_content = jsonObject.getString("push_app_content");
                }

                int flag =
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;

                // "UR" opens the web screen with push_app_content as the url, whatever the login
                // state.
                if (push_app_type.equals("UR")) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("url",push_app_content);
                    map.put("title",notifactionTitle);
                    MainApplicationUtil.getActivityJumpManager().gotoWeb(context, map, flag);

                } else {
                    // The login check comes before the MS and SR codes, so a logged-out user
                    // always lands on the home screen. For example, {"push_app_type":"MS"} reaches
                    // gotoMsgList only when logged in, while an unknown or empty type goes home in
                    // either case.
                    if(!LoginManager.getInstance(context).isLogined()){
                        MainApplicationUtil.getActivityJumpManager().gotoHOME(context, null, flag);
                    }else {
                        if (push_app_type.equals("MS")) {
                            MainApplicationUtil.getActivityJumpManager().gotoMsgList(context, null, flag);

                        } else if (push_app_type.equals("SR")) {
                            MainApplicationUtil.getActivityJumpManager().gotoKF(context, null, flag);

                        } else {
                            MainApplicationUtil.getActivityJumpManager().gotoHOME(context, null, flag);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
