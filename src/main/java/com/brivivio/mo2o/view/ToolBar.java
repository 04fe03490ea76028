/*
 * Container of menu buttons whose views come from a listener. Clicks are reported back to that
 * listener with a numeric id read from each view's tag.
 */
package com.brivivio.mo2o.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 显示menu的工具栏
 *
 */
public class ToolBar extends LinearLayout implements View.OnClickListener {
	private MenuItemListener menuListener;

	public ToolBar(Context context) {
		this(context, null);
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 添加按钮
	 */
	public void addItem(int menuId) {
		// Without a listener nothing is added, so set the listener first. A null view is skipped.
		if (menuListener != null) {
			View view = menuListener.createItemView(this, menuId);
			if (view != null) {
				view.setOnClickListener(this);
				this.addView(view);
			}
		}
	}

	/**
	 * 移除按钮
	 */
	public void removeItem(int menuId) {
		// Matches the tag with equals against the boxed Integer. A String tag "3" would not match
		// menuId 3.
		View viewById = findViewWithTag(menuId);
		removeView(viewById);
	}

	@Override
	public void onClick(View v) {
		if (menuListener != null) {
			int id = 0;
			try {
				// A missing or non-numeric tag leaves id at 0.
				id = Integer.parseInt(v.getTag().toString());
			} catch (Exception e) {
			}
			try {
				menuListener.onItemClick(v, id);

			} catch (Exception e) {
			}
		}
	}

	public void setOnMenuItemListener(MenuItemListener menuListener) {
		this.menuListener = menuListener;
	}

}
