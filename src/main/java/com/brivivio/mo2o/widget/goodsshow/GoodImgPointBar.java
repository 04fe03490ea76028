/*
 * A vertical column of page indicator points for an item: one point per image, then a
 * double-height point for the description page and a point with its own background for the match
 * page. setData numbers these extra points after the images. setIndex then slides the bar out when
 * the description page is entered and back in on any other page.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import appframe.utils.AnimUtils;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.widget.goodsshow.view.PointsView;

public class GoodImgPointBar extends PointsView {
	ItemColor itemColor;
	/**
	 * Both indices stay at -1 when the item lacks that page, so no point or index matches them.
	 */
	int htmlIndex = -1;
	int dpIndex = -1;

	public GoodImgPointBar(Context context) {
		this(context, null);

	}

	public GoodImgPointBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

	}

	/**
	 * 设置数据
	 * 
	 * @param itemColor
	 */
	public void setData(ItemColor itemColor) {
		// Passing the same item instance again keeps the existing points.
		if (this.itemColor != null && this.itemColor == itemColor)
			return;
		htmlIndex = -1;
		dpIndex = -1;
		this.itemColor = itemColor;
		// For example, 3 images with a description and a match give htmlIndex 4, dpIndex 5 and 5
		// points; with only a match, dpIndex is 4 and there are 4 points.
		int nem = this.itemColor.getImgNem();
		if (this.itemColor.isShowDesc())
			htmlIndex = ++nem;

		if (this.itemColor.getIsMatch1() > 0)
			dpIndex = ++nem;
		setNem(nem);
	}

	@Override
	public View onAddPoint(ImageView pointView, int index) {
		if (index == htmlIndex) {
			// Keeps the point's width and margins but doubles its height; the point must already
			// carry LinearLayout params.
			LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) pointView.getLayoutParams();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					tempParams.width, tempParams.height * 2);
			params.setMargins(tempParams.leftMargin, tempParams.topMargin,
					tempParams.rightMargin, tempParams.bottomMargin);
			pointView.setLayoutParams(params);
		} else if (index == dpIndex)
			/**
			 * 陪衬
			 */
			pointView.setBackgroundResource(R.drawable.ic_goods_show_dp);
		return pointView;
	}
	
	/**
	 * 设置进入陪衬
	 */
	public void setDpIndex(){
		// setIndex takes an index one below the stored point number, so dpIndex 5 selects index 4.
		setIndex(dpIndex-1);
	}
	
	/**
	 * 设置进入HTML
	 */
	public void setHtmlIndex(){
		setIndex(htmlIndex-1);
	}
	
	/**
	 * 当前进入
	 */
	@Override
	public void setIndex(int index){
		super.setIndex(index);
		/**
		 * 检测隐藏显示
		 */
		if(index== htmlIndex-1){
			hide();
		} else{
			show();
		}
	}
	
	/**
	 * 动画显示
	 */
	public void show(){
		AnimUtils.sildeInToLeft(this);
	}

	/**
	 * 动画隐藏
	 */
	public void hide(){
		AnimUtils.sildeOutToLeft(this);
	}
}
