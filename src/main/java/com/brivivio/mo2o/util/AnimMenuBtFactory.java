/*
 * Builds items for a menu: text items inflated from one layout with an icon above the text, and
 * thin divider lines. Every item gets the given id and stores what as its tag, which can be read
 * back with getTag.
 */
package com.brivivio.mo2o.util;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class AnimMenuBtFactory {
	
	public static View createTextImageItem(int id,int imgId,int txtId, ViewGroup parenet,int what) {
		// Inflates without attaching, so the caller must add the view to the parent, while the
		// parent still supplies layout params. The cast needs the layout's root to be a TextView.
		TextView mView = (TextView) LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_rount_menu, parenet, false);
		// Only the top slot gets a drawable, so the icon sits above the text, and 0 leaves the
		// other sides empty.
		mView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		mView.setText(txtId);
		mView.setId(id);
		mView.setTag(what);
		return mView;
	}

	/**
	 * Same as the overload above but takes literal text instead of a string resource id.
	 */
	public static View createTextImageItem(int id,int imgId,CharSequence txt, ViewGroup parenet,int what) {
		TextView mView = (TextView) LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_rount_menu, parenet, false);
		mView.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		mView.setText(txt);
		mView.setId(id);
		mView.setTag(what);
		return mView;
	}
	
	@SuppressLint("ResourceAsColor")
	public static View createLineItem(int id,ViewGroup parenet,int what) {
		View mView = new View(parenet.getContext());
		// The line is 1 pixel high and wrap-content wide, with 15-pixel margins on the left and
		// right.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		layoutparams.setMargins(15, 0, 15, 0);
		
		mView.setLayoutParams(layoutparams);
		mView.setBackgroundColor(parenet.getResources().getColor(R.color.color_rightbar_line));
		mView.setId(id);
		mView.setTag(what);
		return mView;
	}
}
