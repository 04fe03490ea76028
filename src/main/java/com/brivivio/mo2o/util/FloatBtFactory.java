/*
 * Builds floating-menu items the same way as the tool bar factory. Text-image items inflate
 * item_float_menu_imgtext with the icon above the text, and image-only items inflate
 * item_float_menu_img. Each item is tagged with its id and what.
 */
package com.brivivio.mo2o.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class FloatBtFactory {
	public static View createTextImageItem(int id,int imgId,int txtId,ViewGroup parenet,int what){
		View mView = LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_float_menu_imgtext, parenet,false);
		TextView tv=(TextView)mView;
		tv.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		tv.setText(txtId);
		tv.setId(id);
		tv.setTag(what);
		return mView;
	}

	public static View createTextImageItem(int id,int imgId,CharSequence txt,ViewGroup parenet,int what){
		View mView = LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_float_menu_imgtext, parenet,false);
		TextView tv=(TextView)mView;
		tv.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
		tv.setText(txt);
		tv.setId(id);
		tv.setTag(what);
		return mView;
	}
	
	public static View createImageItem(int id,int imgId,ViewGroup parenet,int what){
		// The root of item_float_menu_img must be an ImageView; the view is inflated against the
		// parent but not attached.
		View mView = LayoutInflater.from(parenet.getContext()).inflate(R.layout.item_float_menu_img, parenet,false);
		ImageView tv=(ImageView)mView;
		tv.setImageResource(imgId);
		tv.setId(id);
		tv.setTag(what);
		return mView;
	}
	
}
