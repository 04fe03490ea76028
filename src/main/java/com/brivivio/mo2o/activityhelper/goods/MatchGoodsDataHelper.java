/*
 * Loads the detail list of goods reached through a match link. The id comes from the activity and
 * is sent with the member id and cookie id. The inherited onFinish handles the reply.
 */
package com.brivivio.mo2o.activityhelper.goods;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class MatchGoodsDataHelper extends GoodsDataHelper {
    private GoodsDetailActivity activity;

    public MatchGoodsDataHelper(GoodsDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 请求搭配连接的商品详情
     *
     */
    @Override
    public void execute() {
        String memberID = LoginManager.getInstance(activity).getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        // No default is given here, unlike the goodsId lookup in IdGoodsDataHelper.
        String reqGoodsId = activity.getData("reqGoodsId");

        Mo2oRequestUtil.getInstance(activity).getMatchLinkGoodDetailList(reqGoodsId,
                memberID, mCOOKIE_ID,this,0);
    }

}
