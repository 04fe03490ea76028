package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK's JPushInterface (push service). There is no push service here: init gives the
 * device a registration id, and nothing arrives by itself. A push is a broadcast with the actions and extras
 * below, as the SDK sends them to the app's receiver (com.obsalor.PushReceiver).
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (!prefs(context).contains("rid")) {
            // Made locally and at once here; the real SDK gets the id from its server
            // asynchronously.
            prefs(context).edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).commit();
        }
    }

    /** The id given at init; "" before it, never null. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
