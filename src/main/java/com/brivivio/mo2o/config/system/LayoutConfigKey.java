/*
 * Holds the string keys under which layout choices are stored. Each constant is only a name and
 * carries no value, type or default of its own.
 */
package com.brivivio.mo2o.config.system;

public class LayoutConfigKey {

    /**
     * 底部布局
     */
    public static final String APP_BOTTOM_LAYOUT = "app_bottom_layout";  //--底部导航布局--.

    public static final String APP_HOME_LAYOUT = "app_home_layout";  //--首页模板--首页导购（水平二列）.

    public static final String APP_DISCOVERY_LAYOUT = "app_discovery_layout";  //--发现模板--发现导购（水平二列）.

    public static final String APP_SIGNIN_LAYOUT = "app_signin_layout"; //--活动中心--APP为单店模式签到进入的布局.

    public static final String STORE_SIGNIN_LAYOUT = "store_signin_layout"; //--活动中心--门店签到布局.

}
