/*
 * Year, month and day picker over three WheelViews, each backed by a NumberAdapter of consecutive
 * integers that shows a unit suffix. Call the optional setters first, then setDateDatas. It fills
 * years from startCal to endCal, months clipped to the range for the chosen year, and days clipped
 * for the chosen month, then attaches the listeners. After that, a year change refills months and
 * a month change refills days; getNowCalendar reads the three wheels.
 */
package com.brivivio.mo2o.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.widget.wheelView.TosAdapterView;
import com.brivivio.mo2o.widget.wheelView.TosGallery;
import com.brivivio.mo2o.widget.wheelView.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日滚轮选择，月份为1-12
 */
public class DateSelectView extends LinearLayout {

	WheelView yearWheel, monthWheel, dateWheel;
	NumberAdapter yearAdapter, monthAdapter, dateAdapter;
	Calendar startCal, endCal;
	/**
	 * Target date to preselect, with a 1-based month; enterYear 0 means unset, and setDateDatas
	 * then uses today.
	 */
	int enterYear, enterMonth, enterDate;

	public DateSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_date_select, this, true);
		yearWheel = (WheelView) findViewById(R.id.drpYear);
		monthWheel = (WheelView) findViewById(R.id.drpMonth);
		dateWheel = (WheelView) findViewById(R.id.drpDate);

		yearAdapter = new NumberAdapter(R.string.dateselect_year);
		monthAdapter = new NumberAdapter(R.string.dateselect_month);
		dateAdapter = new NumberAdapter(R.string.dateselect_date);
		yearWheel.setAdapter(yearAdapter);
		monthWheel.setAdapter(monthAdapter);
		dateWheel.setAdapter(dateAdapter);
	}

	private final TosAdapterView.OnItemSelectedListener onYearSelectedListener = new TosAdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
			// Passes the month value currently shown so it stays selected when the new year still
			// offers it; otherwise the wheel clamps the index into range.
			fillMonths(getValue(monthWheel));
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {
		}
	};

	private final TosAdapterView.OnItemSelectedListener onMonthSelectedListener = new TosAdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
			fillDates(getValue(dateWheel));
		}

		@Override
		public void onNothingSelected(TosAdapterView<?> parent) {
		}
	};

	public Calendar getNowCalendar() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Calendar months are 0-based, so wheels 2020/3/15 become set(2020, 2, 15), March 15;
		// clear() zeroes the time, so the result is midnight. An empty wheel reads as 0.
		calendar.set(getValue(yearWheel), getValue(monthWheel) - 1, getValue(dateWheel));
		return calendar;
	}

	public void setStartCal(Calendar startCal) {
		this.startCal = startCal;
	}

	public void setEndCal(Calendar endCal) {
		this.endCal = endCal;
	}

	public void setEnterYear(int enterYear) {
		this.enterYear = enterYear;
	}

	public void setEnterMonth(int enterMonth) {
		this.enterMonth = enterMonth;
	}

	public void setEnterDate(int enterDate) {
		this.enterDate = enterDate;
	}

	/**
	 * 按起止日期填充滚轮，并选中设定的日期（未设定时为今天）
	 */
	public void setDateDatas() {
		Calendar now = Calendar.getInstance();
		if (startCal == null) {
			startCal = Calendar.getInstance();
			// Only the date is set, so this default start keeps the current time of day.
			startCal.set(1900, 0, 1);
		}
		if (endCal == null) {
			endCal = now;
		}
		if (enterYear == 0) {
			enterYear = now.get(Calendar.YEAR);
			enterMonth = now.get(Calendar.MONTH) + 1;
			enterDate = now.get(Calendar.DATE);
		}
		// Listeners are detached while the wheels are rebuilt, so the selections set below don't
		// fire fillMonths or fillDates with the old month or day instead of enterMonth and
		// enterDate. They are attached again at the end.
		yearWheel.setOnItemSelectedListener(null);
		monthWheel.setOnItemSelectedListener(null);
		int startYear = startCal.get(Calendar.YEAR);
		yearAdapter.setData(range(startYear, endCal.get(Calendar.YEAR)));
		// Index from the first year, e.g. start 1900 and enter 1990 give index 90; an out-of-range
		// index is clamped to the first or last year.
		yearWheel.setSelection(enterYear - startYear, false);
		fillMonths(enterMonth);
		fillDates(enterDate);
		yearWheel.setOnItemSelectedListener(onYearSelectedListener);
		monthWheel.setOnItemSelectedListener(onMonthSelectedListener);
	}

	private void fillMonths(int month) {
		int year = getValue(yearWheel);
		// With start March 2019 and end August 2021: 2019 offers 3..12, 2020 offers 1..12, 2021
		// offers 1..8.
		int from = year == startCal.get(Calendar.YEAR) ? startCal.get(Calendar.MONTH) + 1 : 1;
		int to = year == endCal.get(Calendar.YEAR) ? endCal.get(Calendar.MONTH) + 1 : 12;
		monthAdapter.setData(range(from, to));
		// The value becomes an index from the first month shown, e.g. month 5 with from 3 gives
		// index 2.
		monthWheel.setSelection(month - from, false);
	}

	private void fillDates(int date) {
		int year = getValue(yearWheel);
		int month = getValue(monthWheel);
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month - 1, 1);
		int from = 1;
		// Days in the chosen month, e.g. February 2024 gives 29; start and end dates can narrow
		// this below.
		int to = calendar.getActualMaximum(Calendar.DATE);
		if (year == startCal.get(Calendar.YEAR) && month == startCal.get(Calendar.MONTH) + 1) {
			from = startCal.get(Calendar.DATE);
		}
		if (year == endCal.get(Calendar.YEAR) && month == endCal.get(Calendar.MONTH) + 1) {
			to = endCal.get(Calendar.DATE);
		}
		dateAdapter.setData(range(from, to));
		dateWheel.setSelection(date - from, false);
	}

	private int getValue(WheelView wheelView) {
		Integer value = (Integer) wheelView.getSelectedItem();
		// Returns 0 when the wheel has no valid selection, such as an empty adapter.
		return value == null ? 0 : value;
	}

	private List<Integer> range(int from, int to) {
		List<Integer> list = new ArrayList<Integer>();
		// Both ends are inclusive, and from > to gives an empty list.
		for (int i = from; i <= to; i++) {
			list.add(i);
		}
		return list;
	}

	private class NumberAdapter extends StandardAdapter {

		int unitRes;

		NumberAdapter(int unitRes) {
			this.unitRes = unitRes;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				TextView txtView = new TextView(getContext());
				// A fixed 120-pixel height; TosGallery takes each child's measured height as its
				// item height.
				txtView.setLayoutParams(new TosGallery.LayoutParams(-1, 120));
				txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				txtView.setTextColor(Color.BLACK);
				txtView.setGravity(Gravity.CENTER);
				convertView = txtView;
			}
			((TextView) convertView).setText(getItem(position) + getContext().getString(unitRes));
			return convertView;
		}
	}
}
