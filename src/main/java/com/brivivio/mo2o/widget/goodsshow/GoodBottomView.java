/*
 * Bottom bar for a goods page that stacks a pay bar and a color strip inside a BottomHideView.
 * setData feeds the current color to the pay bar, then opens the panel only when the color strip
 * reports more than one color, and closes it otherwise. A color change from the strip hides the
 * size box, refreshes the pay bar with the new color, and is forwarded to this view's own
 * listener.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemGoods;
import com.brivivio.mo2o.widget.goodsshow.view.BottomHideView;

public class GoodBottomView extends BottomHideView implements ColorItemBox.OnItemChangeListener {


    ColorItemBox colorItemView;
    GoodPayView goodPayView;

    ColorItemBox.OnItemChangeListener onItemChangeListener;

    public GoodBottomView(Context context) {
        this(context, null);
    }

    public GoodBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_goodsbottombar, this, true);
        colorItemView = (ColorItemBox) findViewById(R.id.coloritem_view);
        goodPayView = (GoodPayView) findViewById(R.id.good_pay_view);
        colorItemView.setOnItemChangeListener(this);
    }

    public void setData(ItemGoods newItemGoods) {
        goodPayView.setData(newItemGoods.getNowColorItem());
        if (colorItemView.setData(newItemGoods)) {
            open();
        } else {
            close();
        }
    }

    public void closeSize() {
        if (goodPayView != null)
            goodPayView.hideSizeBox();
    }

    public void setOnItemChangeListener(ColorItemBox.OnItemChangeListener onItemChangeListener) {
        this.onItemChangeListener = onItemChangeListener;
    }

    @Override
    public boolean isCanSliding() {
        return false;
    }

    /**
     * The measured height is replaced by the two children's heights combined, whatever the parent
     * measured.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int cevH = colorItemView.getMeasuredHeight();
        int handH = goodPayView.getMeasuredHeight();
        int width = getMeasuredWidth();
        setMeasuredDimension(width, cevH + handH);
    }

    /**
     * Example: pay bar 50 and strip 80 give height 130, so the pay bar is placed at 80 to 130 and
     * the strip at 130 to 210, below this view's bottom edge. Its height goes to BottomHideView
     * via setCevH.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = getMeasuredHeight();
        int handH = goodPayView.getMeasuredHeight();
        int cevH = colorItemView.getMeasuredHeight();
        goodPayView.layout(goodPayView.getLeft(), height - handH, goodPayView.getRight(), height);
        colorItemView.layout(colorItemView.getLeft(), height, colorItemView.getRight(), height + cevH);
        setCevH(cevH);
    }

    @Override
    public void onItemChange(int index, ItemColor itemColor) {
        // The size box is hidden first, so it is not left open for the previous color.
        goodPayView.hideSizeBox();
        goodPayView.setData(itemColor);
        if (onItemChangeListener != null)
            onItemChangeListener.onItemChange(index, itemColor);
    }
}
