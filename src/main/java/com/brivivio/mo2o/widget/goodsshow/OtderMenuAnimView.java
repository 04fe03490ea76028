/*
 * An AnimMenuLayout that floats above the window through FloatViewUtil. showFromTarget attaches it
 * to the decor view before the open animation. The end of the close animation removes the floating
 * views. A click anywhere on the layout closes it back toward its target.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import appframe.utils.FloatViewUtil;
import appframe.view.AnimMenuLayout;

import com.nineoldandroids.animation.Animator;

public class OtderMenuAnimView extends AnimMenuLayout {

    FloatViewUtil floatViewUtil;

    public OtderMenuAnimView(Context context) {
        this(context, null);
    }

    public OtderMenuAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        floatViewUtil = new FloatViewUtil(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideToTarget();
            }
        });
    }

    @Override
    public void showFromTarget(View targetView) {
        // The background animation is set up on the decor view before attaching and before super
        // starts the open animation.
        initShowBgAnim(floatViewUtil.getDecorView());
        floatViewUtil.attachToWindow(this);
        super.showFromTarget(targetView);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs after both opening and closing, and detaches only once the menu is closed.
        if (!isOpen())
            floatViewUtil.detachedAllFromWindow();
    }
}
