/*
 * Wraps a BaseAdapter so that each item slides in from the right edge of the screen to its place,
 * with a slight overshoot. The per-item delay and duration default to 100 and 300 milliseconds.
 */
package appframe.widget.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.BaseAdapter;

import appframe.utils.SystemConfig;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.calrilor.listanim.swinginadapters.SingleAnimationAdapter;

/**
 * 此适配器将item从右向左划入
 */
public class RightAnimAdapter extends SingleAnimationAdapter {

	private final long mAnimationDurationMillis;
	private final long mAnimationDelayMillis;
	/**
	 * Screen width in pixels; it is read on the first animation and then reused, and -1 means it
	 * has not been read yet.
	 */
	int w = -1;

	public RightAnimAdapter(BaseAdapter baseAdapter) {
		this(baseAdapter, 100, 300);
	}

	public RightAnimAdapter(BaseAdapter baseAdapter, long animationDelayMillis) {
		this(baseAdapter, animationDelayMillis, 300);
	}

	public RightAnimAdapter(BaseAdapter baseAdapter, long animationDelayMillis,
			long animationDurationMillis) {
		super(baseAdapter);
		mAnimationDelayMillis = animationDelayMillis;
		mAnimationDurationMillis = animationDurationMillis;
	}

	@Override
	protected long getAnimationDelayMillis() {
		return mAnimationDelayMillis;
	}

	@Override
	protected long getAnimationDurationMillis() {
		return mAnimationDurationMillis;
	}

	@Override
	protected Animator getAnimator(ViewGroup parent, View view) {
		if(w == -1)
			w = SystemConfig.getScreenWidth(parent.getContext());
		// translationX goes from the full screen width to 0, so each item starts just past the
		// right edge.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
				"translationX", w, 0);
		// A tension of 1.2 carries the item a little past its resting place before it settles
		// back.
		objectAnimator
				.setInterpolator(new OvershootInterpolator(1.2f));
		return objectAnimator;
	}
}
