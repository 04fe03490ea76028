package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for ShareSDK's entry class (share and sign-in host): every platform is there, nothing to start. */
public class ShareSDK {
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
