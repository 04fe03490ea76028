/*
 * Base for helpers that load goods-detail data into GoodsDetailActivity. Subclasses supply
 * execute, which issues the request. This base turns a loading indicator on in onStart and off in
 * onFinish. When the result code is 1, it parses the JSON into GoodsDetailData, then either hands
 * the payload to the activity or shows the server message.
 */
package com.brivivio.mo2o.activityhelper.goods;

import appframe.utils.GsonUtil;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activityhelper.DataHelper;
import com.brivivio.mo2o.model.goodsdetail.GoodsDetailData;
import com.brivivio.mo2o.utils.ShowMsgManager;

public abstract class GoodsDataHelper extends DataHelper {
    ShowMsgManager showMsgManager;
    private GoodsDetailActivity activity;

    public GoodsDataHelper(GoodsDetailActivity activity) {
        this.activity = activity;
        showMsgManager = new ShowMsgManager(activity);
    }

    @Override
    public void onStart(int code) {
        // Loading is hidden again in onFinish whatever the code, so each start should be matched
        // by a finish.
        showMsgManager.showLoading(true);
    }

    @Override
    public void onFinish(int code, String result, int finishCode) {
        showMsgManager.showLoading(false);
        // Parsing and delivery happen only for code 1. A parsed response that is not a success
        // shows its message through showMsgComeBack instead of setting data.
        if (code==1){
            GoodsDetailData goodsDetailData = GsonUtil.getObject(result,GoodsDetailData.class);
            if(goodsDetailData.isSucceed()){
                activity.setData( goodsDetailData.getData());
            }else {
                showMsgManager.showMsgComeBack(goodsDetailData.getMsg());
            }
        }
    }

}
