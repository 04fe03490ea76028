/*
 * Holds coupon summary values (bonus ids, usable count and total count) all as strings, so the
 * counts need parsing before any comparison.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

public class CouponEntity {
    private String bonus_ids;
    private String canUseCouponNum;
    private String totalCouponNum;

    public String getBonus_ids() {
        return bonus_ids;
    }

    public String getCanUseCouponNum() {
        return canUseCouponNum;
    }

    public String getTotalCouponNum() {
        return totalCouponNum;
    }
}
