/*
 * Supplies one view and one grid location for each ad slot to an auto layout. getView keeps only
 * the enabled ads. More than one enabled ad gives a pager cell, exactly one gives an image or
 * video cell, and none gives a blank view. getItemLocation parses the slot's comma-separated
 * position style into grid fields. It also scales the slot's size and margins to this screen
 * through SizeIp5ToMyPhone. Clicks from every cell come back to onADClick, which starts navigation
 * through MainApplicationUtil.FuncTypeJump.
 */
package com.brivivio.mo2o.widget.main.mainad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.model.mian.advert.ADItem;
import com.brivivio.mo2o.model.mian.advert.AdData;
import com.brivivio.mo2o.model.mian.advert.AdPosition;
import com.brivivio.mo2o.utils.SizeIp5ToMyPhone;
import com.brivivio.mo2o.widget.main.mainad.adatper.LayoutAdapter;
import com.brivivio.mo2o.widget.main.mainad.interf.OnADCellListener;
import com.brivivio.mo2o.widget.main.mainad.view.ADCell;
import com.brivivio.mo2o.widget.main.mainad.view.ADImageCell;
import com.brivivio.mo2o.widget.main.mainad.view.ADVideoCell;
import com.brivivio.mo2o.widget.main.mainad.view.AutoLayoutView;
import com.brivivio.mo2o.widget.main.mainad.view.MultiADCell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainADAdapter extends LayoutAdapter implements OnADCellListener {

	List<ADItem> datas;
	Context context;
	SizeIp5ToMyPhone sizeIp5ToMyPhone;

	public MainADAdapter(Context context, List<ADItem> datas) {
		super();
		setDatas(datas);
		this.context = context;
		// Only the screen width is used for scaling.
		int[] screenSize = SystemConfig.getScreenSize(context);
		sizeIp5ToMyPhone = new SizeIp5ToMyPhone(screenSize[0]);
	}

	@Override
	public void onADClick(View view, AdData mAdData) {
		// Puts the ad's function type, related id and name under the keys funcType, cateId and
		// title.
		HashMap<String, String> intentData = new HashMap<>();
		intentData.put("funcType", mAdData.get_func_type());
		intentData.put("cateId", mAdData.get_related_id());
		intentData.put("title", mAdData.get_ad_name());
		MainApplicationUtil.FuncTypeJump(context, intentData);
	}

	@Override
	public int getCount() {
		// A null list reports zero items, and getItem, getView and getItemLocation then return
		// null.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas == null ? null : datas.get(position);
	}

	public List<ADItem> getDatas() {
		return datas;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setDatas(List<ADItem> datas) {
		this.datas = datas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (datas == null) {
			return null;
		}
		View contentView = null;
		ADItem itemAds = datas.get(position);
		Context context = parent.getContext();

		//筛选启用的广告
		List<AdData> ad_List_src = itemAds.getAd_List();
		// Filters into a new list, so the source list is not changed; a slot whose ads are all
		// disabled renders as a blank view.
		List<AdData> ad_List = new ArrayList<>();
		for (AdData tSrc : ad_List_src) {
			if (tSrc.isEnabled()) {
				ad_List.add(tSrc);
			}
		}

		if (ad_List.size() > 1) {
			// The pager gets this adapter as listener, so its clicks also reach onADClick.
			MultiADCell mADCell = new MultiADCell(context, parent);
			mADCell.getAdPager().setData(ad_List, this);
			contentView = mADCell.getView();
		} else if (ad_List.isEmpty()) {
			contentView = new View(context);
		} else {
			//只有一个广告
			AdData adData = ad_List.get(0);
			if (adData.get_media_type().equalsIgnoreCase("1")) {
				ADImageCell mAdImageCell = new ADImageCell(context);
				mAdImageCell.setOnADCellListener(this);
				mAdImageCell.setAdData(adData);
				contentView = mAdImageCell;
			} else if (adData.get_media_type().equalsIgnoreCase("2")) {
				ADVideoCell mAdVideoCell = new ADVideoCell(context);
				mAdVideoCell.setOnADCellListener(this);
				mAdVideoCell.setAdData(adData);
				contentView = mAdVideoCell;
			} else {
				contentView = new View(context);
			}

		}

		return contentView;
	}

	@Override
	public AutoLayoutView.ItemLocation getItemLocation(int position) {
		if (datas == null) {
			return null;
		}
		ADCell item = null;
		AdPosition ad_positionList = datas.get(position).getAd_PositionList();
		String position_style = ad_positionList.get_position_style();
		// Expects four comma-separated numbers. The first two are a 1-based row and column, turned
		// 0-based below; the last two are the row and column counts. For example "2,1,1,2" gives
		// row 1, column 0, 1 row and 2 columns.
		String[] positionGrids = position_style.split(",");
		double left_margin = ad_positionList.get_left_margin();
		double top_margin = ad_positionList.get_top_margin();
		double right_margin = ad_positionList.get_right_margin();
		double bottom_margin = ad_positionList.get_bottom_margin();
		double ad_width = ad_positionList.get_ad_width();
		double ad_height = ad_positionList.get_ad_height();

		// Returns the scaled width and height in that order; the margins are scaled one by one
		// with dToMyPhone.
		int[] sizeToMyPhone = sizeIp5ToMyPhone.sizeToMyPhone(ad_width, ad_height);

		item = new ADCell();
		item.setIndex(position);
		item.setRowNem(Integer.parseInt(positionGrids[0]) - 1);
		item.setColumnNem(Integer.parseInt(positionGrids[1]) - 1);
		item.setRowCount(Integer.parseInt(positionGrids[2]));
		item.setColumnCount(Integer.parseInt(positionGrids[3]));
		item.setWidth(sizeToMyPhone[0]);
		item.setHeight(sizeToMyPhone[1]);
		item.setLeftMargin(sizeIp5ToMyPhone.dToMyPhone(left_margin));
		item.setTopMargin(sizeIp5ToMyPhone.dToMyPhone(top_margin));
		item.setRightMargin(sizeIp5ToMyPhone.dToMyPhone(right_margin));
		item.setBottomMargin(sizeIp5ToMyPhone.dToMyPhone(bottom_margin));

		return item;
	}

}
