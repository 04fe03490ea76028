/*
 * Row of indicator dots, one ImageView per item, all sharing one LayoutParams of 6dp with 2dp
 * margins. setNem rebuilds the dots, and setIndex moves the selected state from the old dot to the
 * new one, so a selector drawable can show the current page.
 */
package com.brivivio.mo2o.widget.goodsshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;

public class PointsView extends LinearLayout
{

	public PointsView(Context context)
	{
		this(context, null);
	}

	public PointsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		size = SystemConfig.dip2px(context, 6.0F);
		margins = SystemConfig.dip2px(context, 2.0F);
		// Every dot gets this same instance, so setSize also changes dots that are already added.
		params = new LayoutParams(size, size);
		params.setMargins(margins, margins, margins, margins);
	}

	/**
	 * 游标当前位置index
	 */
	public int index = 0;
	/**
	 * 游标宽高
	 */
	public int size = 0;
	/**
	 * 游标间距
	 */
	public int margins = 0;

	public LayoutParams params;

	public void setSize(int size)
	{
		this.size = size;
		params.height = size;
		params.width = size;
	}

	private int imgId = R.drawable.ic_goods_show;

	public void setImgId(int imgId)
	{
		this.imgId = imgId;
	}

	public void setNem(int mDatas)
	{
		removeAllViews();
		// Reset so the next setIndex deselects a child that exists.
		index = 0;
		for (int j = 0; j < mDatas; j++)
			addPoint();
	}

	public void addPoint()
	{
		ImageView mImageView = new ImageView(getContext());
		mImageView.setBackgroundResource(imgId);
		mImageView.setLayoutParams(params);
		// onAddPoint gets the dot's 1-based position; subclasses can wrap or replace the view.
		addView(onAddPoint(mImageView, getChildCount() + 1));

	}

	public View onAddPoint(ImageView v, int index)
	{
		return v;
	}

	public void setIndex(int position)
	{
		int count = getChildCount();
		// Wraps positions from -count upward: with 5 dots, -1 → 4 and 5 → 0. Needs at least one
		// dot, because with none the modulo divides by zero.
		position = (position + count) % count;
		getChildAt(index).setSelected(false);
		index = position;
		getChildAt(index).setSelected(true);
	}
}
