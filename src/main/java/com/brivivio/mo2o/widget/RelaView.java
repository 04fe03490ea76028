/*
 * Floating overlay that inflates a layout into itself, paints a background color resource,
 * attaches to the window, and detaches on any tap since it listens to its own clicks.
 */
package com.brivivio.mo2o.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import appframe.view.FloatView;

public class RelaView extends FloatView implements View.OnClickListener {

	public RelaView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	/** 加载布局并设置背景色后显示, 点击后移除 */
	public void setViewId(int relaViewId, int bgColor) {
		LayoutInflater.from(getContext()).inflate(relaViewId, this, true);
		setBackgroundColor(getResources().getColor(bgColor));
		attachToWindow();
	}

	@Override
	public void onClick(View v) {
		detachedFromWindow();
	}
}
