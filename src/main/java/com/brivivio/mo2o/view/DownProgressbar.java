/*
 * Draws a rounded bar filled with a horizontal gradient and animates the drawn fill toward a
 * target percentage, reporting progress to a listener. setProgress, setDone and reset set the
 * target position percentPos. onMeasure rebuilds the geometry and gradient. Each dispatchDraw
 * moves tmepPercentPos a step toward the target. invalidateRunnable asks for frames and reposts
 * itself every 24 ms while the drawn position is behind the target, then reports 100 and done once
 * it reaches width plus shadow. Positions are pixels offset by shadow, so zero percent sits at
 * position shadow.
 */
package com.brivivio.mo2o.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

public class DownProgressbar extends View {

    Matrix matrix;
    LinearGradient mLinearGradient;
    private int width = 0;
    private int height = 0;
    private int progressWidth = 0;

    private int MaxPercent = 100;

    /**
     * Extra pixels the gradient spans past the view width, used as a fading tail behind the fill
     * edge; every position value includes this offset.
     */
    private static final int shadow = 100;
    private int tmepPercentPos = 0;
    private int percentPos = 0;

    private int percent = 0;

    Paint paint = new Paint();

    Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            // Width stays 0 until the first measure, so runs posted earlier do nothing; onMeasure
            // posts again if the bar is still behind.
            if(width==0){
                return;
            }
            DownProgressbar.this.postInvalidateOnAnimation();
            // Full once the drawn position reaches width plus shadow, which only a 100 percent
            // target produces.
            if (tmepPercentPos >= progressWidth) {
                if (progressListener != null) {
                    progressListener.onProgress(MaxPercent);
                    progressListener.onDone();
                }
            } else {
                if (progressListener != null){

                    // Removes the shadow offset and rounds to two decimals, for example width 400
                    // and position 300 give (300-100)/400*100 = 50.00; max(0, ...) keeps positions
                    // inside the tail at 0.
                    float tmepPercent = new BigDecimal((float)Math.max(0, tmepPercentPos - shadow)/width * 100) .setScale(2 , BigDecimal.ROUND_HALF_UP).floatValue() ;
                    progressListener.onProgress(tmepPercent);
                }
                // Keeps the 24 ms frame loop alive only while behind the target; removing first
                // stops two chains from running at once.
                if (tmepPercentPos < percentPos) {
                    removeCallbacks(invalidateRunnable);
                    postDelayed(invalidateRunnable, 24);
                }
            }
        }
    };

    public DownProgressbar(Context context) {
        super(context);
        paint.setColor(0xffd0e3ee);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    public DownProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xffd0e3ee);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    public DownProgressbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(0xffd0e3ee);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        progressWidth = width + shadow;
        // Solid fill colour up to the fraction width/progressWidth, then fades to the base colour
        // over the last shadow pixels.
        mLinearGradient = new LinearGradient(0, 0, progressWidth, 0, new int[]{0xff54afe3, 0xff54afe3, 0xffd0e3ee}, new float[]{0, width / (float) progressWidth, 1.0f}, Shader.TileMode.CLAMP);
        paint.setShader(mLinearGradient);

        if (percent >= MaxPercent) {
            percentPos = width + shadow;
        } else {
            // Integer maths, for example width 400 and percent 25 give 100 + 100 = 200.
            percentPos = width * percent / 100 + shadow;
        }

        if (tmepPercentPos < percentPos) {
            post(invalidateRunnable);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // setProgress(0) gives percentPos = 0 + shadow = 100, so this branch snaps the drawn fill
        // back to empty.
        if (percentPos == 100) {//use to reset progress
            tmepPercentPos = 0;
        } else if (percentPos > tmepPercentPos) {
            // Eases in by a fifteenth of the remaining gap per frame, at least 3 px: a 300 px gap
            // moves 20, a 30 px gap moves 3.
            int addPos = Math.max((percentPos - tmepPercentPos) / 15, 3);
            tmepPercentPos += addPos;
        } else if (percentPos < tmepPercentPos) {
            // Moving backward is not animated; the fill jumps straight to the lower target.
            tmepPercentPos = percentPos;
        }

        // Shifts the gradient so its solid part ends at tmepPercentPos minus shadow, for example
        // position 200 puts the solid edge at 100 px with the fade ending at 200.
        matrix.setTranslate(-progressWidth + tmepPercentPos, 0);
        mLinearGradient.setLocalMatrix(matrix);


        RectF rect = new RectF(0, 0, width, height);
        int heightH = height / 2;
        canvas.drawRoundRect(rect, heightH, heightH, paint);
    }

    public void setProgress(int percent) {

        // Values at or above MaxPercent are clamped to a full bar.
        if (percent >= MaxPercent) {
            this.percent = MaxPercent;
            percentPos = width + shadow;
        } else {
            this.percent = percent;
            percentPos = width * percent / 100 + shadow;
        }
        post(invalidateRunnable);
    }

    public void setDone() {
        // Only acts when not already full, so repeated calls post nothing.
        if (percent < MaxPercent) {
            percent = MaxPercent;
            percentPos = width + shadow;
            post(invalidateRunnable);
        }
    }

    public int getMaxPercent() {
        return MaxPercent;
    }

    /**
     * Zeroing both positions means no animation is needed; the posted run redraws once and reports
     * 0.
     */
    public void reset() {
        percent = 0;
        tmepPercentPos = 0;
        percentPos = 0;

        post(invalidateRunnable);
    }


    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    ProgressListener progressListener;

    public interface ProgressListener {
        void onProgress(float percent);

        void onDone();
    }
}
