/*
 * Loads a user's favourites list one page at a time for PageDataHelper. It builds each request
 * from the user id and favourite type, and then takes the item list out of each parsed
 * CollectData. setParams must be called before the first request, because both fields start as
 * null and go straight into the request.
 */
package com.brivivio.mo2o.activityhelper.collect;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.model.collect.CollectData;
import com.brivivio.mo2o.model.collect.ItemCollect;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class CollectPageDataHelper extends PageDataHelper<CollectData,ItemCollect>{

    String userID;
    String fav_type;

    public CollectPageDataHelper(Context context) {
        super(context);
    }

    public void setParams(String userID,String fav_type){
        this.userID = userID;
        this.fav_type = fav_type;
    }

    @Override
    protected Task<HttpResult<String>> request(Context context,String page, String count) {

        // The page argument is not used. Instead, the goods id of the last item already held marks
        // where the next batch starts. For example, with three items loaded, the third item's id
        // is sent along with count. When nothing is loaded yet, goods_id stays empty.
        List<ItemCollect> dataList =  getData();
        String goods_id = "";

        if ( dataList!= null && !dataList.isEmpty()){
            ItemCollect itemCollect = dataList.get(dataList.size() - 1);
            goods_id = itemCollect.get_goods_id();
        }

        return Mo2oRequestUtil.getInstance(context).getCollectList(this.userID, Mo2oConfig.COOKIE_ID,
                this.fav_type,count,goods_id);

    }

    @Override
    protected List<ItemCollect> getList(CollectData myCollectData) {
        // Returns the parsed list unchanged, whatever it holds.
        return myCollectData.getData();
    }
}
