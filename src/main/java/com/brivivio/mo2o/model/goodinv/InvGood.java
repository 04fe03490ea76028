package com.brivivio.mo2o.model.goodinv;

/** 库存查询返回的商品信息（GoodsMpEntity），界面未读取其字段 */
public class InvGood {

}
