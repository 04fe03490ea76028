/*
 * Reads and writes system settings as strings. Each call opens a SharedPreferensTool on the
 * application instance under this class's canonical name.
 */
package com.brivivio.mo2o.config.system;

import appframe.tool.SharedPreferensTool;

import com.brivivio.mo2o.MainApplicationUtil;

public class SystemConfigUtil {
    private static final String TAG = SystemConfigUtil.class.getCanonicalName();

    public static void put(String key, String value) {
        SharedPreferensTool systemConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        systemConfig.put(key, value);
    }

    public static String get(String key) {
        // Returns "0" for a missing key, so an unset entry cannot be told apart from one stored as
        // "0".
        return new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG).get(key, "0");
    }

    public static String get(String key, String def) {
        SharedPreferensTool systemConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        return systemConfig.get(key, def);
    }

}
