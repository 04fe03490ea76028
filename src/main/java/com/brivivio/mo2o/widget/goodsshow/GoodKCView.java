/*
 * A panel slides up from the bottom and lists an item's sizes as checkboxes so the user can pick
 * sizes for a shop stock lookup. Each check writes the selection into its ItemSize and into an
 * index set, and the set drives whether the submit button is enabled. Submitting joins the
 * selected size ids, stores the item in InvGoodUtils, opens the shop inventory screen and finishes
 * the current activity. An empty header a quarter of the screen tall sits above the list and
 * serves as the outside-click area.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import appframe.utils.AnimUtils;
import appframe.utils.SystemConfig;
import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activityhelper.goodinv.InvGoodUtils;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemSize;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoodKCView extends LinearLayout implements StandardAdapter.OnCreateViewListener,
		OnClickListener, CompoundButton.OnCheckedChangeListener {
	ListView limitListView;
	Button btnSbmit;
	StandardAdapter standardAdapte;
	ItemColor itemColor;
	/**
	 * Holds the list positions that are currently checked; hasSelect enables the submit button
	 * only when it is non-empty.
	 */
	Set<Integer> set = new HashSet<Integer>();
	/**
	 * Maps each checkbox to the row index it currently shows; recycled views are overwritten in
	 * CreateView, so each view maps to its latest row.
	 */
	HashMap<View, Object> tagMap = new HashMap<View, Object>();
	View view;

	public GoodKCView(Context context) {
		this(context, null);
	}

	public GoodKCView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoodKCView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_goods_kuchun,
				this, true);
		limitListView = (ListView) findViewById(R.id.list);
		btnSbmit = (Button) findViewById(R.id.btn_submit);
		standardAdapte = new StandardAdapter();
		standardAdapte.setOnCreateViewListener(this);
		limitListView.setAdapter(standardAdapte);
		// The header is a quarter of the screen height; for example, a 1920-pixel-high screen
		// gives 480 pixels.
		view = new View(getContext());
		view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				SystemConfig.getScreenSize(getContext())[1] / 4));
		limitListView.addHeaderView(view);
		limitListView.setVerticalScrollBarEnabled(true);
		btnSbmit.setOnClickListener(this);
	}

	/**
	 * 设置背景点击事件，实际是顶上那个view
	 * 
	 * @param onClickListener
	 */
	public void setOnOutsideClickListener(OnClickListener onClickListener) {
		view.setOnClickListener(onClickListener);
	}

	public void onClick(View v) {
		String sizes = getSelectSizes();
		// Without any selected size the click does nothing.
		if (!TextUtils.isEmpty(sizes)) {
			InvGoodUtils.itemColor = itemColor;
			HashMap<String, String> postdata = new HashMap<String, String>();
			postdata.put("goodsId", itemColor.getGoods_id());
			postdata.put("colorId", itemColor.getImg_color());
			postdata.put("sizeId", sizes);
			// After the jump, the current activity is finished with a slide transition, so the
			// context must be an Activity.
			MainApplicationUtil.getActivityJumpManager().gotoGoodsShopInv(
					getContext(), postdata);
			((Activity) getContext()).finish();
			((Activity) getContext()).overridePendingTransition(
					R.anim.slide_in_right, R.anim.slide_out_left_half);
		}
	}

	/**
	 * Joins the attribute ids of the selected sizes; for example, ids 12 and 15 build "12,15," and
	 * the trailing comma is cut to give "12,15". With no selection the result is "".
	 */
	private String getSelectSizes() {
		String size = "";
		for (Object str : standardAdapte.getData()) {

			ItemSize sizes = (ItemSize) str;
			if (sizes.isSelect())
				size = size + sizes.getGoods_attr_id() + ",";

		}

		if (!TextUtils.isEmpty(size)) {
			size = size.substring(0, size.length() - 1);
		}
		return size;
	}

	public void show(ItemColor itemColor, List<ItemSize> datas) {

		this.itemColor = itemColor;
		standardAdapte.setData(datas);
		// Refreshes the button from the set of checked positions.
		hasSelect();
		AnimUtils.sildeInToBottom(this, 500);

	}

	public void hide() {
		AnimUtils.sildeOutToBottom(this);
	}

	@Override
	public View CreateView(int index, View view, ViewGroup parent, List<?> data) {

		if (view == null)
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.item_size_kuichun, parent, false);
		CheckBox sizeItemView = (CheckBox) view;
		ItemSize item = (ItemSize) data.get(index);
		sizeItemView.setText(item.getAttr_value());
		// The listener is detached while the checked state is restored, so a recycled row does not
		// report its old state as a user change.
		sizeItemView.setOnCheckedChangeListener(null);
		sizeItemView.setChecked(item.isSelect());
		sizeItemView.setOnCheckedChangeListener(this);
		tagMap.put(sizeItemView, Integer.valueOf(index));
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			// Finds the row through tagMap and mirrors the new state into the ItemSize and the
			// set. If any step throws, the box is reverted with its listener detached, so the
			// revert does not call back here.
			int index = Integer.parseInt(tagMap.get(buttonView).toString());
			ItemSize item = (ItemSize) standardAdapte.getItem(index);
			item.setSelect(isChecked);
			if (isChecked)
				set.add(Integer.valueOf(index));
			else
				set.remove(Integer
						.valueOf(index));
		} catch (Exception e) {
			buttonView.setOnCheckedChangeListener(null);
			buttonView.setChecked(!isChecked);
			buttonView.setOnCheckedChangeListener(this);
		}
		hasSelect();
	}

	/**
	 * 判断是否选择
	 */
	private void hasSelect() {
		if (set.size() > 0) {
			btnSbmit.setEnabled(true);
			btnSbmit.setText(getContext().getString(R.string.confirm));
		} else {
			btnSbmit.setEnabled(false);
			btnSbmit.setText(getContext().getString(
					R.string.others_tips_choose_one));
		}
	}

}
