/*
 * Runs a shared-element style transition between a list screen and GoodsDetailActivity using a
 * SmoothImageView. On the list screen, startEnter records the tapped view's screen bounds in the
 * static animParams and launches the detail screen with isStart set. In the detail screen a new
 * helper reads those static bounds: runEnterAnimation grows the image out of them, and on back
 * setIndex, startEixt and runEixtAnimation shrink it to the item's current list view. The state is
 * static so it outlives the instance and reaches the second activity's helper, and close clears
 * it.
 */
package com.brivivio.mo2o.util;

import android.content.Intent;
import android.view.View;

import appframe.utils.BitmapUtil;
import appframe.view.SmoothImageView;

import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;

import java.util.HashMap;

public class ActivityListTransitionHelper {
	private BaseActivity activity;
	static View fromView;
	/**
	 * Static, so a viewer registered through the list screen's helper is visible to the helper
	 * created in the detail screen.
	 */
	private static GetNewViewer getNewViewer;

	private ActivityListTransitionHelper(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each call makes a new helper bound to the given activity. The running flags and isKeepBg
	 * belong to that instance, while animParams and getNewViewer are shared by every instance.
	 */
	public static ActivityListTransitionHelper with(BaseActivity activity) {
		return new ActivityListTransitionHelper(activity);
	}

	/**
	 * Writes the static field while returning this for chaining, so it replaces any viewer set
	 * earlier through another helper.
	 */
	public ActivityListTransitionHelper setGetNewViewer(GetNewViewer getNewViewer) {
		ActivityListTransitionHelper.getNewViewer = getNewViewer;
		return this;
	}

	/**
	 * Stores the tapped view and its bounds in the static animParams, then opens the detail
	 * activity with isStart true and the data map. getLocationOnScreen puts x in index 0 and y in
	 * index 1.
	 */
	public ActivityListTransitionHelper startEnter(View fromView, HashMap<String, String> dataMap) {
		Intent intent = new Intent(fromView.getContext(), GoodsDetailActivity.class);
		int[] screenLocation = new int[2];
		fromView.getLocationOnScreen(screenLocation);

		animParams = new AnimParams();
		animParams.setView(fromView);
		animParams.setLeft(screenLocation[0]);
		animParams.setTop(screenLocation[1]);
		animParams.setWidth(fromView.getWidth());
		animParams.setHeight(fromView.getHeight());

		intent.putExtra("isStart", true);
		intent.putExtra("data", dataMap);
		activity.startActivity(intent);
		// Zero for both resources turns off the system transition, so only the image transform is
		// seen.
		activity.overridePendingTransition(0, 0);
		return this;
	}

	/**
	 * Per-instance guards that stop the same animation from starting twice before its listener
	 * clears the flag.
	 */
	private boolean isEnterAnimRuning = false;
	private boolean isEixtAnimRuning = false;

	public ActivityListTransitionHelper runEnterAnimation(final SmoothImageView imageView, final Runnable exit) {
		if (isEnterAnimRuning) {
			return this;
		}
		// isStart is true only when the activity was opened through startEnter, so a normal launch
		// skips the animation and just runs exit.
		boolean isStart = activity.getIntent().getBooleanExtra("isStart", false);
		if (isStart && animParams != null) {
			isEnterAnimRuning = true;
			// Tells the image view where the list thumbnail sat, for example a 200x150 view at
			// (40, 600), so transformIn grows from that rectangle.
			imageView.setOriginalInfo(animParams.getWidth(), animParams.getHeight(), animParams.getLeft(), animParams.getTop());
			imageView.setOnTransformListener(new SmoothImageView.TransformListener() {

				@Override
				public void onTransformComplete(int mode) {
					// Cleared before exit runs so that a later call is not blocked.
					isEnterAnimRuning = false;
					exit.run();
				}
			});
			imageView.transformIn(BitmapUtil.getBitmapByView(animParams.getView(), 0.3f));
		} else {
			exit.run();
		}
		return this;
	}
	
	boolean isKeepBg =false;
	
	/**
	 * Calls animClone once per helper, 300 ms after the first call. Later calls do nothing because
	 * isKeepBg is never reset.
	 */
	public void keepBg(final SmoothImageView view){
		if(!isKeepBg){
			isKeepBg = true;
			view.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					view.animClone();
				}
			}, 300);
			
		}
	}
	/**
	 * Asks the viewer for the list position of the given object. Returns -1 when no viewer is set
	 * or the object is null, and startEixt treats -1 as having no target.
	 */
	public int setIndex(Object object) {
		if (getNewViewer != null) {
			if (object != null) {
				return getNewViewer.noticeList(object);
			}
		}
		return -1;
	}

	/**
	 * With a valid index, this replaces animParams with the bounds of the list view now showing
	 * that item, so the exit shrinks to where the item is now. If no viewer is set, animParams
	 * keeps the enter bounds.
	 */
	public ActivityListTransitionHelper startEixt(int index) {
		boolean isStart = activity.getIntent().getBooleanExtra("isStart", false);
		if (isStart && index >= 0) {
			View toView = null;
			if (getNewViewer != null) {
				toView = getNewViewer.getNewTargetView(index);
				// When the viewer has no view for the index, the method falls back to the static
				// fromView and then clears it.
				if (toView == null) {
					toView = fromView;
					fromView = null;
				}
			}
			
			// With no target view, animParams is left unchanged, so the exit returns to the enter
			// bounds if they are still stored.
			if (toView != null) {
				int[] screenLocation = new int[2];
				toView.getLocationOnScreen(screenLocation);

				animParams = new AnimParams();
				animParams.setLeft(screenLocation[0]);
				animParams.setTop(screenLocation[1]);
				animParams.setWidth(toView.getWidth());
				animParams.setHeight(toView.getHeight());
				animParams.setView(toView);
			}
		}
		return this;
	}

	/**
	 * Finishes at once when the activity was not opened by startEnter or when no bounds are
	 * stored. Otherwise it plays transformOut and finishes when the transform completes.
	 */
	public ActivityListTransitionHelper runEixtAnimation(SmoothImageView imageView) {
		if (isEixtAnimRuning) {
			return this;
		}
		boolean isStart = activity.getIntent().getBooleanExtra("isStart", false);
		if (!isStart) {
			activity.finish();
		} else {
			if (animParams == null) {
				activity.finish();
			} else {
				isEixtAnimRuning = true;
				imageView.setOriginalInfo(animParams.getWidth(), animParams.getHeight(), animParams.getLeft(), animParams.getTop());
				imageView.setOnTransformListener(new SmoothImageView.TransformListener() {

					@Override
					public void onTransformComplete(int mode) {
						isEixtAnimRuning = false;
						// Finishing with a zero transition makes the activity vanish without the
						// default animation once the image has shrunk.
						activity.finish();
						activity.overridePendingTransition(0, 0);
					}
				});
				imageView.transformOut(BitmapUtil.getBitmapByView(animParams.getView(), 0.3f));
				// Clears the static params right after the transform starts, because the bounds
				// and bitmap have already been handed over. Any later enter needs a fresh
				// startEnter.
				reset();
			}
		}
		return this;
	}

	/**
	 * Shared by the list and detail helpers. It is written by startEnter and startEixt, read by
	 * both run methods, and cleared by reset.
	 */
	private static AnimParams animParams;

	/**
	 * Implemented by the list screen: getNewTargetView maps a position to the view showing it now,
	 * and noticeList maps a data object to its position.
	 */
	public interface GetNewViewer {
		View getNewTargetView(int index);

		int noticeList(Object object);
	}

	/**
	 * Screen rectangle and source view of the thumbnail, in pixels, taken from getLocationOnScreen
	 * and the view's size.
	 */
	class AnimParams {
		private int left, top, width, height;
		private View view;

		public int getLeft() {
			return left;
		}

		public void setLeft(int left) {
			this.left = left;
		}

		public int getTop() {
			return top;
		}

		public void setTop(int top) {
			this.top = top;
		}

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		public View getView() {
			return view;
		}

		public void setView(View view) {
			this.view = view;
		}
	}

	/**
	 * Drops the view reference before nulling the params, and does nothing when no params are
	 * stored.
	 */
	public static void reset() {
		if (animParams != null) {
			animParams.setView(null);
			animParams = null;
		}
	}

	/**
	 * Clears both static references so that the class no longer holds the last view or the viewer.
	 */
	public static void close() {
		reset();
		getNewViewer = null;
	}

}
