/*
 * A pager adapter for a looping ad banner. It reports a near-endless page count and maps each page
 * position onto the ad list by modulo. For each page it builds a new image or video cell and hands
 * that cell the listener. The listener must therefore be set before pages are built.
 */
package com.brivivio.mo2o.widget.main.mainad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import appframe.view.viewpager.HasCachePageAdapter;

import com.brivivio.mo2o.model.mian.advert.AdData;
import com.brivivio.mo2o.widget.main.mainad.interf.OnADCellListener;
import com.brivivio.mo2o.widget.main.mainad.view.ADImageCell;
import com.brivivio.mo2o.widget.main.mainad.view.ADVideoCell;

import java.util.List;

/**
 * 广告页适配器
 */
public class ADCellAdapter extends HasCachePageAdapter {
	private OnADCellListener onADCellListener;
	List<AdData> datas;
	/**
	 * 视频播放控件
	 */
	ADVideoCell pVideoView;

	public ADCellAdapter( List<AdData> datas) {
		super();
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// Makes swiping seem endless; with 3 ads, position 7 shows ad 7 % 3 = 1.
		return Integer.MAX_VALUE;
	}

	@Override
	public View getView(ViewGroup container, View cacheView, int position) {
		View contentView = null;
		// The list must not be empty, because the modulo divides by its size.
		AdData bannerImage = datas.get(position % datas.size());

		Context context = container.getContext();

		// cacheView is not reused, so each call builds a new cell. Media type "1" gives an image,
		// "2" a video, and anything else a blank placeholder.
		if (bannerImage.get_media_type().equalsIgnoreCase("1")) {
			ADImageCell imgView1 = new ADImageCell(context);
			imgView1.setOnADCellListener(onADCellListener);
			imgView1.setAdData(bannerImage);
			contentView = imgView1;
		} else if (bannerImage.get_media_type().equalsIgnoreCase("2")) {
			ADVideoCell mAdVideoCell = new ADVideoCell(context);
			mAdVideoCell.setOnADCellListener(onADCellListener);
			mAdVideoCell.setAdData(bannerImage);
			contentView = mAdVideoCell;
		} else {
			contentView = new View(context);
		}

		return contentView;
	}


	public List<AdData> getDatas() {
		return datas;
	}

	/**
	 * 视频播放控件
	 */
	public ADVideoCell getpVideoView() {
		return pVideoView;
	}

	public void setOnADCellListener(OnADCellListener onADCellListener) {
		this.onADCellListener = onADCellListener;
	}
}
