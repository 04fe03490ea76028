package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformDb (the signed-in platform user). It holds one WeChat identity, which a test
 * may change through {@link #user} (keys openid, unionid, nickname, icon, gender).
 */
public class PlatformDb {
    /**
     * Shared by all platforms; the SDK's is per-platform.
     */
    public static final HashMap<String, String> user = new HashMap<String, String>();

    static {
        user.put("openid", "oWx5f2a8c0d17e3b9");
        user.put("unionid", "uWx7c41e9b6a2d058");
        user.put("nickname", "微信用户");
        user.put("icon", "");
        user.put("gender", "1");
    }

    public String get(String key) {
        return user.get(key);
    }

    public String getUserName() {
        return user.get("nickname");
    }

    public String getUserIcon() {
        return user.get("icon");
    }

    public String getUserGender() {
        return user.get("gender");
    }
}
