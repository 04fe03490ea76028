/*
 * A base class for tab fragments. It keeps the activity captured in onCreate as its context and
 * keeps a content view that subclasses supply through setContentView, which onCreateView then
 * returns. setContentView must therefore be called before the view is created, and the layout-ID
 * overload only after onCreate. Tab entry and exit show or hide that view, and each entry logs a
 * page visit. Message, toast and loading calls are forwarded to a ShowMsgManager built in
 * onCreate.
 */
package com.brivivio.mo2o.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.util.AccessLog;
import com.brivivio.mo2o.util.NetLogUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;

public abstract class BaseFragment extends TabFragment {
    /**
     * Null until onCreate runs. getContext and the layout inflation in setContentView depend on
     * it.
     */
    private Context context;
    private View mView;
    Dialog dialog;
    private ShowMsgManager showMsgManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        showMsgManager = new ShowMsgManager(context);
    }

    public View setContentView(int ccid) {
        // Inflates with no parent and without attaching. The view is only stored here and reaches
        // the framework through onCreateView.
        return setContentView(LayoutInflater.from(context).inflate(ccid, null, false));
    }

    public View setContentView(View cev) {
        this.mView = cev;
        return mView;
    }

    protected View findViewById(int vid) {
        // Returns null instead of throwing when no content view has been set yet.
        return mView == null ? null : mView.findViewById(vid);
    }

    public View getCevView() {
        return mView;
    }

    @Override
    protected void onOut() {
        super.onOut();
        if (mView != null)
            mView.setVisibility(View.GONE);
    }

    @Override
    protected void onIn() {
        // The view is made visible before super.onIn. Each entry then logs the page with an empty
        // name and pid, so writePage substitutes the mapped name.
        if (mView != null)
            mView.setVisibility(View.VISIBLE);
        super.onIn();
        writePage("", "");
    }

    protected String getClassName() {
        // For example, "com.a.HomeFragment" has its last dot at index 5, so the substring from 6
        // is "HomeFragment".
        String className = this.getClass().getCanonicalName();
        int start = className.lastIndexOf(".");
        int end = className.length();
        return className.substring(start + 1, end);
    }

    public void writePage(String pageName, String pid) {
        String className = getClassName();
        if (TextUtils.isEmpty(pageName)) {
            // An empty or null pageName is replaced by the name AccessLog maps from the simple
            // class name. pid is forwarded unchanged.
            pageName = AccessLog.getFragmentName(className);
        }

        NetLogUtil.getInstance().writePageWithIP(getContext(), pageName, pid, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores the inflater and container and returns whatever setContentView stored, possibly
        // null.
        return mView;
    }

    @Override
    public Context getContext() {
        return context;
    }

    protected void showMsg(String msg) {
        // Any message dialog still showing is closed before the next one, so at most one from this
        // fragment is visible.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        dialog = showMsgManager.showMsg(msg);
    }

    protected void startLoading(String msg) {
        showMsgManager.startLoading(msg);
    }

    protected void startLoading() {
        showMsgManager.startLoading(context.getString(R.string.msg_loading));
    }
    protected void startUpdateLoading() {
        showMsgManager.startLoading(context.getString(R.string.msg_updateloading));
    }

    protected void stopLoading() {
        showMsgManager.stopLoading();
    }

    protected void showLoading(boolean isShow) {
        showMsgManager.showLoading(isShow);
    }

    protected void showToastMsg(String msg) {
        showMsgManager.showToastMsg(msg);
    }

    protected void showToastMsg(String msg, int len) {
        showMsgManager.showToastMsg(msg, len);
    }

    protected void showToastMsg(String msg, int len, int gravity, int xOffset, int yOffset) {
        showMsgManager.showToastMsg(msg, len, gravity, xOffset, yOffset);
    }

    public ShowMsgManager getShowMsgManager() {
        return showMsgManager;
    }
}
