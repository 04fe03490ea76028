/*
 * Stacks five image layers into one composite picture, drawn in the order they are added, so the
 * body image lies underneath and each later layer paints over the earlier ones. Measurement
 * derives one shared width from the container's height and the body drawable's aspect ratio. Every
 * other layer gets that width and a height that keeps its own drawable's proportions. Layout then
 * pins all layers to the container's bottom-right corner, so a layer shorter than the body covers
 * only its lower part.
 */
package com.brivivio.mo2o.widget.fitting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivio.mo2o.R;

public class FittingModeView extends ViewGroup {

    /**
     * Each layer is created and given its fixed drawable by init, which the constructors run
     * before any measure or layout pass reads these fields.
     */
    ImageView bodyView;
    ImageView suyaoClothesView;
    ImageView shoesView;
    ImageView trouserView;
    ImageView busuyaoClothesView;

    public FittingModeView(Context context) {
        this(context, null);
    }

    public FittingModeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FittingModeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        bodyView = new ImageView(getContext());
        suyaoClothesView = new ImageView(getContext());
        shoesView = new ImageView(getContext());
        trouserView = new ImageView(getContext());
        busuyaoClothesView = new ImageView(getContext());
        // Child order is drawing order: bodyView is drawn first and busuyaoClothesView last, on
        // top of all the others.
        addView(bodyView);
        addView(suyaoClothesView);
        addView(shoesView);
        addView(trouserView);
        addView(busuyaoClothesView);
        // FIT_XY stretches each drawable to fill its view exactly, so the image keeps its
        // proportions only as long as onMeasure gives the view a size matching the drawable's
        // ratio.
        bodyView.setScaleType(ImageView.ScaleType.FIT_XY);
        suyaoClothesView.setScaleType(ImageView.ScaleType.FIT_XY);
        shoesView.setScaleType(ImageView.ScaleType.FIT_XY);
        trouserView.setScaleType(ImageView.ScaleType.FIT_XY);
        busuyaoClothesView.setScaleType(ImageView.ScaleType.FIT_XY);
        bodyView.setImageResource(R.drawable.fitting_img_body);
        suyaoClothesView.setImageResource(R.drawable.fitting_img_suyao_clothes);
        shoesView.setImageResource(R.drawable.fitting_img_shoes);
        trouserView.setImageResource(R.drawable.fitting_img_trouser);
        busuyaoClothesView.setImageResource(R.drawable.fitting_img_busuyao_clothes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The container's own size comes from the default measurement of the incoming specs. The
        // layer sizes are derived from pheight, and pwidth serves only as the fallback width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = bodyView.getDrawable();

        final int pwidth = getMeasuredWidth();
        final int pheight = getMeasuredHeight();
        // If the body has no drawable, mWidth and the width spec fall back to the container's full
        // measured width.
        int mWidth = pwidth;
        int newheightMeasureSpec;
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(pwidth, MeasureSpec.EXACTLY);
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            // The width keeps the body drawable's aspect ratio at the container's height, and
            // multiplying before dividing limits integer truncation. For example, a height of 600
            // with a 300x900 drawable gives 600*300/900 = 200.
            mWidth = pheight * dWidth / dHeight;
            newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
            // The body keeps the caller's height spec; only its width is forced.
            bodyView.measure(newWidthMeasureSpec, heightMeasureSpec);
        }

        drawable = suyaoClothesView.getDrawable();
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            // Each overlay gets the shared width and a height scaled from its own drawable. With
            // mWidth 200, a 200x100 drawable is measured as 200x100 and a 400x300 drawable as
            // 200x150.
            newheightMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth * dHeight / dWidth, MeasureSpec.EXACTLY);
            suyaoClothesView.measure(newWidthMeasureSpec, newheightMeasureSpec);
        }
        drawable = shoesView.getDrawable();
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            newheightMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth * dHeight / dWidth, MeasureSpec.EXACTLY);
            shoesView.measure(newWidthMeasureSpec, newheightMeasureSpec);
        }
        drawable = trouserView.getDrawable();
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            newheightMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth * dHeight / dWidth, MeasureSpec.EXACTLY);
            trouserView.measure(newWidthMeasureSpec, newheightMeasureSpec);
        }

        drawable = busuyaoClothesView.getDrawable();
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            newheightMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth * dHeight / dWidth, MeasureSpec.EXACTLY);
            busuyaoClothesView.measure(newWidthMeasureSpec, newheightMeasureSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // leftstart right-aligns every layer. With a 1000-wide container and a 200-wide body, each
        // layer spans x 800 to 1000.
        int leftstart = getMeasuredWidth() - bodyView.getMeasuredWidth();
        int height = getMeasuredHeight();
        // Each layer's bottom edge is the container's bottom, so its top is the container height
        // minus the layer's own measured height.
        bodyView.layout(leftstart, (height - bodyView.getMeasuredHeight()), leftstart + bodyView.getMeasuredWidth(), height);
        suyaoClothesView.layout(leftstart, (height - suyaoClothesView.getMeasuredHeight()), leftstart + suyaoClothesView.getMeasuredWidth(), height);
        shoesView.layout(leftstart, (height - shoesView.getMeasuredHeight()), leftstart + shoesView.getMeasuredWidth(), height);
        trouserView.layout(leftstart, (height - trouserView.getMeasuredHeight()), leftstart + trouserView.getMeasuredWidth(), height);
        busuyaoClothesView.layout(leftstart, (height - busuyaoClothesView.getMeasuredHeight()), leftstart + busuyaoClothesView.getMeasuredWidth(), height);
    }


}
