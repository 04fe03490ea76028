/*
 * Horizontal strip of color thumbnails for an ItemGoods, one per ItemColor. The current color's
 * thumbnail is shown at full scale and disabled, while the others are scaled to 0.9 and clickable.
 * A click or setIndex(int) moves that state, writes the new color index back into the ItemGoods,
 * resets that color's image index to 0, and notifies the OnItemChangeListener. setData reports
 * whether there is anything to choose, returning false when the goods has one color or none.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemGoods;
import com.brivivio.mo2o.utils.GlideUtil;
import com.nineoldandroids.view.ViewHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorItemBox extends HorizontalScrollView implements View.OnClickListener {

    ItemGoods itemGoods;
    LinearLayout cevbox;
    /**
     * Maps each thumbnail view to its position so a click can find which color was tapped.
     */
    Map<View, Integer> map = new HashMap<>();
    /**
     * Position of the highlighted thumbnail; -1 means none.
     */
    int index = -1;
    OnItemChangeListener onItemChangeListener;

    public ColorItemBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ColorItemBox(Context context) {
        this(context, null);
    }

    public ColorItemBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        cevbox = new LinearLayout(getContext());
        cevbox.setOrientation(LinearLayout.HORIZONTAL);
        cevbox.setGravity(Gravity.CENTER);
        int padding = SystemConfig.dip2px(getContext(), 3);
        cevbox.setPadding(0, padding, 0, padding);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(cevbox, layoutParams);
    }

    /**
     * Thumbnails are rebuilt only when a different ItemGoods instance arrives; for the same
     * instance the views stay and only the result is recomputed.
     */
    public boolean setData(ItemGoods newItemGoods) {
        boolean result = true;
        List<ItemColor> mItems = newItemGoods.getDataList();
        if (itemGoods == null || itemGoods != newItemGoods) {
            itemGoods = newItemGoods;
            index = itemGoods.getColorIndex();
            cevbox.removeAllViews();
            // With a single color the strip stays empty and the result is false, since there is
            // nothing to pick.
            if (mItems.size() > 1) {
                int n = mItems.size();
                for (int i = 0; i < n; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.goods_color_imageitem, cevbox, false);
                    ImageView img = (ImageView) view.findViewById(R.id.imageitem_img);
                    cevbox.addView(view);
                    ItemColor mItem = mItems.get(i);
                    map.put(view, i);
                    view.setOnClickListener(this);
                    // If the stored color index is out of range, no thumbnail is highlighted.
                    if (i == index) {
                        setScale(view, 1.0F);
                        view.setEnabled(false);
                    } else {
                        setScale(view, 0.9F);
                        view.setEnabled(true);
                    }
                    GlideUtil.loadImage(mItem.getSmallpic(), img);
                }
            } else {
                result = false;
            }
        } else {
            if (mItems.size() <= 1)
                result = false;
        }
        return result;
    }

    /**
     * The empty body means setting the selected state on the strip has no effect.
     */
    @Override
    @Deprecated
    public void setSelected(boolean selected) {

    }

    @Override
    public void onClick(View v) {
        setIndex(v);
    }

    /**
     * Does nothing when newIndex equals the current index. Example: three thumbnails, index 1,
     * setIndex(2): child 1 goes to 0.9 and enabled, child 2 to full and disabled, then
     * setColorIndex(2) and the listener fire. An out-of-range index un-highlights the old
     * thumbnail but leaves the ItemGoods and the listener untouched.
     */
    public void setIndex(int newIndex) {
        if (newIndex != this.index) {
            int n = cevbox.getChildCount();
            if (index >= 0 && index < n) {
                View mView = cevbox.getChildAt(index);
                setScale(mView, 0.9F);
                mView.setEnabled(true);
            }
            this.index = newIndex;
            if (index >= 0 && index < n) {
                View mView = cevbox.getChildAt(index);
                setScale(mView, 1.0F);
                mView.setEnabled(false);
                itemGoods.setColorIndex(index);
                ItemColor itemColor = itemGoods.getNowColorItem();
                itemColor.setImgIndex(0);
                if (onItemChangeListener != null)
                    onItemChangeListener.onItemChange(index, itemColor);
            }

        }
    }

    /**
     * Needs no equality check: the current thumbnail is disabled, so it gets no clicks.
     */
    private void setIndex(View v) {
        int n = cevbox.getChildCount();
        if (index >= 0 && index < n) {
            View mView = cevbox.getChildAt(index);
            setScale(mView, 0.9F);
            mView.setEnabled(true);
        }
        setScale(v, 1.0F);
        v.setEnabled(false);
        this.index = map.get(v);
        itemGoods.setColorIndex(index);
        ItemColor itemColor = itemGoods.getNowColorItem();
        itemColor.setImgIndex(0);
        if (onItemChangeListener != null)
            onItemChangeListener.onItemChange(index, itemColor);
    }

    public void setScale(View view, float s) {
        ViewHelper.setScaleX(view, s);
        ViewHelper.setScaleY(view, s);
    }

    public void setOnItemChangeListener(OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    public interface OnItemChangeListener {

        void onItemChange(int index, ItemColor itemColor);
    }
}
