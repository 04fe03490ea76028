/*
 * Reads and writes share settings as strings. Each call opens a SharedPreferensTool on the
 * application instance under this class's canonical name.
 */
package com.brivivio.mo2o.config.system;

import appframe.tool.SharedPreferensTool;

import com.brivivio.mo2o.MainApplicationUtil;

public class ShareConfigUtil {
    private static final String TAG = ShareConfigUtil.class.getCanonicalName();

    public static void put(String key, String value) {
        SharedPreferensTool shareConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        shareConfig.put(key, value);
    }

    public static String get(String key) {
        // Unlike LayoutConfigUtil, there is no prefixed fallback here: a missing key returns "0"
        // directly.
        return new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG).get(key, "0");
    }

    public static String get(String key, String def) {
        SharedPreferensTool shareConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        return shareConfig.get(key, def);
    }
}
