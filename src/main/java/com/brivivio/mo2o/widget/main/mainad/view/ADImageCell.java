/*
 * Image view showing one ad: setAdData loads the ad's image into itself and keeps the AdData, and
 * each click forwards that AdData to the registered OnADCellListener, if one is set.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brivivio.mo2o.model.mian.advert.AdData;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.widget.main.mainad.interf.OnADCellListener;

/**
 * 单条Cell
 */

public class ADImageCell extends ImageView implements View.OnClickListener {
    AdData adData;

    public ADImageCell(Context context) {
        this(context, null);
    }


    public ADImageCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // FIT_XY stretches the image to the view's exact bounds, ignoring its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
        // The cell is its own click listener, so onClick below handles every tap on it.
        setOnClickListener(this);
    }

    private OnADCellListener onADCellListener;

    public void setOnADCellListener(OnADCellListener onADCellListener) {
        this.onADCellListener = onADCellListener;
    }


    public void setAdData(AdData adData) {
        this.adData = adData;
        // The image source is the ad's get_ad_code value, handed to GlideUtil together with this
        // view as the target.
        GlideUtil.loadImage(adData.get_ad_code(), this);
    }


    @Override
    public void onClick(View v) {
        // Without a listener, clicks are silently ignored; adData may still be null if setAdData
        // was never called.
        if (onADCellListener != null) {
            onADCellListener.onADClick(v, adData);

        }
    }


}
