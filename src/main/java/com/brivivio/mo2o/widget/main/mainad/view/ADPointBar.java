/*
 * Indicator row of dots for the ad carousel: a PointsView forced to horizontal orientation with
 * its dots centred vertically.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brivivio.mo2o.widget.goodsshow.view.PointsView;

/**
 * 轮播图下的点
 */

public class ADPointBar extends PointsView {
    public ADPointBar(Context context) {
        this(context, null);
    }

    public ADPointBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }
}
