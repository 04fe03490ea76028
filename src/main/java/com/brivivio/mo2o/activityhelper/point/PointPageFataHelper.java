/*
 * Feeds paged point records into PageDataHelper. request asks Mo2oRequestUtil for the page and
 * count it is given, for the user stored by setParams. getList hands the parsed list back
 * unchanged. setParams must come first, or a null user id is sent.
 */
package com.brivivio.mo2o.activityhelper.point;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.point.ItemPoint;
import com.brivivio.mo2o.model.point.PointData;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class PointPageFataHelper extends PageDataHelper<PointData, ItemPoint> {

    String userID;


    public PointPageFataHelper(Context context) {
        super(context);

    }

    public void setParams(String userID) {
        this.userID = userID;
    }

    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {
        // Unlike the message helper, this one forwards count to the server.
        return Mo2oRequestUtil.getInstance(context).getPointList(userID, page, count);
    }

    @Override
    protected List<ItemPoint> getList(PointData data) {
        return data.getData();
    }

}
