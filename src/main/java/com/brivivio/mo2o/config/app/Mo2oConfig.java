/*
 * Process-wide mutable settings in public static fields. The strings start empty and the two flags
 * start at true and false, so any code that reads them before they are assigned gets those
 * defaults.
 */
package com.brivivio.mo2o.config.app;

public class Mo2oConfig {
    /**
     * 布局文件名称
     */
    public static String LAYOUT_BASE_NAME = "";
    public static String PREFS_NAME = "";

    public static String MACHINE_ID = "";
    public static String SYS_VERSION = "";
    public static String APP_VERSION = "";
    public static String SYS_TYPE = "";
    public static String COOKIE_ID = "";
    public static String PLATFORM = "";
    public static String FBTIME = "";


    /**
     * 是否显示引导页
     */
    public static boolean SHOW_GUIDEPAGE = true;

    public static boolean TEST = false;

}
