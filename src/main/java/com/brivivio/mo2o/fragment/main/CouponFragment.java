/*
 * Shows one kind of coupon in a paged list, the kind being chosen by the type string passed to
 * newInstance. onCreate loads the logged-in user and the type, binds the list and its empty-text
 * view, then wires a BonusPageDataHelper that fetches pages for that member and type. The helper
 * reports back through the PageDataHelprAmpl callbacks, and each callback feeds the shared
 * StandardAdapter, whose CreateView builds a CouponView per row.
 */
package com.brivivio.mo2o.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.coupon.BonusPageDataHelper;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.model.coupon.ItemCoupon;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.widget.CouponView;

import java.util.List;

/**
 * 优惠券Fragment
 */
public class CouponFragment extends BaseFragment implements StandardAdapter.OnCreateViewListener, PageDataHelper.PageDataHelprAmpl<ItemCoupon> {

    /**
     * 可用代金券标识1
     **/
    public static final String PARAM_TYPE_ABLE = "1";

    /**
     * 不可用代金券标识4
     **/
    public static final String PARAM_TYPE_UNABLE = "4";

    private static final String PARAM_TYPE_NAME = "param_type";

    private String paramType = PARAM_TYPE_ABLE;

    /**
     * StandardAdapter
     **/
    StandardAdapter standardAdapter;

    /**
     * 分页控件
     **/
    BonusPageDataHelper pageDataHelper;

    /**
     * 列表
     **/
    ListView listView;

    /**
     * 空数据提示
     **/
    TextView txtEmpty;

    UserInfos userInfo;

    /**
     * The type travels in the arguments bundle, so it is read back in initData rather than set on
     * the instance.
     */
    public static CouponFragment newInstance(String paramType) {
        CouponFragment fragment = new CouponFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_TYPE_NAME, paramType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_coupon);

        // Order matters: initEvent reads userInfo and paramType set by initData, and the list and
        // empty view found by initView.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // 获取用户信息
        userInfo = LoginManager.getInstance(getContext()).getUserInfos();

        Bundle bundle = getArguments();
        if (null != bundle){
            // A bundle without this key yields null, which replaces the default and later picks
            // the second empty-text string.
            paramType = bundle.getString(PARAM_TYPE_NAME);
        }
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
        txtEmpty = (TextView) findViewById(R.id.txt_empty);
        listView.setEmptyView(txtEmpty);
    }

    private void initEvent() {
        standardAdapter = new StandardAdapter();
        pageDataHelper = new BonusPageDataHelper(getContext());
        // Paging starts at offset 0 with 10 items per request.
        pageDataHelper.setStart(0);
        pageDataHelper.setCount(10);
        pageDataHelper.setParams(userInfo.getMemberId(), paramType);

        pageDataHelper.setRootView(getCevView());
        pageDataHelper.setPageDataHelprAmpl(this);
        standardAdapter.setOnCreateViewListener(this);

        listView.setAdapter(standardAdapter);

        // Called only after the callbacks and adapter are in place, so the first results have
        // somewhere to go.
        pageDataHelper.init();

        // 设置空数据提示文字
        if(PARAM_TYPE_ABLE.equals(paramType)){
            txtEmpty.setText(getContext().getString(R.string.ordercoupon_no_coupon));
        }else{
            txtEmpty.setText(getContext().getString(R.string.coupon_tips_dont_have_overdue));
        }
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
        // convertView is a recycled row from this same adapter, so it is reused as a CouponView;
        // only a null gets a new one.
        CouponView couponView = (CouponView) convertView;
        if (couponView == null) {
            couponView = new CouponView(getContext());
        }
        return couponView.setData((ItemCoupon) standardAdapter.getItem(position));
    }

    @Override
    public void onRequest(List<ItemCoupon> requestData, List<ItemCoupon> showData) {
        // Hands requestData to the adapter; showData is not used here.
        standardAdapter.setData(requestData);

    }

    @Override
    public void onLoad(List<ItemCoupon> loadData) {
        // loadData is not passed on; the adapter is only told to redraw.
        standardAdapter.notifyDataSetChanged();

    }

    @Override
    public void onEnd() {
        Toast.makeText(getContext(), getContext().getString(R.string.msg_nomore) + "！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {

        // A null message falls back to the generic network error text.
        if (msg == null) {
            showMsg(getContext().getString(R.string.NetWorkingError));
        } else {
            showMsg(msg);
        }
    }

    @Override
    public void writePage(String pageName, String goodId) {

    }
}
