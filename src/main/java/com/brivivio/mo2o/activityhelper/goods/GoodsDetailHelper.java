/*
 * Picks the goods-detail loader that matches a goods-type string when constructed, and forwards
 * execute to it. It also offers a static helper that finds a tapped goods item in a refreshed
 * list. That helper renumbers every colour entry's list index as it goes.
 */
package com.brivivio.mo2o.activityhelper.goods;

import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemGoods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailHelper {

    GoodsDetailActivity activity;
    GoodsDataHelper goodsDataHelper;

    public GoodsDetailHelper(GoodsDetailActivity activity,String goodType){
        this.activity = activity;
        init(goodType);
    }

    private void init(String goodType){

        // Six type codes share one NormalGoodsDataHelper instance. Four other codes each get their
        // own loader.
        Map<String,GoodsDataHelper> dataGeters = new HashMap<>();

        NormalGoodsDataHelper normalGoodsDataGeter = new NormalGoodsDataHelper(activity);

        dataGeters.put("2",normalGoodsDataGeter);
        dataGeters.put("3",normalGoodsDataGeter);
        dataGeters.put("5",normalGoodsDataGeter);
        dataGeters.put("200",normalGoodsDataGeter);
        dataGeters.put("1",normalGoodsDataGeter);
        dataGeters.put("4",normalGoodsDataGeter);

        dataGeters.put("110",new IdGoodsDataHelper(activity));
        dataGeters.put("10",new LBGoodsDataHelper(activity));
        dataGeters.put("100",new  MatchGoodsDataHelper(activity));
        dataGeters.put("101",new SNGoodsDataHelper(activity));

        // A type missing from the map leaves goodsDataHelper null, so execute may only be called
        // for the listed types.
        goodsDataHelper = dataGeters.get(goodType);

    }

    public void execute() {
        goodsDataHelper.execute();
    }



    //判断商品在点击商品之后 是否存在数据中
    public static int findID(String goodID,String colorID,List<ItemGoods> mItems) {

        //判断新刷新出的商品数据 点击商品是否存在
        int starIndex = -1;
        //刷新后的数据 重新给颜色标签设置listIndex
        int totalIndex = 0;

        // Every colour of every item gets a running index across the whole list. For example, item
        // A with two colours and item B with three get indexes 0–1 and 2–4. Searching for B
        // returns 1, and with no match the result is -1.
        int n = mItems.size();
        for (int i = 0; i < n; i++) {
            ItemGoods itemGoods = mItems.get(i);
            List<ItemColor> itemColors = itemGoods.getDataList();

            // Goods ids are compared ignoring case. If several items match, the last one's
            // position is returned.
            if (goodID.equalsIgnoreCase(itemGoods.getGoodsId())) {
                //找到ID
                starIndex =  i;
                int m = itemColors.size();
                for (int j = 0; j < m; j++) {
                    ItemColor item = itemColors.get(j);
                    // The colour match is case-sensitive. If several colours match, the last one
                    // sets the colour index.
                    if (item.getImg_color().equals(colorID)) {
                        itemGoods.setColorIndex(j);
                    }

                    item.setListIndex(totalIndex);
                    totalIndex++;
                }
            }else {
                int m = itemColors.size();
                for (int j = 0; j < m; j++) {
                    ItemColor item = itemColors.get(j);
                    item.setListIndex(totalIndex);
                    totalIndex++;
                }
            }

        }

        return starIndex;
    }
}
