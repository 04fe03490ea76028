/*
 * Gives children of a FrameLayout a press effect: on touch down the topmost visible child under
 * the finger scales to 95%, and on up or cancel it scales back; every event still goes on to
 * normal dispatch.
 */
package appframe.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按下子视图时把它略微缩小，松开后恢复
 */
public class ClickAnimGroup extends FrameLayout {

	private View pressed;

	public ClickAnimGroup(Context context) {
		super(context);
	}

	public ClickAnimGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickAnimGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			Rect rect = new Rect();
			// Walks from the last child, which draws on top, so overlapping children pick the one
			// the user sees.
			for (int i = getChildCount() - 1; i >= 0; i--) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (child.getVisibility() == VISIBLE && rect.contains((int) ev.getX(), (int) ev.getY())) {
					pressed = child;
					child.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
					break;
				}
			}
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pressed != null) {
			pressed.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
			// Cleared so a later up without a matching down does nothing.
			pressed = null;
		}
		return super.dispatchTouchEvent(ev);
	}
}
