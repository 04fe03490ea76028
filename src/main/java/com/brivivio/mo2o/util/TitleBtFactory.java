/*
 * Inflates title-bar buttons, either text or image, from layout resources. The what code is stored
 * as the view's tag, and the views are not added to parent.
 */
package com.brivivio.mo2o.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class TitleBtFactory {
	
	public static View createTextItem(int id, String text, ViewGroup parenet, int what) {
		// Passing the parent with false gives the view that parent's layout params without
		// attaching it; the caller adds it. The cast assumes the layout's root is a TextView.
		View mView = LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_text_title_btbar, parenet, false);
		TextView tv = (TextView) mView;
		tv.setText(text);
		tv.setTag(what);
		return tv;
	}

	public static View createImageItem(int id, int imgId, ViewGroup parenet, int what) {
		View mView = LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_image_title_btbar, parenet, false);
		ImageView img = (ImageView) mView;
		img.setImageResource(imgId);
		img.setId(id);
		img.setTag(what);
		return img;
	}
}
