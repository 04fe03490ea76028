/*
 * Draws a segmented progress bar: the width is cut into 79 equal slots, and a rounded bar is drawn
 * on every even slot. The bars are filled by a horizontal gradient that is shifted sideways so the
 * filled colour reaches the currently shown position. setProgress, setDone and reset set a target
 * position in pixels, offset by a 100-pixel fade band. Each draw pass moves the shown position
 * toward the target, while a runnable reposts itself every 24 ms to redraw and report progress to
 * the listener. Width stays 0 until the view is measured, and the runnable does nothing before
 * then.
 */
package appframe.view;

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

public class MyProgressbar extends View {

    /**
     * Width in pixels of the fade from the filled colour to the empty one; a position equal to
     * this value means 0%.
     */
    private static final int shadow = 100;
    /**
     * Total number of slots, bars and gaps alternating; the height is also derived from it in
     * onMeasure.
     */
    private static final int itemAndSCount = 79;
    private int width = 0;
    private int height = 0;
    private int progressWidth = 0;
    private int itemWidth = 0;
    private int itemWidthH = 0;
    private int cevWidth = 0;

    private int MaxPercent = 100;
    /**
     * Position currently drawn, in pixels; dispatchDraw advances it toward percentPos.
     */
    private int tmepPercentPos = 0;
    /**
     * Target position in pixels: width * percent / 100 + shadow, or width + shadow at the maximum.
     */
    private int percentPos = 0;
    private int percent = 0;
    LinearGradient mLinearGradient;
    Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped until measured, because the percent computed below divides by width.
            if (width == 0)
                return;
            MyProgressbar.this.postInvalidateOnAnimation();
            // The end has been reached once the drawn position covers the full width plus the
            // fade; the runnable is not reposted from here.
            if (tmepPercentPos >= width + shadow) {
                if (progressListener != null) {
                    progressListener.onProgress(MaxPercent);
                    progressListener.onDone();
                }
            } else {
                if (progressListener != null) {
                    // Worked example with width 500 and drawn position 350: (350 - 100) / 500 *
                    // 100 = 50.00. Rounding mode 4 is BigDecimal's half-up, applied at two
                    // decimals.
                    float tmepPercent = new BigDecimal((float) Math.max(tmepPercentPos - shadow, 0) / width * 100).setScale(2, 4).floatValue();
                    progressListener.onProgress(tmepPercent);
                }
                // The runnable only requests redraws, and dispatchDraw does the stepping; removing
                // first keeps a single pending copy.
                if (tmepPercentPos < percentPos) {
                    removeCallbacks(invalidateRunnable);
                    postDelayed(invalidateRunnable, 24);

                }
            }
        }
    };
    Matrix matrix;
    Paint paint = new Paint();

    public MyProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xfff1f1f1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    public MyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xfff1f1f1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    public MyProgressbar(Context context) {
        super(context);
        paint.setColor(0xfff1f1f1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        matrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度按宽度与条目数的固定比例计算
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // The height is width * 5 / 79, so a width of 790 gives a height of 50 and slots 10 pixels
        // wide.
        int childheightSize = (int) (childWidthSize / ((float) itemAndSCount / 5));
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childheightSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, childHeightSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        progressWidth = width + shadow;
        // Integer division leaves a remainder: a width of 800 gives slots of 10, 790 pixels used,
        // and a 5-pixel margin on each side in dispatchDraw.
        itemWidth = width / itemAndSCount;
        cevWidth = itemWidth * itemAndSCount;
        itemWidthH = itemWidth / 2;

        // Solid filled colour from 0 up to width, then a fade to the empty colour over the last
        // shadow pixels of progressWidth.
        mLinearGradient = new LinearGradient(0, 0, progressWidth, 0, new int[]{
                0xffc8a772, 0xffc8a772, 0xfff1f1f1,
        }, new float[]{0, (float) width / progressWidth, 1}, Shader.TileMode.CLAMP);
        paint.setShader(mLinearGradient);

        // The target is recomputed here because setProgress calls made before layout used a width
        // of 0.
        if (percent >= MaxPercent) {
            percentPos = width + shadow;
        } else {
            percentPos = width * percent / 100 + shadow;
        }
        if (tmepPercentPos < percentPos) {
            // Restarts the animation once a real width exists.
            post(invalidateRunnable);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A target of exactly 100 pixels, which percent 0 gives after measuring, snaps the drawn
        // position back to 0.
        if (percentPos == 100) {
            tmepPercentPos = 0;
        } else if (percentPos > tmepPercentPos) {
            // Each pass moves one fifteenth of the remaining gap, and at least 3 pixels: a gap of
            // 300 moves 20, a gap of 30 moves 3. An overshoot of up to 2 pixels is clamped back on
            // the next pass.
            int addPos = Math.max((percentPos - tmepPercentPos) / 15, 3);
            tmepPercentPos += addPos;
        } else if (percentPos < tmepPercentPos) {
            tmepPercentPos = percentPos;
        }

        // Shifting by -progressWidth puts the end of the fade at the drawn position, so everything
        // to its left shows the filled colour.
        matrix.setTranslate((-progressWidth) + (tmepPercentPos), 0f);
        mLinearGradient.setLocalMatrix(matrix);
        int start = (width - cevWidth) / 2;
        // Only even indices are drawn, giving 40 bars separated by 39 gaps.
        for (int i = 0; i < itemAndSCount; i++) {
            if (i % 2 == 0) {
                RectF rect = new RectF(start, 0, itemWidth + start, height);
                canvas.drawRoundRect(rect, itemWidthH, itemWidthH, paint);
            }
            start = start + itemWidth;
        }
    }


    /**
     * With width 500 and percent 40, the target is 500 * 40 / 100 + 100 = 300. Values at or above
     * the maximum are capped.
     */
    public void setProgress(int percent) {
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
        // Only acts while below the maximum, so repeated calls do not post again.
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
     * Clears the target and the drawn position; the posted runnable then reports 0 and stops,
     * because the drawn position is not below the target.
     */
    public void reset() {
        percent = 0;
        tmepPercentPos = 0;
        percentPos = 0;
        post(invalidateRunnable);
    }

    ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * onProgress receives a value from 0 to 100 with two decimals; onDone follows the final
     * onProgress(100) once the drawn position reaches the end.
     */
    public interface ProgressListener {
        public void onProgress(float percent);

        public void onDone();
    }
}
