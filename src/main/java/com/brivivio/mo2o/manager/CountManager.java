/*
 * Keeps the cart count and unread-message count for the whole process as one shared instance. Each
 * setter stores the value and broadcasts it to the UI through NotifyManager, under the CART or MSG
 * tag. The instance also listens to NotifyManager's channel 2. Each update on that channel makes
 * it read both counts again from the logged-in user's stored info.
 */
package com.brivivio.mo2o.manager;

import android.content.Context;
import android.text.TextUtils;

import appframe.utils.GsonUtil;

import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;

/**
 * 个人中心数量处理
 */
public class CountManager implements NotifyManager.OnUpdateListener {

    /**
     * 购物车数据更新标签
     */
    public static final String CART = "CountManager_CART";
    /**
     * 消息数量更新标签
     */
    public static final String MSG = "CountManager_MSG";

    /**
     * This is created lazily by getInstance and then shared by every caller.
     */
    private static CountManager mInstance;
    private int cartCount = 0;
    private int msgCount = 0;

    private Context context;

    public CountManager(Context context) {
        this.context = context;
        // The listener is registered in the constructor, so updates start being received once
        // getInstance has created the instance.
        NotifyManager.addUpdateListener(2, this);
    }

    public static CountManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CountManager.class) {
                if (mInstance == null) {
                    // The application context is stored, so the shared instance keeps no reference
                    // to the Activity or Fragment that first asked for it.
                    mInstance = new CountManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    public void upDataCartCount(String userId, String cookieId) {
        Mo2oRequestUtil.getInstance(context).getShoppingCart(userId, cookieId)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String dataStr) throws Exception {
                        // An empty response changes nothing. If the data field is null or not a
                        // number, parseInt throws NumberFormatException, which is caught here, and
                        // the count is then set to 0.
                        if (!TextUtils.isEmpty(dataStr)) {
                            SimpleData simpleData = GsonUtil.getObject(dataStr, SimpleData.class);
                            int cartcount = 0;
                            try {
                                cartcount = Integer.parseInt(simpleData.getData());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            setCartCount(cartcount);
                        }
                        return null;
                    }
                });
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
        // The count is broadcast even when it has not changed.
        NotifyManager.notifyUpdateToUI(CART, cartCount);
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int MsgCount) {
        this.msgCount = MsgCount;
        NotifyManager.notifyUpdateToUI(MSG, this.msgCount);
    }

    @Override
    public void onUpdataed(Object t) {
        //内容更新
        UserInfos userInfos = LoginManager.getInstance(context).getUserInfos();
        // Both counts come from strings in the cached UserInfos and are parsed with
        // Integer.parseInt. The message count is set and broadcast before the cart count.
        int MsgCount = Integer.parseInt(userInfos.getMessageCounts());
        setMsgCount(MsgCount);
        int CartCount = Integer.parseInt(userInfos.getBuyCars());
        setCartCount(CartCount);
    }
}
