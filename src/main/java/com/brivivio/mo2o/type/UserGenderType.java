/*
 * String gender codes, so callers compare them with equals and not as numbers.
 */
package com.brivivio.mo2o.type;

public class UserGenderType {
    // 用户性别 0：男（默认）1：女 2：未知
    public static final String USERGENDER_MAN = "0";
    public static final String USERGENDER_WOMAN = "1";
    public static final String USERGENDER_UNKOWN = "2";
}
