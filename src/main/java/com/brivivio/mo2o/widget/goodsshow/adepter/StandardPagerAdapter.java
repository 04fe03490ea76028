/*
 * Backs a ViewPager with a list of items of any type, treating each page's key object as the page
 * View itself. The pager's setPrimaryItem call records the current page view for getPrimaryItem,
 * and an OnCreateViewListener is stored for whoever builds the pages.
 */
package com.brivivio.mo2o.widget.goodsshow.adepter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.widget.goodsshow.view.OnCreateViewListener;

import java.util.List;

public class StandardPagerAdapter extends PagerAdapter
{
	private OnCreateViewListener onCreateViewListener;
	private View mCurrentView;

	public StandardPagerAdapter()
	{
		super();
	}

	private List<?> datas;

	public StandardPagerAdapter(List<?> datas)
	{
		super();
		this.datas = datas;
	}

	public StandardPagerAdapter setDatas(List<?> datas)
	{
		this.datas = datas;
		// Notifying makes the pager query getCount again; returning this allows chained calls.
		notifyDataSetChanged();
		return this;
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero pages.
		return datas == null ? 0 : datas.size();
	}

	public Object getItem(int position)
	{
		// A null list, a negative position or one past the end yields null instead of throwing.
		return datas == null || datas.size() <= position || position < 0 ? null : datas.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object)
	{
		// The cast relies on the page key objects being Views, the same rule isViewFromObject
		// uses.
		mCurrentView = (View) object;
	}

	public View getPrimaryItem()
	{
		return mCurrentView;
	}

	public void setOnCreateViewListener(OnCreateViewListener onCreateViewListener)
	{
		this.onCreateViewListener = onCreateViewListener;
	}

	public OnCreateViewListener getOnCreateViewListener()
	{
		return onCreateViewListener;
	}

}
