/*
 * Reports whether the given key is being seen for the first time. It stores "1" under that key in
 * the "FristIn" preferences, so only the first call per key returns true.
 */
package com.brivivio.mo2o.config.app;

import appframe.tool.SharedPreferensTool;

import com.brivivio.mo2o.MainApplicationUtil;

public class FristConfig {

    private static final String TAG = "FristIn";

    public static boolean isFristIn(String type) {
        boolean ret = false;
        SharedPreferensTool spt = new SharedPreferensTool(MainApplicationUtil.getInstance(), TAG);
        // Assumes get returns a non-null string for a key that has never been stored.
        if (!spt.get(type).equalsIgnoreCase("1")) {
            spt.put(type, "1");
            ret = true;
        }
        return ret;
    }

}
