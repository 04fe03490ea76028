/*
 * Base for tab fragments: it supplies a shared root view, a loading indicator and page-view
 * statistics. onCreate stores the hosting activity as the context. A subclass calls inflateLayout
 * after that, and before onCreateView runs, because onCreateView only hands back the rootView
 * already built. Each time the tab is shown, onShow reports a page view. The page name comes from
 * the simple class name unless a caller gives an explicit child page name.
 */
package com.brivivio.mo2o.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.report.ReportConfig;
import com.brivivio.mo2o.core.PageNames;
import com.brivivio.mo2o.core.UserManager;
import com.brivivio.mo2o.report.StatisticsReporter;

public abstract class BaseFragment extends TabFragment {


	Context context;

	/**
	 * Takes the text after the last dot of the canonical name, so "a.b.HomeFragment" gives
	 * "HomeFragment".
	 */
	private String getSimpleClassName() {
		String classPath = getClass().getCanonicalName();
		int lastPointIndex = classPath.lastIndexOf(".");
		return classPath.substring(lastPointIndex + 1, classPath.length());

	}


	@Override
	protected void onShow() {
		reportPageView("", "");
	}

	public void reportPageView(String childPageName, String childPageParas) {
		String simpleClassName = getSimpleClassName();
		String pageName = "";
		// Without an explicit name the page name is derived from the class name
		if (TextUtils.isEmpty(childPageName))
			pageName = PageNames.getPageName(simpleClassName);
		else
			pageName = childPageName;
		// Sends the current user's member id and the app source along with the page name and
		// parameters.
		StatisticsReporter.report(pageName,
				UserManager.getCurrentUser().getMemberId(), childPageParas,
				ReportConfig.appSource,"");
		Log.e("Pager", pageName + " ");
	}

	
	/**
	 * loading视图
	 */
	View loadingView;

	View rootView;

	/**
	 * Uses the stored context, so this must run after onCreate. The layout is inflated with no
	 * parent. The loading view starts hidden.
	 */
	public View inflateLayout(int localId) {
		rootView = LayoutInflater.from(context).inflate(localId, null, false);
		loadingView = findView(R.id.loading);
		hideLoading();
		return rootView;
	}

	/**
	 * Returns null until inflateLayout has set rootView.
	 */
	protected View findView(int localId) {
		return rootView == null ? null : rootView.findViewById(localId);
	}

	/**
	 * Does nothing when the layout has no R.id.loading view.
	 */
	public void showLoading() {
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		if (loadingView != null)
			loadingView.setVisibility(View.GONE);
	}

	public Context getAppContext() {
		return context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns null if the subclass never called inflateLayout.
		return rootView;
	}
}
