/*
 * Reads and writes layout settings as strings. Every put and get opens a new SharedPreferensTool
 * on the application instance, passing this class's canonical name, so no handle is kept between
 * calls. Reads that find nothing under the plain key retry a prefixed form of the key before using
 * the default.
 */
package com.brivivio.mo2o.config.system;

import android.text.TextUtils;

import appframe.tool.SharedPreferensTool;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.config.app.Mo2oConfig;

public class LayoutConfigUtil {

    /**
     * The canonical class name differs from the TAG of the share and system utils, so each util
     * passes its own name to SharedPreferensTool.
     */
    private static final String TAG = LayoutConfigUtil.class.getCanonicalName();

    public static void put(String key, String value) {
        SharedPreferensTool layoutConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        layoutConfig.put(key, value);
    }

    public static String get(String key) {
        // Goes through the two-argument form, so the prefixed fallback still applies and "0" is
        // returned only when both lookups are empty.
        return get(key, "0");
    }

    public static String get(String key, String def) {
        SharedPreferensTool layoutConfig = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        // Reads with an empty-string default so that "missing" and "stored as empty" both trigger
        // the fallback below.
        String value = layoutConfig.get(key, "");
        if (TextUtils.isEmpty(value)) {
            // With a base name B and key "app_home_layout", this reads "B_app_home_layout", and
            // returns def if that is unset too.
            return layoutConfig.get(Mo2oConfig.LAYOUT_BASE_NAME + "_" + key, def);
        } else {
            return value;
        }
    }

}
