/*
 * Scales the image with a pinch, clamped between 1 and maxZoom, and lets one finger drag it while
 * zoomed. The scale detector feeds setZoom, which stores the scale, applies it through view scale
 * and pivot, and notifies the listener; onTouchEvent moves the view by raw pointer deltas kept in
 * lastX and lastY.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 双指缩放的图片(1 到 maxZoom 倍)，缩放后可拖动
 */
public class TouchImageView extends ImageView {

	private float maxZoom = 3f;
	private float scale = 1f;
	private float lastX, lastY;
	private ScaleGestureDetector scaleDetector;
	private OnScaleChangeListener onScaleChangeListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				setZoom(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
		this.onScaleChangeListener = onScaleChangeListener;
	}

	private void setZoom(float zoom, float focusX, float focusY) {
		zoom = Math.max(1f, Math.min(maxZoom, zoom));
		// Skips work and the listener when clamping leaves the scale unchanged, e.g. pinching out
		// further at maxZoom.
		if (zoom == scale)
			return;
		scale = zoom;
		setPivotX(focusX);
		setPivotY(focusY);
		setScaleX(zoom);
		setScaleY(zoom);
		// Back at 1 any drag offset is reset so the image sits in its place again.
		if (zoom == 1f) {
			setTranslationX(0);
			setTranslationY(0);
		}
		if (onScaleChangeListener != null)
			onScaleChangeListener.onScaleChange(zoom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While zoomed, asks parents not to intercept, so a scrolling parent does not take over
		// the drag.
		if (scale > 1f && getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !scaleDetector.isInProgress()
				&& event.getPointerCount() == 1) {
			setTranslationX(getTranslationX() + event.getRawX() - lastX);
			setTranslationY(getTranslationY() + event.getRawY() - lastY);
		}
		lastX = event.getRawX();
		lastY = event.getRawY();
		return true;
	}

	public interface OnScaleChangeListener {
		void onScaleChange(float scaleFactor);
	}
}
