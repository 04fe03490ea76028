/*
 * Draws a bitmap flying between two points as an add-to-cart effect. start builds a ValueAnimator
 * that uses this class as its evaluator. Each evaluate call computes the bitmap's top-left
 * position into temp and requests a redraw, and dispatchDraw paints the bitmap there. Once the
 * fraction reaches 1, the next draw clears temp and calls the caller's onAnimationEnd itself.
 * attachToWindow loads the bitmap and detachedFromWindow recycles it, so the bitmap is drawn only
 * between those calls.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import appframe.view.FloatView;

import com.brivivio.mo2o.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;

public class AddToCartAnimView extends FloatView implements TypeEvaluator {

    boolean isEnd = true;
    ValueAnimator valueAnimator;
    Animator.AnimatorListener animatorListener;
    Bitmap bitmap;
    int hw, hh;
    float[] temp;

    public AddToCartAnimView(Context context) {
        super(context);
    }

    /**
     * Ignored while a run is in progress; values must be int[2] points, for example
     * start(listener, 500, from, to).
     */
    public void start(Animator.AnimatorListener animatorListener, int time, Object... values) {
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            this.animatorListener = animatorListener;
            valueAnimator = ValueAnimator.ofObject(this, values);
            valueAnimator.setInterpolator(new AccelerateInterpolator(1.6F));
            valueAnimator.setDuration(time);
            valueAnimator.start();
        }
    }

    @Override
    public void attachToWindow() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_fly);
        hw = bitmap.getWidth() / 2;
        hh = bitmap.getHeight() / 2;
        super.attachToWindow();
    }

    @Override
    public void detachedFromWindow() {
        bitmap.recycle();
        bitmap = null;
        super.detachedFromWindow();
    }

    @Override
    public Object evaluate(float v, Object o, Object o2) {
        // Example: start (100, 800), end (500, 200), v 0.5: x = 300 - hw, the bitmap centred on
        // the path; upward movement decelerates y, downward accelerates it, while x stays linear
        // in the already accelerated fraction.
        temp = new float[2];
        int[] start = (int[]) o;
        int[] end = (int[]) o2;
        float ty = v;
        if (end[1] > start[1]) {
            ty = new AccelerateInterpolator(1.2F).getInterpolation(v);
        } else if (end[1] < start[1]) {
            ty = new DecelerateInterpolator(1.2F).getInterpolation(v);
        }
        temp[0] = start[0] + (end[0] - start[0]) * v - hw;
        temp[1] = start[1] + (end[1] - start[1]) * ty - hh;
        if (v == 1)
            isEnd = true;
        else
            isEnd = false;
        postInvalidateOnAnimation();
        return temp;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (temp != null) {
            if (bitmap != null)
                canvas.drawBitmap(bitmap, temp[0], temp[1], null);
            // The end is reported from drawing, after the final frame is painted; the extra
            // invalidate redraws without the bitmap since temp is now null.
            if (isEnd) {
                temp = null;
                postInvalidateOnAnimation();
                if (animatorListener != null)
                    animatorListener.onAnimationEnd(valueAnimator);
            }
        }
    }
}
