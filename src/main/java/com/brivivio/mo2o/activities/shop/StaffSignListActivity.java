/*
 * Shows one store's staff sign records for the logged-in member, loaded in pages. onCreate runs
 * initView before initEvent because initEvent attaches the adapter to the ListView that initView
 * finds. initEvent decodes the store from shop_info and takes the member from LoginManager. It
 * then configures StaffSingPageDataHelper with start 1, page size 10, this activity as root view,
 * and the member and store ids, and calls refresh. The helper reports back through the four
 * PageDataHelprAmpl callbacks, which fill the adapter, refresh it, announce the end of data or
 * show an error.
 */
package com.brivivio.mo2o.activities.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.shop.StaffSingPageDataHelper;
import com.brivivio.mo2o.model.shop.ItemShopInfo;
import com.brivivio.mo2o.model.sign.StaffSignItem;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StaffSignListActivity extends TitleBarActivity implements PageDataHelper.PageDataHelprAmpl<StaffSignItem> {

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat sdfSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private StaffSingPageDataHelper staffSingPageDataHelper;
    private SignListAdapter signListAdapter;
    private ListView listView;
    ItemShopInfo itemShopInfo;
    UserInfos userInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_sign_list);

        initView();
        initEvent();
    }

    private void initEvent() {
        // Unlike the other screens, there is no default here, so the JSON must come from the
        // launching screen.
        String json = getData("shop_info");
        itemShopInfo = GsonUtil.getObject(json, ItemShopInfo.class);
        userInfos = LoginManager.getInstance(this).getUserInfos();
        signListAdapter = new SignListAdapter();
        staffSingPageDataHelper = new StaffSingPageDataHelper(this);
        staffSingPageDataHelper.setPageDataHelprAmpl(this);
        // Paging starts at 1 with 10 records per page.
        staffSingPageDataHelper.setStart(1);
        staffSingPageDataHelper.setCount(10);
        staffSingPageDataHelper.setRootView(this);
        // Member id and store id select whose records are fetched. They need the user and shop
        // decoded just above.
        staffSingPageDataHelper.setParams(userInfos.getMemberId(), itemShopInfo.getId());
        staffSingPageDataHelper.refresh();
        // The adapter is attached after refresh is called. Rows appear once onRequest hands it
        // data.
        listView.setAdapter(signListAdapter);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list);
    }

    @Override
    public void onRequest(List<StaffSignItem> data, List<StaffSignItem> items) {
        // The adapter takes the data list given here. The second list is not used.
        signListAdapter.setData(data);
    }

    @Override
    public void onLoad(List<StaffSignItem> items) {
        // Only redraws, relying on the list already given to the adapter in onRequest.
        signListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd() {
        // The no-more-data message is shown as a toast with an added full-width exclamation mark.
        showToastMsg(getString(R.string.msg_nomore) + "！", 0);
    }

    @Override
    public void onError(String msg) {
        // A null message falls back to the generic network error text.
        if (msg == null) {
            showMsg(getString(R.string.NetWorkingError));
        } else {
            showMsg(msg);
        }
    }

    /**
     * Overrides getView directly instead of using a create-view listener like the store list does.
     */
    class SignListAdapter extends StandardAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staffsign_list, parent, false);
            }
            TextView text1 = (TextView) convertView.findViewById(R.id.staff_username);
            TextView text2 = (TextView) convertView.findViewById(R.id.staff_time);
            TextView text3 = (TextView) convertView.findViewById(R.id.staff_sign_type);
            // Each row shows the staff name, sign time and sign type as the item provides them,
            // without reformatting.
            StaffSignItem staffSignItem = (StaffSignItem) getItem(position);
            text1.setText(staffSignItem.getStaff_name());
            text2.setText(staffSignItem.getSign_time());
            text3.setText(staffSignItem.getSign_type());
            return convertView;
        }


    }
}
