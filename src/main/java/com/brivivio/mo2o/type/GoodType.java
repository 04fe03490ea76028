package com.brivivio.mo2o.type;

/**
 * Holds two separate code sets. Compare a value only against its own group, and compare whole
 * strings, since PERIODICAL "10" starts with NORMAL "1".
 */
public class GoodType {
    // 商品列表类型
    public static final String GOODS_ID = "110"; // 商品详情
    public static final String MATCH_LIST = "100"; // 搭配
    public static final String PRODUCT_SN = "101"; // 扫码
    public static final String PERIODICAL = "10"; // 期刊
    public static final String SREACH = "200"; // 搜索

    // 商品类型
    public static final String NORMAL = "1"; // 1:普通商品
    public static final String CHANGE_BUY = "2"; // 2:以旧换新
    public static final String ADVANCE = "3"; // 3:预购
    public static final String PROMOTION = "4"; // 4:促销
    public static final String SPECIAL_OFFER = "5"; // 5:特价
}
