/*
 * String constants naming act types: goods, message, goods size description and goods attributes.
 */
package com.brivivio.mo2o.type;

public class ActType {
    public static final String GOODS = "goods";
    public static final String MSG = "msg";
    public static final String GOODS_SIZE_DESC = "goods_size_desc";
    public static final String GOODS_ATTR = "goods_attr";
}
