/*
 * Stacks the goods image pager above the match-goods view inside a BottomHideView. onMeasure
 * records the pager's size and the match view's height, passing that height on through setCevH,
 * and onLayout places the match view directly below the pager. Selecting the view requests match
 * data for the current item. isCanSliding blocks sliding from the top position until the item has
 * a match, the pager is on its last page, any web page has reached its bottom, and the image is
 * not zoomed.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import appframe.view.CacheWebView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.widget.goodsshow.view.BottomHideView;

/**
 * 下拉详情
 */

public class GoodPageView extends BottomHideView {
	int cevH = 0;
	int w = 0;
	ItemColor itemColor;
	GoodImgPager goodImgPager;
	int h = 0;
	MatchGoodsView matchGoodsView;

	public GoodPageView(Context context) {
		this(context, null);
	}

	public GoodPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_goods_detiled_pager, this, true);
		goodImgPager = (GoodImgPager) findViewById(R.id.goods_img_pager);
		matchGoodsView = (MatchGoodsView) findViewById(R.id.macth_goods_view);
	}

	public void setData(ItemColor item, boolean keepImageIndex) {
		itemColor = item;
		// Keeps the item for isCanSliding and the match request, and forwards it to the pager.
		goodImgPager.setData(item, keepImageIndex);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		if (selected)
			/**
			 * 获取匹配
			 */
			matchGoodsView.requestData(itemColor);
	}

	@Override
	public boolean isCanSliding() {
		boolean flag = true;
		// Any scroll offset other than 0 always allows sliding, whatever the pager shows.
		if (getScrollY() == 0) {
			/**
			 * 如果没有陪衬,则不能滚动,flag=false
			 */
			if (!(itemColor.getIsMatch1() > 0)) {
				flag = false;
			} else {
				PagerAdapter pagerAdapter = goodImgPager.getAdapter();
				if (pagerAdapter != null
						&& goodImgPager.getCurrentItem() < pagerAdapter
								.getCount() - 1) {
					/**
					 * 如果不是最后一个图,则flag=false,不能滚动
					 */
					flag = false;
				} else {
					CacheWebView webGroup = goodImgPager.getWebGroup();
					// A web page that has not reached its bottom blocks sliding; with no web page,
					// only the zoom state is checked.
					if (webGroup != null && !webGroup.isGetBottom()) {
						/**
						 * 如果Web还没到尽头不能滚动,flag=false
						 */
						flag = false;
					} else if (goodImgPager.isFull()) {
						/**
						 * 如果是满图则不能滚动
						 */
						flag = false;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 重置方法
	 */
	public void reSet() {
		close();
	}

	/**
	 * 设置事件推送
	 * 
	 * @param onPageStatuListener
	 */
	public void setOnPageStatuListener(GoodImgPager.OnPageStatuListener onPageStatuListener) {
		goodImgPager.setOnPageStatuListener(onPageStatuListener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The pager's measured size is kept for onLayout, which does not use the parent's bounds.
		w = goodImgPager.getMeasuredWidth();
		h = goodImgPager.getMeasuredHeight();
		cevH = matchGoodsView.getMeasuredHeight();
		setCevH(cevH);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		goodImgPager.layout(0, 0, w, h);
		// The match view sits just below the pager; for example, with h 1000 and cevH 300 it spans
		// 1000 to 1300.
		matchGoodsView.layout(0, h, w, h+cevH);
	}
	
	public void destroy(){
		goodImgPager.destroy();
	}

}
