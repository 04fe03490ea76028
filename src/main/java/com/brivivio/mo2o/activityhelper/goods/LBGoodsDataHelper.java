/*
 * Loads the detail list behind a look-book image. The image id comes from the activity and goes
 * out with the member id and cookie id. The reply is handled by GoodsDataHelper.
 */
package com.brivivio.mo2o.activityhelper.goods;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class LBGoodsDataHelper extends GoodsDataHelper {

    private GoodsDetailActivity activity;

    public LBGoodsDataHelper(GoodsDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void execute() {
        String memberID = LoginManager.getInstance(activity).getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        // No default is supplied, so whatever getData returns for a missing imageId is sent as is.
        String imageId = activity.getData("imageId");

        Mo2oRequestUtil.getInstance(activity).getLookBookDetailList(imageId,
                memberID, mCOOKIE_ID,this,0);
    }

}
