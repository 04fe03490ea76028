/*
 * Loads the filtered goods-detail list for the ordinary goods types. It reads the filter and sort
 * values from the activity, filling in defaults where they are absent. It calls the
 * attribute-search endpoint when a colour category or attribute filter is set, and the plain list
 * endpoint otherwise. GoodsDataHelper handles the reply.
 */
package com.brivivio.mo2o.activityhelper.goods;

import android.text.TextUtils;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

public class NormalGoodsDataHelper extends GoodsDataHelper {

    private GoodsDetailActivity activity;

    public NormalGoodsDataHelper(GoodsDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }
    /**
     * 根据筛选条件请求商品详情列表数据
     *
     */
    @Override
    public void execute() {
        String memberID = LoginManager.getInstance(activity).getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;

        // Each missing value falls back to a default. These defaults are what hasAttr treats as
        // unset: "0" for colorCatId and a single space for attrid and attrValue. countLimit falls
        // back to "20".
        String funcType = activity.getData("funcType",FuncType.CA);
        String cateId = activity.getData("cateId","0");
        String attrid = activity.getData("attrid", " ");
        String attrValue = activity.getData("attrValue", " ");
        String colorCatId = activity.getData("colorCatId", "0");
        String strCev = activity.getData("strCev", " ");
        String sortType = activity.getData("sortType", " ");
        String sortWay = activity.getData("sortWay", " ");
        String countLimit = activity.getData("countLimit", "20");

        // For example, attrid " ", attrValue " " and colorCatId "0" select the plain list. A
        // colorCatId of "3" on its own switches to the attribute search.
        if (hasAttr(colorCatId, attrValue, attrid)) {
            // The two literal "-1" arguments are fixed for every attribute search.
            Mo2oRequestUtil.getInstance(activity).getAPPSearchGoodDetailListForPro(funcType,
                    cateId, attrid, attrValue, colorCatId, "-1", "-1",strCev, memberID, mCOOKIE_ID,
                    sortType,sortWay,countLimit,this,0);
        } else {
            // The plain endpoint takes no attribute or colour-category filters at all.
            Mo2oRequestUtil.getInstance(activity).getALLGoodsDetailList(memberID,funcType,
                    cateId,strCev,sortType,sortWay, countLimit,mCOOKIE_ID,this,0);
        }


    }

    /**
     * Returns true when any one of the three values is non-empty and differs from its default.
     * colorCatId is compared with "0", and the other two with a single space.
     */
    private boolean hasAttr(String colorCatId, String attrValue, String attrid){
        return (!TextUtils.isEmpty(colorCatId) && !colorCatId.equalsIgnoreCase("0"))
                || (!TextUtils.isEmpty(attrValue) && !attrValue.equalsIgnoreCase(" "))
                || (!TextUtils.isEmpty(attrid) && !attrid.equalsIgnoreCase(" "));
    }

}
