/*
 * Animates an image between a thumbnail's on-screen rectangle, set with setOriginalInfo, and this
 * view's own full bounds. transformIn and transformOut share transform, which computes scale and
 * offset from the stored rectangle to the view, animates one way or the other and then reports the
 * mode to the listener; animClone fades the view out and hides it with GONE.
 */
package appframe.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 转场图片：从列表中原图的位置平滑放大到全屏(transformIn)，或从全屏缩回原位置(transformOut)
 */
public class SmoothImageView extends ImageView {

	public static final int STATE_TRANSFORM_IN = 1;
	public static final int STATE_TRANSFORM_OUT = 2;

	private int originalWidth, originalHeight, originalLeft, originalTop;
	private TransformListener transformListener;

	public SmoothImageView(Context context) {
		this(context, null);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	/**
	 * 原图在屏幕上的大小和位置
	 */
	public void setOriginalInfo(int width, int height, int left, int top) {
		originalWidth = width;
		originalHeight = height;
		originalLeft = left;
		originalTop = top;
	}

	public void setOnTransformListener(TransformListener transformListener) {
		this.transformListener = transformListener;
	}

	public void transformIn(Bitmap bitmap) {
		transform(bitmap, STATE_TRANSFORM_IN);
	}

	public void transformOut(Bitmap bitmap) {
		transform(bitmap, STATE_TRANSFORM_OUT);
	}

	/**
	 * 淡出，露出下面的内容
	 */
	public void animClone() {
		animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				setVisibility(View.GONE);
			}
		}).start();
	}

	private void transform(Bitmap bitmap, final int mode) {
		animate().cancel();
		setImageBitmap(bitmap);
		setAlpha(1f);
		setVisibility(View.VISIBLE);
		int[] location = new int[2];
		getLocationOnScreen(location);
		// Scale is thumbnail size over view size, e.g. a 270 px wide thumbnail on a 1080 px view
		// gives 0.25; a zero-sized view falls back to 1.
		float sx = getWidth() == 0 ? 1 : originalWidth / (float) getWidth();
		float sy = getHeight() == 0 ? 1 : originalHeight / (float) getHeight();
		float tx = originalLeft - location[0], ty = originalTop - location[1];
		// Pivot at the top-left so scaling keeps the left and top edges fixed and the translation
		// alone puts the corner on the thumbnail.
		setPivotX(0);
		setPivotY(0);
		if (mode == STATE_TRANSFORM_IN) {
			setScaleX(sx);
			setScaleY(sy);
			setTranslationX(tx);
			setTranslationY(ty);
			// For transformIn the view starts on the thumbnail and the end values become identity;
			// for transformOut it animates from its current state toward the thumbnail.
			sx = sy = 1;
			tx = ty = 0;
		}
		animate().scaleX(sx).scaleY(sy).translationX(tx).translationY(ty).setDuration(300)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						if (transformListener != null)
							transformListener.onTransformComplete(mode);
					}
				}).start();
	}

	public interface TransformListener {
		void onTransformComplete(int mode);
	}
}
