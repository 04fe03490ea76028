/*
 * Shows a vertical, centred menu whose children fly out of a target view and shrink back into it,
 * while the container's background fades in or out. Each child is set to scale 0 when it is added,
 * so nothing shows until a show runs. Every show or hide builds a fresh AnimatorSet that plays the
 * one shared background animator together with a translation animator and a scale animator for
 * each child, staggered by child index. The open flag flips as soon as an animation starts, and
 * the end callback removes the background only after a hide.
 */
package appframe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import appframe.utils.BitmapUtil;
import appframe.utils.FastBlurUtil;
import appframe.utils.MyArgbEcaluator;
import appframe.utils.SDKVersionHelper;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;

public class AnimMenuLayout extends ToolBar implements Animator.AnimatorListener{
	/**
	 * Last view passed to show or hide; the no-argument overloads reuse it, so they do nothing
	 * until a target has been given once.
	 */
	View target;
	private static final int COLOR_START_VALUE=0x0;
	private static final int COLOR_END_VALUE=0xAA000000;
	private static final int ALPHA_START_VALUE=0;
	private static final int ALPHA_END_VALUE=255;
	/**
	 * Start and end of the background animation: colours when initShowBgAnim got no view, and
	 * alpha levels of the blurred drawable when it did; a hide runs them reversed.
	 */
	private int startValue;
	private int endValue;
	ObjectAnimator backgroundColorAnimator;
	AnimatorSet animatorSet;
	/**
	 * Set when a show starts and cleared when a hide starts, not when the animations finish.
	 */
	boolean open=false;
	public AnimMenuLayout(Context context,AttributeSet attrs) {
		super(context, attrs);	
		init();
	}
	
	public AnimMenuLayout(Context context) {
		this(context,null);
	}
	
	public void init(){
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		// Sets up a colour fade from transparent to 0xAA000000; calling initShowBgAnim with a view
		// replaces it with a blurred background.
		initShowBgAnim(null);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);	
		ViewHelper.setScaleX(child, 0);
		ViewHelper.setScaleY(child, 0);
	}	
	
	
	public void showFromTarget(){	
		showFromTarget(target);
	}
	
	public void showFromTarget(final View target){		
		// Child positions read by show are only valid after layout, so a menu that has not been
		// laid out waits for the first global layout and then removes the listener, so it opens
		// only once.
		if (getWidth()==0) {
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						show(target);
						SDKVersionHelper.removeOnGlobalLayoutListener(getViewTreeObserver(), this);
					}
				});
		}else {
			show(target);
		}	
	}
	
	private void show(View target){
		this.target=target;
		if (target==null) {
			return;
		}
		// A call made while a show or hide is still playing is dropped, so two sets never animate
		// the same children at once.
		if (animatorSet!=null&&animatorSet.isRunning()) {
			return;
		}
		animatorSet=new AnimatorSet();
		
		//--------------容器动画--------------------------------
		animatorSet.addListener(this);
		// The new set listens through this class so that onAnimationEnd can clear the background;
		// the shared background animator is reset here to run forward.
		setShowBgAnim();
		AnimatorSet.Builder builder = animatorSet.play(backgroundColorAnimator);
		
		int[] targetXY=new int[2];
		target.getLocationInWindow(targetXY);
		int Xoffset=target.getMeasuredWidth()/2;
		int Yoffset=target.getMeasuredHeight()/2;
		
		int n=getChildCount();
		
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);
			// Translation is reset before the window location is read, so childXY is the child's
			// resting place and not where a previous hide left it.
			ViewHelper.setTranslationX(child, 0);
			ViewHelper.setTranslationY(child, 0);
			int[] childXY=new int[2];
			child.getLocationInWindow(childXY);
			
			// The child starts displaced onto the target and animates back to 0: a target at x=100
			// with width 40 gives Xoffset 20, so a child at x=300 starts at 100-300+20 = -180.
			PropertyValuesHolder phFrom1=PropertyValuesHolder.ofFloat("translationX", targetXY[0]-childXY[0]+Xoffset,0);
			PropertyValuesHolder phFrom2=PropertyValuesHolder.ofFloat("translationY", targetXY[1]-childXY[1]+Yoffset,0);		
			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(child, phFrom1,phFrom2).setDuration(200);
			// Child i starts i*50 ms after the set does, so the third child begins at 100 ms; its
			// scale animator uses the same delay.
			objectAnimator.setStartDelay(i*50);
			builder.with(objectAnimator);
						
			
			ViewHelper.setScaleX(child, 0);
			ViewHelper.setScaleY(child, 0);
			PropertyValuesHolder phFrom3=PropertyValuesHolder.ofFloat("scaleX",0,1);
			PropertyValuesHolder phFrom4=PropertyValuesHolder.ofFloat("scaleY",0,1);
			ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(child, phFrom3,phFrom4).setDuration(500);
			objectAnimator2.setInterpolator(new OvershootInterpolator(1.05f));
			objectAnimator2.setStartDelay(i*50);
			builder.with(objectAnimator2);
		}
		animatorSet.start();
		// These are set at once, so openOrCloce picks a hide on its next call even while this show
		// is still running.
		open=true;
		setClickable(true);
		
	}
	
	
	public void hideToTarget() {
		hideToTarget(target);
	}
	
	public void hideToTarget(int offsetdelay) {
		hideToTarget(target,offsetdelay);
	}
	
	public void hideToTarget(final View target,int offsetdelay) {
		// A positive delay posts the hide on this view's message queue; zero or a negative value
		// hides at once.
		if (offsetdelay<=0) {
			hideToTarget(target);
		}else {
			postDelayed(new Runnable() {
				public void run() {
					hideToTarget(target);
				}
			}, offsetdelay);
		}
	}
	
	public void hideToTarget(final View target) {
		this.target=target;
		if (target==null) {
			return;
		}
		if (animatorSet!=null&&animatorSet.isRunning()) {
			return;
		}
		animatorSet=new AnimatorSet();
		//-------------容器动画-----------------------
		animatorSet.addListener(this);
		setHideBgAnim();
		AnimatorSet.Builder builder = animatorSet.play(backgroundColorAnimator);		
		
		
		int[] targetXY=new int[2];
		target.getLocationInWindow(targetXY);
		int Xoffset=target.getMeasuredWidth()/2;
		int Yoffset=target.getMeasuredHeight()/2;
		int n=getChildCount();		
		for (int i = 0; i < n; i++) {
			View child = getChildAt(i);

			ViewHelper.setTranslationX(child, 0);
			ViewHelper.setTranslationY(child, 0);
			int[] childXY=new int[2];
			child.getLocationInWindow(childXY);
			
			// Children travel from their slot towards the target with the offsets subtracted: with
			// the numbers used in show, the end translationX is 100-300-20 = -220.
			PropertyValuesHolder phFrom1=PropertyValuesHolder.ofFloat("translationX",0,targetXY[0]-childXY[0]-Xoffset);
			PropertyValuesHolder phFrom2=PropertyValuesHolder.ofFloat("translationY", 0,targetXY[1]-childXY[1]-Yoffset);
			ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(child, phFrom1,phFrom2).setDuration(150);
			// A hide runs faster than a show: 150 ms per animator, staggered by 40 ms per child
			// index.
			objectAnimator.setStartDelay(i*40);
			builder.with(objectAnimator);

			
			PropertyValuesHolder phFrom3=PropertyValuesHolder.ofFloat("scaleX",1,0);
			PropertyValuesHolder phFrom4=PropertyValuesHolder.ofFloat("scaleY",1,0);
			ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(child, phFrom3,phFrom4).setDuration(150);
			objectAnimator2.setStartDelay(i*40);
			builder.with(objectAnimator2);
		}
		animatorSet.start();
		// Cleared immediately, so when the set finishes the end callback sees a closed menu and
		// removes the background.
		open=false;
		setClickable(false);
	}
	
	public boolean isOpen() {
		return open;
	}
	
	/**
	 * Toggles on the open flag; because that flag flips when an animation starts, a call made
	 * during a running animation reaches show or hide and is dropped there.
	 */
	public void openOrCloce(View target) {
		if (isOpen()) {
			hideToTarget(target);
		}else {
			showFromTarget(target);
		}
	}
	

	@Override
	public void onAnimationStart(Animator animation) {}
	@Override
	public void onAnimationEnd(Animator animation) {
		// Runs after every show or hide set, since both add this listener; only a finished hide
		// removes the background.
		if (!isOpen()) {
			recycleBg();
		}
	}
	@Override
	public void onAnimationCancel(Animator animation) {}
	@Override
	public void onAnimationRepeat(Animator animation) {}
	
	public ObjectAnimator initShowBgAnim(View view){
		if (view!=null) {
			startValue=ALPHA_START_VALUE;
			endValue=ALPHA_END_VALUE;
			// Takes a bitmap of the given view with BitmapUtil, tints it, blurs it with
			// FastBlurUtil and frees the source. The blurred copy is set as the background at
			// alpha 0, and the animator raises the drawable's alpha from 0 to 255.
			Bitmap bitmap = BitmapUtil.getBitmapByView(view, 0.1f);
			BitmapUtil.attachColorToBitmap(bitmap, COLOR_END_VALUE);
			Bitmap blurBitmap=FastBlurUtil.doBlur(bitmap, 6, false);
			bitmap.recycle();
			BitmapDrawable bd=new BitmapDrawable(getContext().getResources(), blurBitmap);
			bd.setAlpha(startValue);
			SDKVersionHelper.setBackground(this, bd);
			backgroundColorAnimator = ObjectAnimator.ofInt(bd, "alpha",startValue, endValue);
		}else {
			startValue=COLOR_START_VALUE;
			endValue=COLOR_END_VALUE;
			// Without a view, the container's own background colour is animated, with
			// MyArgbEcaluator interpolating between the two int colours.
			backgroundColorAnimator = ObjectAnimator.ofObject(this, "backgroundColor", new MyArgbEcaluator(),startValue,endValue);
		}
		
		backgroundColorAnimator.setDuration(500);
		return backgroundColorAnimator;
	}
	
	private void setShowBgAnim() {
		// The animator was built with either ofObject or ofInt, and its values have to be reset
		// with the matching setter, so the property name shows which branch created it.
		if (backgroundColorAnimator.getPropertyName().equals("backgroundColor")) {
			backgroundColorAnimator.setObjectValues(startValue,endValue);
		}else {
			backgroundColorAnimator.setIntValues(startValue,endValue);
		}
	}

	private void setHideBgAnim() {
		if (backgroundColorAnimator.getPropertyName().equals("backgroundColor")) {
			// Same as setShowBgAnim with start and end swapped, so the background fades back out.
			backgroundColorAnimator.setObjectValues(endValue,startValue);
		}else {
			backgroundColorAnimator.setIntValues(endValue,startValue);
		}
	}
	
	private void recycleBg() {
		SDKVersionHelper.setBackground(this, null);
	}
}
