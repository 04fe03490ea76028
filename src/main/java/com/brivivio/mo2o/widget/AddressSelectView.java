/*
 * Three linked wheels for province, city and district. load fetches a flat region list and parses
 * it on the UI thread. Grade "1" entries go into arrProvList and every other entry is grouped by
 * parent id. The wheels are filled and preselected from ids given through setProvId, setCityId and
 * setDistId. Later selections refill the lower wheels 400 ms after the wheel settles, and the
 * getters read back the selected items.
 */
package com.brivivio.mo2o.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.StandardAdapter;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.adds.AddsData;
import com.brivivio.mo2o.model.adds.ItemAdds;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.wheelView.TosAdapterView;
import com.brivivio.mo2o.widget.wheelView.TosGallery;
import com.brivivio.mo2o.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSelectView extends LinearLayout {

	WheelView provWheel;
	NumberAdapter provAdapter;
	WheelView cityWheel;
	NumberAdapter cityAdapter;
	WheelView distWheel;
	NumberAdapter distAdapter;
	/**
	 * Both stay null until a successful load; each groups list holds children in response order
	 * and always has at least one entry.
	 */
	public ArrayList<ItemAdds> arrProvList = null;
	public HashMap<String, List<ItemAdds>> groups = null;

	public AddressSelectView(Context context) {
		this(context, null);
	}

	public AddressSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AddressSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Preselection ids must be set before load; they are cleared after a successful parse, so a
	 * later load starts at the first entries.
	 */
	private String provId = "";
	private String cityId = "";
	private String distId = "";

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_address_select,
				this, true);
		provWheel = (WheelView) this.findViewById(R.id.drpProv);
		cityWheel = (WheelView) this.findViewById(R.id.drpCity);
		distWheel = (WheelView) this.findViewById(R.id.drpDist);

		provAdapter = new NumberAdapter();
		cityAdapter = new NumberAdapter();
		distAdapter = new NumberAdapter();

		provWheel.setAdapter(provAdapter);
		cityWheel.setAdapter(cityAdapter);
		distWheel.setAdapter(distAdapter);
	}

	public void load() {
		// The continuation runs on the UI thread because parsing fills the wheels.
		Mo2oRequestUtil.getInstance(getContext()).getAddressList()
				.continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						if (data != null) {
							getAddressListOK(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * 获取地址成功
	 */
	private void getAddressListOK(String jsonStr) throws Exception {
		AddsData addsData = GsonUtil.getObject(jsonStr, AddsData.class);
		// On a failed response nothing changes, and the preselection ids are kept.
		if (addsData.isSucceed()) {
			int provIndex = 0;
			int cityIndex = 0;
			int distIndex = 0;
			arrProvList = new ArrayList<ItemAdds>();
			groups = new HashMap<String, List<ItemAdds>>();
			List<ItemAdds> itemAddsList = addsData.getData();
			int n = itemAddsList.size();
			for (int i = 0; i < n; i++) {
				ItemAdds itemAdds = itemAddsList.get(i);
				String level = itemAdds.getRegion_grade();
				if (level.equalsIgnoreCase("1")) {
					if (provId.equalsIgnoreCase(itemAdds.getRegion_id())) {
						// Taking the size before add gives the index this entry will occupy.
						provIndex = arrProvList.size();
					}
					arrProvList.add(itemAdds);
				} else {
					String pid = itemAdds.getParentId();
					List<ItemAdds> group;
					if (groups.containsKey(pid)) {
						group = groups.get(pid);
					} else {
						group = new ArrayList<ItemAdds>();
						groups.put(pid, group);
					}

				
					String pId = itemAdds.getParentId();
					String rId = itemAdds.getRegion_id();
					// A child is the chosen city when its parent is the chosen province, and the
					// chosen district when its parent is the chosen city; the index is its place
					// inside its own group.
					if (provId.equalsIgnoreCase(pId)
							&& cityId.equalsIgnoreCase(rId)) {
						cityIndex = group.size();
					} else if (cityId.equalsIgnoreCase(pId)
							&& distId.equalsIgnoreCase(rId)) {
						distIndex = group.size();
					}
					group.add(itemAdds);
				}
			}

			provAdapter.setData(arrProvList);
			// With no grade "1" entries this get throws, and the exception leaves httpThen.
			ItemAdds itemAdds = arrProvList.get(provIndex);
			String aid = itemAdds.getRegion_id();
			if (groups.containsKey(aid)) {
				List<ItemAdds> group = groups.get(aid);
				cityAdapter.setData(group);
				ItemAdds itemAdds2 = group.get(cityIndex);
				String aid2 = itemAdds2.getRegion_id();
				if (groups.containsKey(aid2)) {
					distAdapter.setData(groups.get(aid2));
				}
			}

			// Listeners are attached only after the data and initial selections are in place; the
			// district wheel gets none since nothing depends on it.
			provWheel.setSelection(provIndex, true);
			cityWheel.setSelection(cityIndex, true);
			distWheel.setSelection(distIndex, true);
			provWheel.setOnItemSelectedListener(onItemSelectedListener1);
			cityWheel.setOnItemSelectedListener(onItemSelectedListener2);

			provId = "";
			cityId = "";
			distId = "";
		}
	}

	TosAdapterView.OnItemSelectedListener onItemSelectedListener1 = new TosAdapterView.OnItemSelectedListener() {

		Runnable runnable;

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view,
				final int position, long id) {
			// Each new province selection cancels the pending refresh, so only a selection held
			// for 400 ms reloads the lower wheels.
			if (runnable != null) {
				removeCallbacks(runnable);
			}
			runnable = new Runnable() {
				@Override
				public void run() {
					ItemAdds itemAdds = (ItemAdds) provAdapter
							.getItem(position);
					if (itemAdds != null) {
						String aid = itemAdds.getRegion_id();
						if (groups != null && groups.containsKey(aid)) {
							int position2 = cityWheel.getSelectedItemPosition();
							List<ItemAdds> group = groups.get(aid);
							int n = group.size();
							cityAdapter.setData(group);
							// Keeps the current city index when it fits the new group, otherwise
							// takes the last one; position 5 with 3 cities becomes 2. Groups are
							// never empty, so n - 1 is valid.
							if (!(n > position2 && position2 >= 0)) {
								position2 = n - 1;
							}
							ItemAdds itemAdds2 = group.get(position2);
							String aid2 = itemAdds2.getRegion_id();

							if (groups.containsKey(aid2)) {
								distAdapter.setData(groups.get(aid2));
							}

						}
					}
				}
			};
			postDelayed(runnable, 400);
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {
		}

	};

	TosAdapterView.OnItemSelectedListener onItemSelectedListener2 = new TosAdapterView.OnItemSelectedListener() {

		Runnable runnable;

		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view,
				final int position, long id) {

			if (runnable != null) {
				removeCallbacks(runnable);
			}
			runnable = new Runnable() {

				@Override
				public void run() {
					ItemAdds itemAdds = (ItemAdds) cityAdapter
							.getItem(position);
					if (itemAdds != null) {
						String aid = itemAdds.getRegion_id();
						// Cities with no children leave the district wheel showing its previous
						// list.
						if (groups != null && groups.containsKey(aid)) {
							List<ItemAdds> group = groups.get(aid);
							distAdapter.setData(group);
						}
					}

				}
			};
			postDelayed(runnable, 400);

		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {

		}

	};

	/**
	 * 获取全地址
	 */
	public String getDistinctAddress() {

		ItemAdds itemAdds1 = (ItemAdds) provWheel.getSelectedItem();
		ItemAdds itemAdds2 = (ItemAdds) cityWheel.getSelectedItem();
		ItemAdds itemAdds3 = (ItemAdds) distWheel.getSelectedItem();
		String addsStr = "";
		if (itemAdds1 != null)
			addsStr += itemAdds1.getLocal_name();
		if (itemAdds2 != null)
			addsStr += "-" + itemAdds2.getLocal_name();
		if (itemAdds3 != null)
			addsStr += "-" + itemAdds3.getLocal_name();
		return addsStr;
	}

	public int getProvIndex() {
		return provWheel.getSelectedItemPosition();
	}

	public int getCityIndex() {
		return cityWheel.getSelectedItemPosition();
	}

	public int getDistIndex() {
		return distWheel.getSelectedItemPosition();
	}

	public String getProvId() {
		ItemAdds itemAdds = (ItemAdds) provWheel.getSelectedItem();
		return itemAdds != null ? itemAdds.getRegion_id() : "";
	}

	public String getCityId() {
		ItemAdds itemAdds = (ItemAdds) cityWheel.getSelectedItem();
		return itemAdds != null ? itemAdds.getRegion_id() : "";
	}

	public String getDistId() {
		ItemAdds itemAdds = (ItemAdds) distWheel.getSelectedItem();
		return itemAdds != null ? itemAdds.getRegion_id() : "";
	}

	public void setProvId(String provId) {
		this.provId = provId;
		// Null or empty becomes "" because parsing calls equalsIgnoreCase on these fields.
		if (TextUtils.isEmpty(this.provId))
			this.provId = "";
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
		if (TextUtils.isEmpty(this.cityId))
			this.cityId = "";
	}

	public void setDistId(String distId) {
		this.distId = distId;
		if (TextUtils.isEmpty(this.distId))
			this.distId = "";
	}

	/**
	 * Renders each region as a centred black 14 dip label, full width and 120 px high, reusing
	 * recycled views.
	 */
	private class NumberAdapter extends StandardAdapter {
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView txtView = null;

			if (convertView == null) {
				convertView = new TextView(getContext());
				convertView.setLayoutParams(new TosGallery.LayoutParams(-1,
						120));
				txtView = (TextView) convertView;
				txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				txtView.setTextColor(Color.BLACK);
				txtView.setGravity(Gravity.CENTER);
			}

			ItemAdds itemAdds = (ItemAdds) getItem(position);
			// On a recycled view txtView is still null, so it is cast from convertView.
			if (txtView == null) {
				txtView = (TextView) convertView;
			}
			// A null item leaves a recycled label showing its old text.
			if (itemAdds != null) {
				txtView.setText(itemAdds.getLocal_name());
			}
			return convertView;
		}
	}

}
