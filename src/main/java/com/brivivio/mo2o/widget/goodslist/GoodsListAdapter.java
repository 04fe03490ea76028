/*
 * Feeds a product grid in a RecyclerView: a blank 80dp spacer row sits at adapter position 0,
 * followed by one row per list entry, so the list index equals the adapter position minus one.
 * Binding loads each product's thumbnail and parses its price fields from strings. It then fills
 * the name, price, market price and discount labels, choosing what to show from the sale type, the
 * points value and whether the two prices differ. Each product row's info area asks the adapter
 * for its height spec, which depends on the column count. Clicks travel from the view holder to
 * the adapter's OnItemClickListener with the adapter position.
 */
package com.brivivio.mo2o.widget.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.utils.SystemConfig;
import appframe.view.OnMeasureView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.goodlist.GoodGridItem;
import com.brivivio.mo2o.utils.GlideUtil;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ItemViewHolder> implements OnMeasureView.OnMeasureListener {
    List<GoodGridItem> datas;
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * gridNum chooses the thumbnail field and the info-area height spec; it is read during binding
     * and measuring, not stored in the rows.
     */
    int gridNum = 2;
    int goodinfos_height;
    int headerHeight = SystemConfig.dip2px(MainApplicationUtil.getInstance(), 80);

    public GoodsListAdapter(List<GoodGridItem> datas) {
        this.datas = datas;
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // The extra count is the spacer row, so an empty list still yields one row.
        return datas.size() + 1;
    }

    public Object getItem(int position) {
        // Position 0 returns null; position 3, for example, returns datas.get(2).
        return position < 1 ? null : datas.get(position - 1);
    }

    public void setGridNum(int gridNum) {
        this.gridNum = gridNum;
    }

    /**
     * mContext is set only when the spacer holder is created, and binding then uses it to look up
     * string resources.
     */
    private Context mContext;

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int position) {
        if (!isHeader(position)) {
            // The row's view id is set to its adapter position.
            itemViewHolder.itemView.setId(position);
            itemViewHolder.setItemClickListener(onItemClickListener);
            GoodGridItem goodGridItem = (GoodGridItem) getItem(position);
            // A two-column grid loads goods_thumb; any other column count loads goods_thumb2.
            GlideUtil.loadImage(gridNum == 2 ? goodGridItem.getGoods_thumb() : goodGridItem.getGoods_thumb2(), itemViewHolder.imgGood);

            double shop_price = Double.parseDouble(goodGridItem.getShop_price());
            int sale_type = Integer.parseInt(goodGridItem.getSale_type());
            double integral = Double.parseDouble(goodGridItem.getIntegral());

            double market_price = Double.parseDouble(goodGridItem.getMarket_price());
            // Equal prices, compared as parsed doubles, hide both the discount label and
            // goodprice_tv.
            if (shop_price == market_price) {
                itemViewHolder.goodprice_tv.setVisibility(View.GONE);
                itemViewHolder.gooddiscount_tv.setVisibility(View.GONE);
            } else {
                String discount_decimal = SystemConfigUtil.get("discount_decimal");
                int decimal = Integer.valueOf(discount_decimal);
                // Builds a DecimalFormat pattern with as many fraction digits as the
                // discount_decimal setting: 0 gives #0 and 2 gives #0.00.
                String pointCount = "#0";
                for (int k = 0; k < decimal; k++) {
                    if (k == 0) {
                        pointCount += ".";
                    }
                    pointCount = pointCount + "0";
                }
                DecimalFormat df = new DecimalFormat(pointCount);
                // The discount is the value resetPrice returns for shop_price / market_price,
                // multiplied by ten and rounded to the pattern's precision.
                String discount = df.format(AppController.resetPrice(shop_price / market_price) * 10);

                itemViewHolder.gooddiscount_tv.setVisibility(View.VISIBLE);
                itemViewHolder.goodprice_tv.setVisibility(View.VISIBLE);
                // compareNum is zero written in the same pattern (0.00 for two digits), so a
                // discount that formats as zero hides the label instead of showing it.
                String compareNum = df.format(0.0);
                if (discount.equals(compareNum)) {
                    itemViewHolder.gooddiscount_tv.setVisibility(View.GONE);
                } else {
                    itemViewHolder.gooddiscount_tv.setText(discount + mContext.getString(R.string.goodslist_discount));
                }
            }

            itemViewHolder.goodname_tv.setText(goodGridItem.getGoods_name());
            // This raw price string stays on goodprice_tv when sale_type is 1 or less; higher sale
            // types overwrite it below.
            itemViewHolder.goodprice_tv.setText(goodGridItem.getShop_price());

            itemViewHolder.goodmarketprice_tv.setText(AppController.getCurrencySymbol(String.valueOf(market_price)));

            double price = AppController.resetPrice(shop_price);
            String updatePrice = AppController.getCurrencySymbol(String.valueOf(price));
            String price_str = "";
            // For sale_type above 1, the label combines price and points. With integral 50 and a
            // positive price, it reads the currency price, a plus sign, then 50.0 with the points
            // suffix. A zero price leaves only the points part, and no points leaves only the
            // price.
            if (sale_type > 1) {
                if (integral > 0) {
                    if (price > 0) {
                        price_str = price_str + updatePrice + " + " + integral + mContext.getString(R.string.goodslist_points);
                    } else {
                        price_str = integral + mContext.getString(R.string.goodslist_points);
                    }
                } else {
                    price_str = updatePrice;
                }
                itemViewHolder.goodprice_tv.setText(price_str);
                // setFlags replaces the paint's whole flag set, so the else branch must reset it
                // to anti-aliasing alone to clear a strike-through left on a recycled row.
                itemViewHolder.goodmarketprice_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                itemViewHolder.goodmarketprice_tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }

        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The spacer is a plain View with a fixed height and no child views, so its holder skips
        // the findViewById calls.
        if (viewType == ITEM_VIEW_TYPE_HEADER) {
            mContext = viewGroup.getContext();
            View header = new View(mContext);
            header.setLayoutParams(new RecyclerView.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
            return new ItemViewHolder(header, true);
        } else {
            // goodinfos_height is reset to 60dp each time a product holder is created, and the
            // adapter registers itself as the info area's measure listener.
            goodinfos_height = SystemConfig.dip2px(viewGroup.getContext(), 60);
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goodsgva, viewGroup, false);
            OnMeasureView goodinfos_ll = (OnMeasureView) view.findViewById(R.id.list_txt_linear);
            goodinfos_ll.setOnMeasureListener(this);
            return new ItemViewHolder(view, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_HEADER : ITEM_VIEW_TYPE_ITEM;
    }

    /**
     * The width spec passes through unchanged.
     */
    @Override
    public int getWidthMeasureSpec(int widthMeasureSpec) {
        return widthMeasureSpec;
    }

    @Override
    public int getHeightMeasureSpec(int heightMeasureSpec) {
        // In a two-column grid the info area gets an UNSPECIFIED spec that carries 60dp; otherwise
        // it gets an EXACTLY spec of 0.
        return gridNum == 2 ? View.MeasureSpec.makeMeasureSpec(goodinfos_height, View.MeasureSpec.UNSPECIFIED) : View.MeasureSpec.makeMeasureSpec(0,
                                                                                                                                View.MeasureSpec.EXACTLY);
    }

    /**
     * Keeps one product row's child views and forwards clicks; a spacer holder leaves every view
     * field null and registers no click listener.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgGood;
        TextView goodname_tv;
        TextView goodprice_tv;
        TextView goodmarketprice_tv;
        TextView gooddiscount_tv;
        private OnItemClickListener onItemClickListener;

        public ItemViewHolder(View view, boolean isHeader) {
            super(view);
            if (!isHeader) {
                // Define click listener for the ViewHolder's View.
                view.setOnClickListener(this);
                goodname_tv = (TextView) view.findViewById(R.id.list_txt_name);
                goodprice_tv = (TextView) view.findViewById(R.id.list_txt_price);
                goodmarketprice_tv = (TextView) view.findViewById(R.id.list_txt_market_price);
                gooddiscount_tv = (TextView) view.findViewById(R.id.list_txt_discount);
                imgGood = (ImageView) view.findViewById(R.id.imageitem_img);
            }
        }

        @Override
        public void onClick(View v) {
            // Positions below 1 cover the spacer row and NO_POSITION (-1). Listeners receive the
            // adapter position, so the product is datas.get(pos - 1).
            int pos = getAdapterPosition();
            if (pos < 1) {
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, pos);
            }
        }

        /**
         * Called on every product bind, so a rebound holder reports to the adapter's current
         * listener.
         */
        public void setItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    private GoodsListAdapter.OnItemClickListener onItemClickListener;

    /**
     * Holders bound before this call keep the listener they were given until they are bound again.
     */
    public void setItemClickListener(GoodsListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 接口中的点击每一项的实现方法，参数自己定义
         *
         * @param view 点击的item的视图
         * @param position 点击的位置
         */
        public void onItemClick(View view, int position);
    }
}
