/*
 * Groups the color variants of one goods item and tracks the current one through colorIndex.
 * Callers set colorIndex, functype and showMatch, then read the current variant through
 * getNowColorItem.
 */
package com.brivivio.mo2o.model.goodsdetail;

import java.util.List;

public class ItemGoods {
	private String goodsId;
	private String goodsName;
	private List<ItemColor> dataList;

	private int colorIndex = 0;
	private String functype = "";
	private boolean showMatch = true;

	public List<ItemColor> getDataList() {
		return dataList;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public int getColorIndex() {
		return colorIndex;
	}

	public void setColorIndex(int colorIndex) {
		this.colorIndex = colorIndex;
	}

	/**
	 * Returns null when colorIndex is outside 0..size-1, e.g. index 3 with three colors. Otherwise
	 * it writes functype into the chosen ItemColor and, if showMatch is false, sets both match
	 * flags to 0, a change that stays on that object.
	 */
	public ItemColor getNowColorItem() {

		ItemColor mItemColor;
		if (colorIndex >= 0 && colorIndex < dataList.size()) {

			mItemColor = dataList.get(colorIndex);
			mItemColor.setFunctype(functype);

			if (!showMatch) {
				mItemColor.setIsMatch1(0);
				mItemColor.setIsMatch2(0);
			}
		} else {
			mItemColor = null;

		}
		return mItemColor;
	}

	public String getFunctype() {
		return functype;
	}

	public void setFunctype(String functype) {
		this.functype = functype;
	}

	public void setShowMatch(boolean showMatch) {
		this.showMatch = showMatch;
	}
}
