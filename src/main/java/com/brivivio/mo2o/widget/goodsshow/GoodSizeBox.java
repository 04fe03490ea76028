/*
 * A slide-up panel that lists one SizeItemView row per size of a chosen color. setData rebuilds
 * the rows and calls show(). show() and hide() start the bottom_show and bottom_hide animations,
 * and isShow makes each act only on a change of state. The animation listeners set visibility, and
 * after the slide-out they clear the rows. All rows share one AddToCartAnimView, which is attached
 * to the window on show and detached on hide. onMeasure limits the height to five rows.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemSize;

import java.util.List;

public class GoodSizeBox extends FrameLayout {


    /**
     * Flipped as soon as an animation starts, not when it ends, so a second show() during the
     * slide-in does nothing.
     */
    private boolean isShow = false;
    /**
     * The constructor leaves the box INVISIBLE, so it becomes visible only when the slide-in
     * begins.
     */
    Animation.AnimationListener showAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        // After the slide-out the box is GONE and holds no rows, so a hidden box keeps no
        // SizeItemViews.
        @Override
        public void onAnimationEnd(Animation animation) {
            setVisibility(GONE);
            mLayout.removeAllViews();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    LinearLayout mLayout;
    TextView colorTitle;
    List<ItemSize> mItems;
    private Animation show;
    private Animation hide;
    /**
     * Created once in the constructor and handed to every row that setData builds.
     */
    AddToCartAnimView addToCartAnimView;

    public GoodSizeBox(Context context) {
        this(context, null);
    }

    public GoodSizeBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's children join this FrameLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_goods_size_box, this, true);
        mLayout = (LinearLayout) findViewById(R.id.goods_size_box);
        colorTitle = (TextView) findViewById(R.id.goods_color_title);
        show = AnimationUtils.loadAnimation(context, R.anim.bottom_show);
        hide = AnimationUtils.loadAnimation(context, R.anim.bottom_hide);
        show.setAnimationListener(showAnimationListener);
        hide.setAnimationListener(hideAnimationListener);
        // INVISIBLE still takes part in layout but is not drawn until the show animation's start
        // listener runs.
        setVisibility(View.INVISIBLE);
        isShow = false;
        addToCartAnimView = new AddToCartAnimView(context);
    }

    public void setData(List<ItemSize> items, ItemColor itemColor) {
        // While closed, the box stays hidden as the rows are rebuilt, and show() at the end
        // reveals it. While open, the rows are swapped in place and show() returns early.
        if (!isShow)
            setVisibility(View.INVISIBLE);
        mItems = items;
        mLayout.removeAllViews();
        int n = items.size();
        for (int i = 0; i < n; i++) {
            SizeItemView mItemView = new SizeItemView(getContext());
            mItemView.setAddToCartAnimView(addToCartAnimView);
            mItemView.setData(items.get(i), itemColor);
            mLayout.addView(mItemView);
        }
        // Past five rows the list scrolls, because onMeasure caps the height, so the scrollbar is
        // kept from fading out.
        if (n > 5)
            findViewById(R.id.goods_size_scrollView).setScrollbarFadingEnabled(false);
        else
            findViewById(R.id.goods_size_scrollView).setScrollbarFadingEnabled(true);
        show();
    }

    public void setColorName(String name) {
        colorTitle.setText(name);
    }

    public void show() {
        if (!isShow) {
            // The shared fly-to-cart view is attached only while the panel is open.
            addToCartAnimView.attachToWindow();
            startAnimation(show);
            isShow = true;
        }
    }

    public void hide() {
        if (isShow) {
            addToCartAnimView.detachedFromWindow();
            startAnimation(hide);
            isShow = false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With more than five rows, a first pass measures the children so that row 0 has a height.
        // The height is then fixed to five of those rows plus vertical padding; for example, 48px
        // rows with 8px padding top and bottom give 5*48+16 = 256.
        if (mLayout.getChildCount() > 5) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int hight = mLayout.getChildAt(0).getMeasuredHeight();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(hight * 5 + getPaddingBottom() + getPaddingTop(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
