/*
 * String keys naming articles: invite article, VIP, customer service and youhui.
 */
package com.brivivio.mo2o.type;

public class ArticleKey {
    public static final String INVITE_ARTICLE = "invite_article";
    public static final String VIP = "vip";
    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String YOUHUI = "youhui";
}
