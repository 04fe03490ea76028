/*
 * Inflates a layout holding an AutoADPager and an ADPointBar and links the bar to the pager, so
 * callers only need getAdPager().setData(...) and getView().
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.R;

/**
 * 自动滚动的一行viewpager和indicatorbar
 */

public class MultiADCell {
    View viewGroup;
    AutoADPager adPager;

    public MultiADCell(Context context, ViewGroup parenet) {
        // attachToRoot is false: the parent only supplies layout params, and the caller must add
        // getView() to a container itself.
        viewGroup = LayoutInflater.from(context).inflate(R.layout.view_mult_ad_cell, parenet, false);
        adPager = (AutoADPager) viewGroup.findViewById(R.id.mult_ad_viewpager);
        ADPointBar adPointBar = (ADPointBar) viewGroup.findViewById(R.id.indicator_default);
        // The bar is linked here, before any setData call, so setData can set the dot count.
        adPager.setAdPointBar(adPointBar);
    }


    public View getView() {
        return viewGroup;
    }

    public AutoADPager getAdPager() {
        return adPager;
    }
}
