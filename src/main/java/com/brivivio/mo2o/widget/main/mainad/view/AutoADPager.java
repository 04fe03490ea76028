/*
 * Auto-scrolling ad carousel: setData builds an ADCellAdapter from the ad list, passes it the
 * click listener, jumps to a start page far from zero and starts scrolling. While pages scroll,
 * the attached ADPointBar gets the current position. setAdPointBar must be called before setData,
 * because the dot count is only set inside setData.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.VideoView;

import appframe.view.AutoScrollViewPager;

import com.brivivio.mo2o.model.mian.advert.AdData;
import com.brivivio.mo2o.widget.main.mainad.ADCellAdapter;
import com.brivivio.mo2o.widget.main.mainad.interf.OnADCellListener;

import java.util.List;

/**
 * 自动滚动ViewPager
 */

public class AutoADPager extends AutoScrollViewPager {
    /**
     * Field not read or written anywhere in this class.
     */
    VideoView mVideoView;
    ADCellAdapter adCellAdapter;
    List<AdData> adDatas;
    ADPointBar adPointBar;

    public AutoADPager(Context context) {
        this(context, null);
    }

    public AutoADPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Interval value passed to the base AutoScrollViewPager's timer.
        setInterval(5000);

    }

    public AutoADPager setData(List<AdData> datas, OnADCellListener onADCellListener) {
        this.adDatas = datas;
        // A null or empty list leaves the pager untouched, which also keeps the division by
        // adDatas.size() below from dividing by zero.
        if (adDatas != null && !adDatas.isEmpty()) {
            if (adPointBar != null) {
                adPointBar.setNem(adDatas.size());
            }
            adCellAdapter = new ADCellAdapter(adDatas);
            adCellAdapter.setOnADCellListener(onADCellListener);
            setAdapter(adCellAdapter);
            // Start index is the largest multiple of the list size not above 2000, e.g. 3 ads:
            // 2000 / 3 = 666, times 3 = 1998, so the pager starts far from position 0 on a page
            // whose index is a multiple of the ad count.
            int index = ((2000) / adDatas.size()) * adDatas.size();
            setCurrentItem(index, false);
            setOnPageChangeListener(onPageChangeListener);
            startAutoScroll();
        }
        return this;
    }

    public void setAdPointBar(ADPointBar adPointBar) {
        this.adPointBar = adPointBar;
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (adPointBar != null) {
                // The raw pager position is passed as-is, not reduced modulo the ad count.
                adPointBar.setIndex(position);
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
