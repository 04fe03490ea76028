/*
 * String codes naming what is shared: goods, shake, user agent article, brand blog and lookbook
 * content.
 */
package com.brivivio.mo2o.type;

public class ShareType {
    public final static String GOODS = "goods";
    public final static String SHAKE = "shake";
    public final static String USER_AGENT_ARTICLE = "user_agent_article";
    public final static String BRAND_BLOG = "brand_blog";
    public final static String LOOKBOOK = "lookbook";
}
