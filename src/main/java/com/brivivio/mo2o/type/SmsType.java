/*
 * SMS purpose codes, sent as strings.
 */
package com.brivivio.mo2o.type;

public class SmsType {
    // 注册
    public final static String TYPE_REGISTER = "1";
    // 忘记密码
    public final static String TYPE_FORGET_PASSWORD = "2";
    // 登录
    public final static String TYPE_LOGIN = "3";

    /**
     * Binding a phone uses "5", and no constant here holds "4".
     */
    public final static String TYPE_BINDPHONE = "5";
}
