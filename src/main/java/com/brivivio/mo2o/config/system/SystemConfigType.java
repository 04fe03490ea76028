/*
 * Names the configuration groups by string, one field per group.
 */
package com.brivivio.mo2o.config.system;

public class SystemConfigType {
    public static String LAYOUT = "app_layout";

    public static String SYSTEM = "system_settings";

    public static String SYS_INVENTORY = "sys_inventory";

    public static String PAY_SETTINGS = "pay_settings"; //支付设置.

    public static String SIGN_IN_SETTINGS = "sign_in_settings";  //签到配置.

}
