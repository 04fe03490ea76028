/*
 * Draws two light-grey 2-pixel lines bounding the centre item band after the children, so they lie
 * on top. With height 300 and 120-pixel items, the lines sit at y 90 and 210.
 */
package com.brivivio.mo2o.widget.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 滚轮选择器，居中一项上下画分隔线
 */
public class WheelView extends TosGallery {

	private final Paint mLinePaint = new Paint();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mLinePaint.setColor(Color.LTGRAY);
		mLinePaint.setStrokeWidth(2);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		float centerY = getHeight() / 2f;
		float half = mItemHeight / 2f;
		canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
		canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
	}
}
