/*
 * Fetches a list of top ads once when the fragment is created and shows it in an AutoLayoutView
 * through a MainADAdapter. The request reports back through this fragment as an
 * HttpRequestListener, so the loading indicator brackets it in onStart and onFinish. Each time the
 * fragment is entered, the status view is refreshed with the current user.
 */
package com.brivivio.mo2o.fragment.main;

import android.os.Bundle;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.model.mian.advert.ADItem;
import com.brivivio.mo2o.model.mian.advert.MainADList;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.main.ProxyStatusView;
import com.brivivio.mo2o.widget.main.mainad.MainADAdapter;
import com.brivivio.mo2o.widget.main.mainad.view.AutoLayoutView;

import java.util.List;

/**
 * 通知
 *
 */
public class TipFragment extends BaseFragment implements HttpRequestListener {

    ProxyStatusView proxyStatusView;

    AutoLayoutView autoLayoutView;


    MainADAdapter mainADAdapter;

    /**
     * This holds the most recent ad list parsed in onFinish. It stays null until a response with a
     * result code other than 2 arrives.
     */
    List<ADItem> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tip);
        // The views are looked up before initData fires the request, so autoLayoutView is set by
        // the time onFinish can use it.
        initView();
        initEvent();
        initData();
    }

    protected void initView() {
        proxyStatusView = (ProxyStatusView) findViewById(R.id.main_proxyview);
        autoLayoutView = (AutoLayoutView) findViewById(R.id.main_ad_view);

    }

    protected void initEvent() {
    }

    protected void initData() {
        // The trailing 1 is passed to the request helper along with this listener. The callbacks
        // here do not look at their tag.
        Mo2oRequestUtil.getInstance(getContext()).getTopAdList(this, 1);
    }

    @Override
    protected void onIn() {
        super.onIn();
        // The user is read again on each entry, so a login or logout since the last visit shows up
        // in the status view.
        proxyStatusView.setUserInfos(LoginManager.getInstance(getContext()).getUserInfos());
    }

    @Override
    public void onStart(int tag) {
        startLoading();
    }

    @Override
    public void onFinish(int result, String dataStr, int tag) {
        stopLoading();
        // Any result code other than 2 is parsed as a MainADList. A result of 2 only stops the
        // loading indicator.
        if (result != 2) {
            MainADList mainADList = GsonUtil.getObject(dataStr, MainADList.class);
            data = mainADList.getData();
            // An empty list leaves whatever the view already shows.
            if (!data.isEmpty()) {
                // The adapter is created on the first non-empty response and reused afterwards. It
                // is set on the view and refilled each time.
                if (mainADAdapter == null) {
                    mainADAdapter = new MainADAdapter(getContext(), null);
                }
                autoLayoutView.setAdapter(mainADAdapter);
                mainADAdapter.setDatas(data);
                mainADAdapter.notifyDataSetChanged();
            }
        }
    }
}
