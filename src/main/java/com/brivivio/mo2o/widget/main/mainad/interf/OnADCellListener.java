/*
 * Callback that gets the clicked view together with the AdData behind it.
 */
package com.brivivio.mo2o.widget.main.mainad.interf;

import android.view.View;

import com.brivivio.mo2o.model.mian.advert.AdData;

/**
 * adcell 的单击事件
 */

public interface OnADCellListener {
    void onADClick(View view, AdData adData);

}
