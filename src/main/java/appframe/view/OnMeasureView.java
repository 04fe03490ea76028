/*
 * A RelativeLayout that lets a listener replace the width and height measure specs before normal
 * measuring. A listener result of -1 keeps the spec passed in by the parent. With no listener set,
 * it measures like a plain RelativeLayout.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class OnMeasureView extends RelativeLayout {
    public OnMeasureView(Context context) {
        this(context, null);
    }

    public OnMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (onMeasureListener != null) {
            // Records the parent-offered size first, so a listener that reads this view's measured
            // size sees it.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            int mWidthMeasureSpec = onMeasureListener.getWidthMeasureSpec(widthMeasureSpec);
            int mHeightMeasureSpec = onMeasureListener.getHeightMeasureSpec(heightMeasureSpec);
            // -1 is the marker for keeping the parent's spec unchanged.
            if (mWidthMeasureSpec != -1)
                widthMeasureSpec = mWidthMeasureSpec;
            if (mHeightMeasureSpec != -1)
                heightMeasureSpec = mHeightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    OnMeasureListener onMeasureListener;

    public void setOnMeasureListener( OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    public interface OnMeasureListener {
        int getWidthMeasureSpec(int origWidth);

        int getHeightMeasureSpec(int origHeight);
    }
}
