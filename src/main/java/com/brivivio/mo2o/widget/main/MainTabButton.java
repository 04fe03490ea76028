/*
 * Vertical tab button showing an icon above text from item_main_tab. The icon comes from a
 * comma-separated URL pair, the first for unselected and the second for selected, and it is
 * reloaded when the selection changes.
 */
package com.brivivio.mo2o.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.utils.GlideUtil;

public class MainTabButton extends LinearLayout {
	TextView tv;
	ImageView imgv;
	String[] imageUrl;

	public MainTabButton(Context context) {
		this(context, null);
	}

	public MainTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundResource(R.drawable.bg_bt_t);
		LayoutInflater.from(getContext()).inflate(R.layout.item_main_tab, this,
				true);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		tv = (TextView) findViewById(R.id.text);
		imgv = (ImageView) findViewById(R.id.icon);
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		// setImageUrl must be called first; until then imageUrl is null.
		if (imageUrl.length >= 2)
			GlideUtil.loadImageKeepSizeNoAnim(
					imageUrl[isSelected() ? 1 : 0], imgv);
	}

	public void setImageUrl(String imageUrl) {
		// "a.png,b.png" shows a when unselected and b when selected; a single URL gives length 1,
		// and no icon is loaded.
		this.imageUrl = imageUrl.split(",");
		if (this.imageUrl.length >= 2)
			GlideUtil.loadImageKeepSizeNoAnim(
					this.imageUrl[isSelected() ? 1 : 0], imgv);
	}

	public void setText(String txt) {
		tv.setText(txt);
	}
}
