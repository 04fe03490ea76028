/*
 * Feeds paged staff sign records into PageDataHelper for one user and one store. Both ids are
 * taken together by setParams and sent with every page request. getList returns the parsed list as
 * it is. Before setParams is called, both ids are null.
 */
package com.brivivio.mo2o.activityhelper.shop;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.sign.StaffSignCode;
import com.brivivio.mo2o.model.sign.StaffSignItem;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class StaffSingPageDataHelper extends PageDataHelper<StaffSignCode, StaffSignItem> {


    String userId;
    String stroeId;


    public StaffSingPageDataHelper(Context context) {
        super(context);
    }

    /**
     * Sets both ids at once; calling this between page loads mixes records from different stores
     * into one list.
     */
    public void setParams(String userId, String stroeId) {
        this.userId = userId;
        this.stroeId = stroeId;
    }


    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {
        // Page and count come from PageDataHelper and are passed through unchanged.
        return Mo2oRequestUtil.getInstance(context).getStaffSignList(userId, stroeId, page, count);
    }

    @Override
    protected List<StaffSignItem> getList(StaffSignCode data) {
        return data.getData();
    }

}
