/*
 * Gathers the parts of an order submission response: the goods lines, the coupon, payment, point
 * and validation entities, and the gift groups. Each part is read through its own getter and is
 * null when absent, so callers check it before reading nested values.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

import com.brivivio.mo2o.model.order.GroupListGift;
import com.brivivio.mo2o.model.order.ItemOrderGoods;

import java.util.List;

/**
 * 订单提交返回信息
 *
 *
 */
public class OrderSubmitData {
    private List<ItemOrderGoods> arrBuyCarEntity;
    private CouponEntity couponEntity;
    private PayEntity payEntity;
    private PointEntity pointEntity;
    private List<GroupListGift> listgiftEntity;
    /**
     * ValidateEntity extends ResultEntity, so this field carries a separate result object nested
     * inside the response.
     */
    private ValidateEntity validateEntity;

    public List<ItemOrderGoods> getArrBuyCarEntity() {
        return arrBuyCarEntity;
    }

    public CouponEntity getCouponEntity() {
        return couponEntity;
    }

    public PayEntity getPayEntity() {
        return payEntity;
    }

    public PointEntity getPointEntity() {
        return pointEntity;
    }

    public ValidateEntity getValidateEntity() {
        return validateEntity;
    }

    public List<GroupListGift> getListgiftEntity() {
        return listgiftEntity;
    }
}
