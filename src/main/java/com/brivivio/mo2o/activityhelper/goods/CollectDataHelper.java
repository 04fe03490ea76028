/*
 * Drives the favourite toggle for one goods colour. setParams copies the item's favourite flag
 * into the view's selected state. execute reads that state to choose between the add and delete
 * requests, and the response comes back through onFinish to uiCollect. uiCollect shows a toast
 * and, on success, flips both the model flag and the view. Because the view's selected state is
 * the shared source of truth, setParams must run before execute.
 */
package com.brivivio.mo2o.activityhelper.goods;

import android.content.Context;
import android.view.View;

import appframe.utils.GsonUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activityhelper.DataHelper;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;

public class CollectDataHelper extends DataHelper {

    ItemColor itemColor;
    View view;
    ShowMsgManager showMsgManager;
    LoginManager loginManager;
    private Context mContext;

    /**
     * The toast manager and login manager are built from the view's own context, while mContext is
     * used for requests and string lookups.
     */
    public CollectDataHelper(View view,Context cxt){
        this.view = view;
        mContext = cxt;
        showMsgManager = new ShowMsgManager(view.getContext());
        loginManager = LoginManager.getInstance(view.getContext());
    }

    /**
     * A flag of "1" (ignoring case) marks the item as favourited and selects the view. Any other
     * value clears it. The flag itself must not be null.
     */
    public void setParams(ItemColor itemColor){
        this.itemColor = itemColor;
        if (view!=null)
            if (itemColor.getIs_fav_goods().equalsIgnoreCase("1") ){
                view.setSelected(true);
            }else{
                view.setSelected(false);
            }
    }

    @Override
    public void execute() {
        // A selected view means the item is already a favourite, so tapping removes it. Otherwise
        // it is added.
        if (view.isSelected()){
            deleteCollect(itemColor.getGoods_id());
        }else{
            addCollect(itemColor.getGoods_id());
        }

    }

    @Override
    public void onStart(int code) {

    }

    @Override
    public void onFinish(int code, String result, int finishCode) {
            // Only code 1 triggers the UI update. Any other code leaves the model and view
            // untouched.
            if (code==1)
                uiCollect(result);
    }


    public void addCollect(String mGoodsId){
        String memberID = loginManager.getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        // Passes itself as the callback, so the server reply arrives in onFinish. Nothing here
        // changes state before the reply.
        Mo2oRequestUtil.getInstance(mContext).addFavoriteGoods(memberID, mGoodsId,
                mCOOKIE_ID,this,0);
    }

    public void deleteCollect(String mGoodsId){
        String memberID = loginManager.getUserInfos().getMemberId();
        String mCOOKIE_ID = Mo2oConfig.COOKIE_ID;
        Mo2oRequestUtil.getInstance(mContext).deleteFavoriteGoods(memberID, mGoodsId,
                mCOOKIE_ID,this,0);
    }

    /**
     * isFav is read before any change, so it reflects the action that was requested. For example,
     * if the flag was "0", a success toasts "added", sets the flag to "1" and selects the view, so
     * the next execute deletes. A failure only toasts and keeps the flag.
     */
    public void uiCollect(String result){
        ResultEntity entity = GsonUtil.getObject(result,ResultEntity.class);
        String isFav = itemColor.getIs_fav_goods();
        if (entity.isSucceed()){
            if (!isFav.equalsIgnoreCase("1")){
                showMsgManager.showToastMsg(mContext.getString(R.string.others_tips_add_collection_success));
                itemColor.setIs_fav_goods("1");
                view.setSelected(true);
            }else{
                showMsgManager.showToastMsg(mContext.getString(R.string.others_tips_cancel_collection_success));
                itemColor.setIs_fav_goods("0");
                view.setSelected(false);
            }
        }else{
            if (!isFav.equalsIgnoreCase("1")){
                showMsgManager.showToastMsg(mContext.getString(R.string.others_others_tips_add_collection_faild));
            }else{
                showMsgManager.showToastMsg(mContext.getString(R.string.others_others_tips_cancel_collection_faild));
            }
        }
    }
}
