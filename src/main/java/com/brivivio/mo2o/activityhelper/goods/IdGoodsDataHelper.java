/*
 * Loads goods detail for a single goods id read from the activity. The current member id and
 * cookie id are sent with the request, and parsing of the reply is left to GoodsDataHelper.
 */
package com.brivivio.mo2o.activityhelper.goods;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class IdGoodsDataHelper extends GoodsDataHelper {

    private GoodsDetailActivity activity;

    public IdGoodsDataHelper(GoodsDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }
    /**
     * 根据goodsId来请求商品详情
     *
     */
    @Override
    public void execute() {
        String memberID = LoginManager.getInstance(activity).getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        // When the activity has no goodsId, the default "-1" is sent as the id.
        String goodsId = activity.getData("goodsId", "-1");
        Mo2oRequestUtil.getInstance(activity).getGoodsDetailListGoodsId(goodsId,
                memberID, mCOOKIE_ID,this,0);
    }
}
