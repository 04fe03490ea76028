/*
 * Looks up goods detail by a product serial number (SN), following the class comment. The number
 * comes from the activity and is sent with the member id and cookie id. The inherited onFinish
 * handles the reply.
 */
package com.brivivio.mo2o.activityhelper.goods;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class SNGoodsDataHelper extends GoodsDataHelper {

    private GoodsDetailActivity activity;

    public SNGoodsDataHelper(GoodsDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }
    /**
     * 根据SN获取货号
     *
     */
    @Override
    public void execute() {
        String memberID = LoginManager.getInstance(activity).getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        // No default is given here, so a missing productSn is sent however getData returns it.
        String productSn = activity.getData("productSn");

        Mo2oRequestUtil.getInstance(activity).getGoodsProductNo(productSn,
                memberID, mCOOKIE_ID,this,0);
    }
}
