/*
 * Loads, page by page, the red packets that apply to an order. The user id and a bonusIds string,
 * set through setParams before loading, go into each request. The parsed CouponData's item list
 * goes back to PageDataHelper.
 */
package com.brivivio.mo2o.activityhelper.coupon;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.coupon.CouponData;
import com.brivivio.mo2o.model.coupon.ItemCoupon;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

/**
 * Function:订单红包分页加载
 */
public class OrderBonusPageDataHelper extends PageDataHelper<CouponData,ItemCoupon>{

    String userID;
    String bonusIds;

    public OrderBonusPageDataHelper(Context context) {
        super(context);
    }

    public void setParams(String userID,String bonusIds){
        this.userID = userID;
        this.bonusIds = bonusIds;
    }

    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {
        // Unlike the member red-packet list, this request forwards both page and count.
        return  Mo2oRequestUtil.getInstance(context).getBonusList(userID,bonusIds,page,count);

    }

    @Override
    protected List<ItemCoupon> getList(CouponData couponData) {
        // The item list comes straight from the parsed CouponData.
        return couponData.getData();
    }

}
