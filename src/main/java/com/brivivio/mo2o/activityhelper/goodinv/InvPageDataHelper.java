/*
 * Pages through stores that hold stock of one goods item. It filters by goods, colour and size,
 * and passes a latitude and longitude with each request. setParams fixes all five values for every
 * later page, and getList digs the store list out of the nested response.
 */
package com.brivivio.mo2o.activityhelper.goodinv;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.goodinv.ItemInv;
import com.brivivio.mo2o.model.goodinv.StoreInvData;
import com.brivivio.mo2o.model.goodinv.StoreInvEntity;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class InvPageDataHelper extends PageDataHelper<StoreInvData,ItemInv>{


    String goodsID;
    String colorID;
    String sizeID;
    String lat;
    String lon;

    public InvPageDataHelper(Context context) {
        super(context);
    }

    /**
     * Calling setParams again replaces every filter, and later pages use the new values.
     */
    public void setParams(String goodsID,String colorID,String sizeID,String lat,String lon){
        this.goodsID = goodsID;
        this.colorID = colorID;
        this.sizeID = sizeID;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    protected Task<HttpResult<String>> request(Context context,String page, String count) {

        // All five filters plus page and count are forwarded unchanged.
        return Mo2oRequestUtil.getInstance(context).goodDetailStoreInventoryQuery(goodsID,colorID,sizeID,lat,lon,page,count) ;

    }

    @Override
    protected List<ItemInv> getList(StoreInvData data) {
        // The list sits one level down inside StoreInvEntity. If the response has no entity, null
        // is returned instead of an empty list.
        StoreInvEntity entity =  data.getData();
        if (entity!=null){
            return entity.getListGdsi();
        }else{
            return null;
        }
    }
}
