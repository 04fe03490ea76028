/*
 * Wraps a header view inflated from share_list_header; the parent is passed only for layout params
 * and the view is not attached, so the caller must add what getView() returns.
 */
package com.brivivio.mo2o.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.R;

public class ShareListHeader {
	View mView;

	/**
	 * @param parenet
	 *            父控件
	 * */
	public ShareListHeader(ViewGroup parenet) {
		init(parenet);
	}

	private void init(ViewGroup parenet) {
		mView = LayoutInflater.from(parenet.getContext()).inflate(
				R.layout.share_list_header, parenet, false);
	}

	public View getView() {
		return mView;
	}

	public void setData() {
	}
}
