/*
 * Runs an overlay frame that adds itself to, and removes itself from, the hosting Activity's decor
 * view. The window callbacks keep isAttached correct even when the view is added or removed some
 * other way. When built from a non-Activity context, viewGroup stays null and both attach and
 * detach do nothing.
 */
package appframe.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout {
	boolean isAttached = false;
	ViewGroup viewGroup;
	ViewGroup.LayoutParams params;

	public FloatView(Context context) {
		super(context);
		if (context instanceof Activity) {
			viewGroup = (ViewGroup) ((Activity) context).getWindow()
					.getDecorView();
		}
	}

	private FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	public void attachToWindow() {
		if (viewGroup!=null&&!isAttached) {
			if (params==null) {
				// With no stored params, the overlay fills the decor view.
				params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			isAttached = true;
			viewGroup.addView(this,params);
		}
	}
	
	/**
	 * This overload accepts only WindowManager.LayoutParams; other params go to the inherited
	 * setLayoutParams and are not kept for attachToWindow.
	 */
	public void setLayoutParams(WindowManager.LayoutParams params) {
		this.params=params;
		super.setLayoutParams(params);
	}

	public void detachedFromWindow() {
		if (viewGroup!=null&&isAttached) {
			isAttached = false;
			viewGroup.removeView(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		isAttached = true;
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		isAttached = false;
		super.onDetachedFromWindow();
	}
}
