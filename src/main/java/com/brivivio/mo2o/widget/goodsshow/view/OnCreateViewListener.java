/*
 * Builds or reuses (convertView) the view for one position of a data list.
 */
package com.brivivio.mo2o.widget.goodsshow.view;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface OnCreateViewListener<T>
{

	public abstract View getView(ViewGroup parent, View convertView, int position, List<T> datas);
}
