/*
 * Loads the user's red-packet list (红包) page by page for PageDataHelper. The list is filtered by
 * user id and a tab value, and the items are taken from each parsed CouponData. setParams supplies
 * both filters and must run before any request.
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
 * Function:我的红包分页加载
 */
public class BonusPageDataHelper extends PageDataHelper<CouponData,ItemCoupon>{

    String userID;
    String tab;

    public BonusPageDataHelper(Context context) {
        super(context);
    }

    public void setParams(String userID,String tab){
        this.userID = userID;
        this.tab = tab;
    }

    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {

        // Only page goes to the server. The count argument is not passed, so page size is whatever
        // the endpoint chooses.
        return Mo2oRequestUtil.getInstance(context).getMemberInfoBonusList(userID,tab,page);

    }

    @Override
    protected List<ItemCoupon> getList(CouponData couponData) {
        // The item list comes straight from the parsed CouponData.
        return couponData.getData();
    }



}
