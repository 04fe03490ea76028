/*
 * A vertical strip of thumbnails for the goods matched with one color item. requestData draws from
 * the list cached on the ItemColor, or fetches it over HTTP with this view as the listener.
 * isLoadingDp stops duplicate fetches. onFinish parses the reply, stores it on the ItemColor and
 * draws it. A click looks up the thumbnail's index and opens that matched item's detail page.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemDP;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchGoodsView extends LinearLayout implements HttpRequestListener, View.OnClickListener {

    ViewGroup macthGoodsView;
    /**
     * True from sending the request until onFinish, so repeated requestData calls while waiting
     * send no second request.
     */
    boolean isLoadingDp = false;
    ItemColor itemColor;
    /**
     * Maps each thumbnail view to its position in the itemColor's list, for use in onClick.
     */
    Map<View, Object> map = new HashMap<View, Object>();

    public MatchGoodsView(Context context) {
        this(context, null);
    }

    public MatchGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 1);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MatchGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_match_goods, this, true);
        macthGoodsView = (ViewGroup) findViewById(R.id.macth_goods_box);
    }

    public void clear() {
        macthGoodsView.removeAllViews();
    }

    public void requestData(ItemColor itemColor) {
        this.itemColor = itemColor;
        // A null list means not fetched yet. An empty list counts as loaded and draws nothing.
        if (itemColor.getDpItems() == null) {
            // During a fetch only itemColor is updated, so the reply is cached on whichever
            // ItemColor was passed last.
            if (!isLoadingDp) {
                clear();
                isLoadingDp = true;
                Mo2oRequestUtil.getInstance(getContext()).getMatchLinkGood(itemColor.getGoods_id() + "", this, 0);
            }
        } else {
            addDaPei(itemColor.getDpItems());
        }
    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onFinish(int result, String data, int tag) {
        // Cleared before parsing, so a failed reply still lets a later requestData retry.
        isLoadingDp = false;
        // Only result 1 is parsed. Any other result leaves the strip as it was cleared when the
        // request went out.
        if (result == 1) {
            WebData<List<ItemDP>> mWebData = GsonUtil.getObject(data, new TypeToken<WebData<List<ItemDP>>>() {
            }.getType());
            if (mWebData.isSucceed()) {
                setData(mWebData.getData());
            } else {
                // A reply that arrived but reports failure shows the server's message.
                Toast.makeText(getContext(), mWebData.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setData(List<ItemDP> mItemDPs) {
        // Caching on the ItemColor lets the next requestData for this color draw without the
        // network.
        itemColor.setDpItems(mItemDPs);
        addDaPei(mItemDPs);
    }

    private void addDaPei(List<ItemDP> mItemDPs) {
        clear();
        if (mItemDPs != null) {
            int n = mItemDPs.size();
            for (int i = 0; i < n; i++) {
                // Inflating with the parent but without attaching gives the image the parent's
                // layout params, and addView then adds it.
                final ImageView img = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.goods_dapei_imageitem, macthGoodsView, false);
                macthGoodsView.addView(img);
                GlideUtil.loadImage(mItemDPs.get(i).get_smallPic(), img);
                map.put(img, i);
                img.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {

        List<ItemDP> mItemDPs = itemColor.getDpItems();
        // The index is stored boxed as an Object and read back by parsing its text; for example,
        // the third thumbnail gives 2.
        int index = Integer.parseInt(map.get(v).toString());
        String link_goods_id = mItemDPs.get(index).get_link_goods_id() + "";
        String goods_id = mItemDPs.get(index).get_goods_id() + "";
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("funcType", FuncType.CA);
        dataMap.put("goodsType", "100");
        // goodsId is the matched item to open, and reqGoodsId is the goods being shown when the
        // click happened.
        dataMap.put("goodsId", link_goods_id);
        dataMap.put("reqGoodsId", goods_id);
        MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(getContext(), dataMap);
    }
}
