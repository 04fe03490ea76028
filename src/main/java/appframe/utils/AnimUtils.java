/*
 * Starts Android view animations through static helpers, mostly built on the NineOldAndroids
 * animator API, with one helper on the framework's older view Animation classes. The slide, fade
 * and repeat-count rotation helpers store their animator in a shared static map keyed by the
 * target. Storing a new animator first strips the old entry's listeners, and the listener classes
 * below drop the entry again when an animation ends or is cancelled. Slide-in helpers choose a
 * start offset from the view's measured size and visibility, and wait for a global layout pass
 * when the view has no size yet. Other helpers count a number up or down in a TextView, and run
 * drop-in and fly-out sets whose listener the caller supplies.
 */
package appframe.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnimUtils {
    // Running animators keyed by their target; a new one replaces the previous entry.
    static HashMap<Object, Animator> map = new HashMap<>();

    /**
     * Calling clear first strips the old animator's listeners. That old animator is not cancelled
     * and keeps running, but its end callback can no longer remove this new entry or hide the
     * view. The map size is logged after every change.
     */
    public static void put(Object key, Animator value) {
        clear(key);
        map.put(key, value);
        Log.i("AnimUtils", "" + map.size());
    }

    /**
     * Takes the entry out of the map and empties its listener list without stopping it. Returns
     * the removed animator, or null when the key was absent. Without emptying the listeners, the
     * old animator's SimpleAnimatorListener would later call remove(key) and evict whatever newer
     * animator is stored under the same key.
     */
    public static Animator clear(Object key) {
        Animator old = null;
        if (map.containsKey(key)) {
            old = map.remove(key);
            old.getListeners().clear();
        }
        Log.i("AnimUtils", "" + map.size());
        return old;
    }

    /**
     * Works like clear but also stops the animator. Because the listeners are emptied before
     * cancel(), no cancel or end callback of this class runs, so an OutAnimatorListener does not
     * set the view GONE here.
     */
    public static Animator cancel(Object key) {
        Animator old = null;
        if (map.containsKey(key)) {
            old = map.remove(key);
            old.getListeners().clear();
            old.cancel();
        }
        Log.i("AnimUtils", "" + map.size());
        return old;
    }


    /**
     * Drops the entry without touching its listeners or running state; this is what
     * SimpleAnimatorListener calls when an animation ends or is cancelled. An absent key only logs
     * and returns null.
     */
    public static Animator remove(Object key) {
        Animator old = null;
        if (map.containsKey(key)) {
            old = map.remove(key);
        }
        Log.i("AnimUtils", "" + map.size());
        return old;
    }

    /**
     * Uses a default duration of 300 ms.
     */
    public static void sildeOutToLeft(View view) {
        sildeOutToLeft(view, 300);
    }

    /**
     * Moves TranslationX from the current offset to minus the measured width. For example, a view
     * at offset 0 and 400 px wide ends at -400, which puts it one full width to the left.
     * OutAnimatorListener then sets the view GONE and drops the map entry.
     */
    public static void sildeOutToLeft(View view, int duration) {
        float start = ViewHelper.getTranslationX(view);
        Animator animator = ObjectAnimator.ofFloat(view, "TranslationX", start, -view.getMeasuredWidth()).setDuration(duration);
        animator.addListener(new OutAnimatorListener(view));
        put(view, animator);
        animator.start();
    }

    public static void sildeOutToRight(View view) {
        sildeOutToRight(view, 300);
    }

    /**
     * Mirror of sildeOutToLeft: with a 400 px width and offset 0, TranslationX runs from 0 to
     * +400, and the view is then set GONE.
     */
    public static void sildeOutToRight(View view, int duration) {
        float start = ViewHelper.getTranslationX(view);
        Animator animator = ObjectAnimator.ofFloat(view, "TranslationX", start, view.getMeasuredWidth()).setDuration(duration);
        animator.addListener(new OutAnimatorListener(view));
        put(view, animator);
        animator.start();
    }

    public static void sildeOutToTop(View view) {
        sildeOutToTop(view, 300);
    }

    /**
     * Vertical version: TranslationY runs from the current offset to minus the measured height,
     * and the view is then set GONE.
     */
    public static void sildeOutToTop(View view, int duration) {
        float start = ViewHelper.getTranslationY(view);
        Animator animator = ObjectAnimator.ofFloat(view, "TranslationY", start, -view.getMeasuredHeight()).setDuration(duration);
        animator.addListener(new OutAnimatorListener(view));
        put(view, animator);
        animator.start();
    }


    public static void sildeOutToBottom(View view) {
        sildeOutToBottom(view, 300);
    }

    /**
     * TranslationY runs from the current offset to plus the measured height, and the view is then
     * set GONE.
     */
    public static void sildeOutToBottom(View view, int duration) {
        float start = ViewHelper.getTranslationY(view);
        Animator animator = ObjectAnimator.ofFloat(view, "TranslationY", start, view.getMeasuredHeight()).setDuration(duration);
        animator.addListener(new OutAnimatorListener(view));
        put(view, animator);
        animator.start();
    }


    public static void sildeInToLeft(View view) {
        sildeInToLeft(view, 300);
    }

    /**
     * A vector of -1 means a hidden view starts one width to the left of its resting place.
     */
    public static void sildeInToLeft(View view, int duration) {
        sildeInX(view, duration, -1, null);
    }

    public static void sildeInToRight(View view) {
        sildeInToRight(view, 300);
    }

    /**
     * A vector of 1 means a hidden view starts one width to the right.
     */
    public static void sildeInToRight(View view, int duration) {
        sildeInX(view, duration, 1, null);
    }


    public static void sildeInToTop(View view) {
        sildeInToTop(view, 300);
    }

    /**
     * A vector of -1 means a hidden view starts one height above its resting place.
     */
    public static void sildeInToTop(View view, int duration) {
        sildeInY(view, duration, -1, null);
    }

    /**
     * Same as the two-argument form, but the interpolator is applied to every animator this call
     * creates.
     */
    public static void sildeInToTop(View view, int duration, Interpolator interpolator) {
        sildeInY(view, duration, -1, interpolator);
    }

    public static void sildeInToBottom(View view) {
        sildeInToBottom(view, 300);
    }

    /**
     * A vector of 1 means a hidden view starts one height below its resting place.
     */
    public static void sildeInToBottom(View view, int duration) {
        sildeInY(view, duration, 1, null);
    }


    public static void sildeOutToTops(View... views) {
        sildeOutToTops(300, views);
    }

    /**
     * Every view is animated from the first view's current TranslationY to minus the first view's
     * measured height, so views of other sizes share those same numbers. Nothing here hides the
     * views afterwards, and ofFloats even makes each one VISIBLE. A null or empty array does
     * nothing.
     */
    public static void sildeOutToTops(int duration, View... views) {
        if (views == null || views.length == 0) return;
        View view = views[0];
        float start = ViewHelper.getTranslationY(view);
        AnimatorSet animatorSet=ofFloats(views, "TranslationY", duration, start, -view.getMeasuredHeight());
        animatorSet.start();
    }


    public static void sildeInToTops(View... views) {
        sildeInToTops(300, views);
    }

    /**
     * Passes -1 so hidden views enter from above.
     */
    public static void sildeInToTops(int duration, View... views) {
        sildeInsY(duration, -1, views);
    }

    /**
     * Chooses the start from the first view only, and all views get the same values. If that view
     * is measured and VISIBLE, each view moves from the first view's current offset to 0. If it is
     * measured and INVISIBLE, the start is vector times the width; for example, width 300 with
     * vector -1 gives -300 to 0. If the width is 0 or the view is GONE, the animation waits for a
     * layout pass.
     */
    public static void sildeInsX(int duration, int vector, View... views) {
        if (views == null || views.length == 0) return;
        final View view = views[0];
        int visibility = view.getVisibility();
        int width = view.getMeasuredWidth();
        if (width != 0 && visibility != View.GONE) {
            if (visibility == View.VISIBLE) {
                float start = ViewHelper.getTranslationX(view);
                ofFloats(views, "TranslationX", duration, start, 0).start();
            } else {
                ofFloats(views, "TranslationX", duration, vector * width, 0).start();
            }
        } else {
            // A GONE view has no usable size yet; the setVisibility call below asks for a layout
            // pass, and this callback then reads the new measured width.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = view.getMeasuredWidth();
                    ofFloats(views, "TranslationX", duration, vector * width, 0).start();
                    SDKVersionHelper.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                }
            });
        }
        // This runs in every branch, before any deferred callback fires; in the waiting branch it
        // is what gets the view laid out.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Vertical twin of sildeInsX, with the same three cases using the first view's measured height
     * and TranslationY.
     */
    public static void sildeInsY(int duration, int vector, View... views) {
        if (views == null || views.length == 0) return;
        final View view = views[0];
        int visibility = view.getVisibility();
        int heigth = view.getMeasuredHeight();
        if (heigth != 0 && visibility != View.GONE) {
            if (visibility == View.VISIBLE) {
                float start = ViewHelper.getTranslationY(view);
                ofFloats(views, "TranslationY", duration, start, 0).start();
            } else {
                ofFloats(views, "TranslationY", duration, vector * heigth, 0).start();
            }
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int heigth = view.getMeasuredHeight();
                    ofFloats(views, "TranslationY", duration, vector * heigth, 0).start();
                    SDKVersionHelper.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                }
            });
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one ObjectAnimator per object, all using the same values and duration. Each animator
     * is stored under its own object, which replaces any earlier tracked animator, and gets a
     * SimpleAnimatorListener. View targets are made VISIBLE at once. The returned set plays them
     * together but is not started; the caller must start it.
     */
    public static AnimatorSet ofFloats(Object[] objects, String propertyName, int duration, float... values) {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> list = new ArrayList<>();
        for (Object obj : objects) {
            Animator animator = ObjectAnimator.ofFloat(obj, propertyName, values).setDuration(duration);
            animator.addListener(new SimpleAnimatorListener(obj));
            put(obj, animator);
            list.add(animator);
            if (obj instanceof View) {
                ((View) obj).setVisibility(View.VISIBLE);
            }
        }
        animatorSet.playTogether(list);
        return animatorSet;
    }

    /**
     * Handles one view the same way as sildeInsX, with an optional interpolator (null keeps the
     * animator's default). For example, an INVISIBLE view 200 px wide with vector 1 moves from 200
     * to 0, entering from the right.
     */
    public static void sildeInX(final View view, final int duration, final int vector, final Interpolator interpolator) {
        int visibility = view.getVisibility();
        int width = view.getMeasuredWidth();
        if (width != 0 && visibility != View.GONE) {
            // A visible view continues from wherever it is. A slide-in that interrupts a slide-out
            // therefore reverses smoothly instead of jumping to the edge, and put strips the
            // slide-out's GONE listener.
            if (visibility == View.VISIBLE) {
                float start = ViewHelper.getTranslationX(view);
                Animator animator = ObjectAnimator.ofFloat(view, "TranslationX", start, 0).setDuration(duration);
                animator.addListener(new SimpleAnimatorListener(view));
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                put(view, animator);
                animator.start();
            } else {
                Animator animator = ObjectAnimator.ofFloat(view, "TranslationX", vector * width, 0).setDuration(duration);
                animator.addListener(new SimpleAnimatorListener(view));
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                put(view, animator);
                animator.start();
            }
        } else {
            // The view has not been measured or is GONE, so the width is read only after the next
            // global layout. The animation always starts from the hidden edge.
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = view.getMeasuredWidth();
                    Animator animator = ObjectAnimator.ofFloat(view, "TranslationX", vector * width, 0).setDuration(duration);
                    animator.addListener(new SimpleAnimatorListener(view));
                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }
                    put(view, animator);
                    animator.start();
                    SDKVersionHelper.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                }
            });
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Vertical twin of sildeInX, using the measured height and TranslationY. The cases and the
     * interpolator handling are the same.
     */
    public static void sildeInY(final View view, final int duration, final int vector, final Interpolator interpolator) {
        int visibility = view.getVisibility();
        int heigth = view.getMeasuredHeight();
        if (heigth != 0 && visibility != View.GONE) {
            if (visibility == View.VISIBLE) {
                float start = ViewHelper.getTranslationY(view);
                Animator animator = ObjectAnimator.ofFloat(view, "TranslationY", start, 0).setDuration(duration);
                animator.addListener(new SimpleAnimatorListener(view));
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                put(view, animator);
                animator.start();
            } else {
                Animator animator = ObjectAnimator.ofFloat(view, "TranslationY", vector * heigth, 0).setDuration(duration);
                animator.addListener(new SimpleAnimatorListener(view));
                if (interpolator != null) {
                    animator.setInterpolator(interpolator);
                }
                put(view, animator);
                animator.start();
            }
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int heigth = view.getMeasuredHeight();
                    Animator animator = ObjectAnimator.ofFloat(view, "TranslationY", vector * heigth, 0).setDuration(duration);
                    animator.addListener(new SimpleAnimatorListener(view));
                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }
                    put(view, animator);
                    animator.start();
                    SDKVersionHelper.removeOnGlobalLayoutListener(view.getViewTreeObserver(), this);
                }
            });
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * On end or cancel, drops the map entry for its target so the map does not keep finished
     * animators; the start and repeat callbacks do nothing.
     */
    static class SimpleAnimatorListener implements Animator.AnimatorListener {

        /**
         * The map key that this listener removes; it is the same object the animator was stored
         * under.
         */
        Object object;

        public SimpleAnimatorListener(Object object) {
            this.object = object;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // remove does nothing for a missing key, so an end callback that follows a cancel, or
            // that comes after put replaced the entry, is harmless.
            remove(object);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            remove(object);
        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Adds a last step that sets the view GONE once the animation ends; the slide-out helpers and
     * startHide use it.
     */
    static class OutAnimatorListener extends SimpleAnimatorListener {
        View view;

        public OutAnimatorListener(View view) {
            super(view);
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // The map entry is dropped before the view is hidden.
            super.onAnimationEnd(animator);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the view VISIBLE when the animation starts; startShow uses this so that an INVISIBLE
     * or GONE view can fade in.
     */
    static class InAnimatorListener extends SimpleAnimatorListener {
        View view;

        public InAnimatorListener(View view) {
            super(view);
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animator animator) {
            super.onAnimationStart(animator);
            view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Rotates relative to the current angle using the library's default duration, and is not
     * stored in the map. For example, a view at 90 with dtRotation 45 turns from 90 to 135.
     */
    public static void startRotation(View view, float dtRotation) {
        float nowR = ViewHelper.getRotation(view);
        ObjectAnimator.ofFloat(view, "rotation", nowR, nowR + dtRotation).start();
    }


    /**
     * Same relative rotation, with an explicit duration and a delay before it starts.
     */
    public static void startRotation(View view, float dtRotation, long duration, long startDelay) {
        float nowR = ViewHelper.getRotation(view);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", nowR, nowR + dtRotation).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.start();
    }
    /**
     * The repeat count adds extra passes, so times 2 gives three passes in total. Each pass
     * restarts from nowR to nowR + dtRotation, and with 360 and a linear interpolator this looks
     * like a steady spin. The animator is stored in the map, so cancel(view) can stop it.
     */
    public static void startRotation(View view, float dtRotation, long duration, long startDelay,int times) {
        float nowR = ViewHelper.getRotation(view);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", nowR, nowR + dtRotation).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setRepeatCount(times);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.addListener(new SimpleAnimatorListener(view));
        put(view, objectAnimator);
        objectAnimator.start();
    }

    /**
     * Uses a default duration of 300 ms.
     */
    public static void startShow(View view) {
        startShow(view, 300);
    }

    /**
     * Does nothing when the view is already fully opaque and VISIBLE. Otherwise it fades from the
     * current alpha to 1; for example, alpha 0.4 on an INVISIBLE view goes from 0.4 to 1, and
     * InAnimatorListener shows the view at the start. A GONE view with alpha 1 still gets an
     * animator from 1 to 1, and that animator's start is what makes the view visible.
     */
    public static void startShow(View view, long duration) {
        float alpha = ViewHelper.getAlpha(view);
        if (alpha < 1 || view.getVisibility() != View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 1.0f).setDuration(duration);
            animator.addListener(new AnimUtils.InAnimatorListener(view));
            AnimUtils.put(view, animator);
            animator.start();
        }
    }

    /**
     * Uses a default duration of 300 ms.
     */
    public static void startHide(View view) {
        startHide(view, 300);
    }

    /**
     * Runs only for a VISIBLE view with alpha above 0. It fades to 0 and then sets the view GONE,
     * leaving alpha at 0, so a later startShow starts from 0.
     */
    public static void startHide(View view, long duration) {
        float alpha = ViewHelper.getAlpha(view);
        if (alpha > 0 && view.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha, 0).setDuration(duration);
            animator.addListener(new AnimUtils.OutAnimatorListener(view));
            AnimUtils.put(view, animator);
            animator.start();
        }
    }

    /**
     * Two independent, untracked animators move scaleX and scaleY from their current values to the
     * same target, using the default duration.
     */
    public static void startScale(View view, float toScale) {
        ObjectAnimator.ofFloat(view, "scaleX", ViewHelper.getScaleX(view), toScale).start();
        ObjectAnimator.ofFloat(view, "scaleY", ViewHelper.getScaleY(view), toScale).start();
    }
    /**
     * Same as the two-argument form, with a shared duration, delay and interpolator applied to
     * both axes.
     */
    public static void startScale(View view, float toScale,long duration, long startDelay,Interpolator setInterpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", ViewHelper.getScaleX(view), toScale).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(setInterpolator);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", ViewHelper.getScaleY(view), toScale).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(setInterpolator);
        objectAnimator.start();
    }
    /**
     * Both axes start from fromScale, whatever the view's current scale is.
     */
    public static void startScale(View view, float fromScale, float toScale) {
        ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale).start();
        ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale).start();
    }

    /**
     * Explicit start and target for both axes, with a shared duration, delay and interpolator.
     */
    public static void startScale(View view, float fromScale, float toScale,long duration, long startDelay,Interpolator setInterpolator) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "scaleX", fromScale, toScale).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(setInterpolator);
        objectAnimator.start();
        objectAnimator = ObjectAnimator.ofFloat(view, "scaleY", fromScale, toScale).setDuration(duration);
        objectAnimator.setStartDelay(startDelay);
        objectAnimator.setInterpolator(setInterpolator);
        objectAnimator.start();
    }
    /**
     * Moves translationY from fromY to 0 with default settings; the animator is not tracked.
     */
    public static void startFromY(View view, float fromY) {
        ObjectAnimator.ofFloat(view, "translationY",  fromY, 0).start();
    }

    /**
     * Always starts at offset 0, not at the view's current translation.
     */
    public static void startToY(View view, float toY) {
        ObjectAnimator.ofFloat(view, "translationY", 0, toY).start();
    }

    /**
     * Animates the absolute x and y properties, using index 0 for x and index 1 for y. Both
     * animators share the same duration and default interpolator, so the path is a straight line.
     */
    public static void parabola2(View view, int[] startP, int endP[], int duration) {
        Animator animatorX = ObjectAnimator.ofFloat(view, "x", startP[0], endP[0]);
        Animator animatorY = ObjectAnimator.ofFloat(view, "y", startP[1], endP[1]);
        animatorY.setDuration(duration);
        animatorX.setDuration(duration);
        animatorY.start();
        animatorX.start();
    }

    /**
     * Uses the older TranslateAnimation, whose offsets are relative to the view's laid-out
     * position. X follows an accelerate curve while Y is linear, which bends the path. For
     * example, from {0,0} to {100,100}, at half time y is 50 but x is only 25. The AnimationSet is
     * built with false, so each child keeps its own interpolator, while the set's duration applies
     * to both.
     */
    public static void parabola(final View view, int[] startP, int endP[], int duration) {
        TranslateAnimation translateAnimationX = new TranslateAnimation(startP[0], endP[0],
                0, 0);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
                startP[1], endP[1]);
        translateAnimationX.setFillAfter(true);
        translateAnimationX.setRepeatCount(0);
        translateAnimationY.setFillAfter(true);
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setInterpolator(new LinearInterpolator());
        AnimationSet flySet = new AnimationSet(false);
        flySet.addAnimation(translateAnimationX);
        flySet.addAnimation(translateAnimationY);
        flySet.setDuration(duration);
        // Because the set does not fill after, the view snaps back once the animation finishes,
        // and the listener then sets it GONE.
        flySet.setFillAfter(false);
        view.startAnimation(flySet);
        flySet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(final Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                view.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Defaults to a 300 ms delay and a 1000 ms duration.
     */
    public static void startNemScrollInt(TextView view, int start, int nem) {
        startNemScrollInt(view, start, nem, 300, 1000);
    }

    /**
     * Same as the short form, but with an explicit delay and duration and no interpolator.
     */
    public static void startNemScrollInt(final TextView view, int start, int nem, int startDelay, int duration) {
        startNemScrollInt(view, start, nem, startDelay, duration, null);
    }

    /**
     * If the start equals the target, the text is set at once and no animator is created.
     */
    public static void startNemScrollInt(final TextView view, int start, int nem, int startDelay, int duration, Interpolator interpolator) {

        if (start == nem) {
            view.setText(nem + "");
            return;
        }

        // The evaluator reads the boxed values back from their strings and truncates to an int.
        // For example, from 0 to 10 at fraction 0.55 the value is (int) 5.5, which is 5.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                int start = Integer.parseInt(startValue.toString());
                int end = Integer.parseInt(endValue.toString());
                int ee = (int) (start + (end - start) * fraction);
                return ee;
            }
        }, start, nem);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.start();
    }


    /**
     * Defaults to a 300 ms delay and a 1000 ms duration.
     */
    public static void startNemScrollDouble(TextView view, double start, double nem, DecimalFormat decimalFormat) {
        startNemScrollDouble(view, start, nem, 300, 1000, decimalFormat);
    }

    /**
     * Same as the short form, with an explicit delay and duration and no interpolator.
     */
    public static void startNemScrollDouble(TextView view, double start, double nem, int startDelay, int duration, DecimalFormat decimalFormat) {
        startNemScrollDouble(view, start, nem, startDelay, duration, null, decimalFormat);
    }

    /**
     * BigDecimal compares the exact double values; when they are equal, the target is formatted
     * and shown at once with no animation.
     */
    public static void startNemScrollDouble(final TextView view, double start, double nem, int startDelay, int duration, Interpolator interpolator, final DecimalFormat decimalFormat) {

        BigDecimal data1 = new BigDecimal(start);
        BigDecimal data2 = new BigDecimal(nem);
        if (data1.compareTo(data2) == 0) {
            view.setText(decimalFormat.format(nem));
            return;
        }

        // Interpolates linearly in double precision. For example, from 1.0 to 2.0 at fraction 0.25
        // the value is 1.25, which a "0.00" format displays as 1.25.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                double start = Double.parseDouble(startValue.toString());
                double end = Double.parseDouble(endValue.toString());
                double ee = start + (end - start) * fraction;
                return ee;
            }
        }, start, nem);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every frame is passed through the caller's DecimalFormat, so rounding and
                // grouping follow that format.
                view.setText(decimalFormat.format(animation.getAnimatedValue()));
            }
        });
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration);
        if (interpolator != null) {
            valueAnimator.setInterpolator(interpolator);
        }
        valueAnimator.start();
    }

    /**
     * Shows the view, then drops it from one screen height above its place
     * (SystemConfig.getScreenHeight) down to midY below it. The fall accelerates over 500 ms while
     * alpha goes from 0 to 1. From 500 to 700 ms it moves back up to 0 linearly. Rotation tilts 0
     * to 1 degree from 300 to 500 ms, then returns to 0 from 500 to 700 ms. All five animators are
     * joined with with(), so their start delays alone set this order. The caller's listener is
     * attached to the whole set.
     */
    public static void gravityDown(View view, Animator.AnimatorListener animatorListener) {
        view.setVisibility(View.VISIBLE);
        int startY = SystemConfig.getScreenHeight(view.getContext());
        int midY = SystemConfig.dip2px(view.getContext(), 20);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(view, "translationY", -startY, midY);
        translationY1.setInterpolator(accelerateInterpolator);
        translationY1.setDuration(500);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        alpha.setInterpolator(accelerateInterpolator);
        alpha.setDuration(500);
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(view, "rotation", 0, 1);
        rotation1.setInterpolator(accelerateInterpolator);
        rotation1.setDuration(200);
        rotation1.setStartDelay(300);

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(view, "translationY", midY, 0);
        translationY2.setInterpolator(linearInterpolator);
        translationY2.setDuration(200);
        translationY2.setStartDelay(500);
        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(view, "rotation", 1, 0);
        rotation2.setInterpolator(linearInterpolator);
        rotation2.setDuration(200);
        rotation2.setStartDelay(500);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.play(translationY1).with(alpha).with(rotation1).with(translationY2).with(rotation2);
        animatorSet.start();

    }

    /**
     * Dips the view down to midY while tilting 1 degree over the first 400 ms. From 400 to 800 ms
     * it accelerates up to minus the screen height while fading to alpha 0, and the rotation
     * returns to 0 within 300 ms of that phase. The view is not set GONE; it is left off-screen
     * and transparent, and the caller's listener on the set is the place to react when it ends.
     */
    public static void gravityUp(View view, final Animator.AnimatorListener animatorListener) {
        int startY = SystemConfig.getScreenHeight(view.getContext());
        int midY = SystemConfig.dip2px(view.getContext(), 20);
        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(view, "translationY", 0, midY);
        translationY1.setInterpolator(linearInterpolator);
        translationY1.setDuration(400);
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(view, "rotation", 0, 1);
        rotation1.setInterpolator(linearInterpolator);
        rotation1.setDuration(400);

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(view, "translationY", midY, -startY);
        translationY2.setInterpolator(accelerateInterpolator);
        translationY2.setDuration(400);
        translationY2.setStartDelay(400);
        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(view, "rotation", 1, 0);
        rotation2.setInterpolator(accelerateInterpolator);
        rotation2.setDuration(300);
        rotation2.setStartDelay(400);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        alpha.setInterpolator(accelerateInterpolator);
        alpha.setDuration(400);
        alpha.setStartDelay(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(animatorListener);
        animatorSet.play(translationY1).with(rotation1).with(translationY2).with(rotation2).with(alpha);
        animatorSet.start();
    }
}
