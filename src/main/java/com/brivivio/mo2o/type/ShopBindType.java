/*
 * String values of shop_jump, matched as text to choose which shop page to show.
 */
package com.brivivio.mo2o.type;

public class ShopBindType {
    // shop_jump 0 : 没有绑定店铺,1 : 绑定前的商城首页, 2 : 绑定后的商城首页
    public static final String TYPE_NO_SHOP = "0";
    public static final String TYPE_BEF_BIND_SHOP = "1";
    public static final String TYPE_AFTER_BIND_SHOP = "2";

}
