/*
 * Shows the logged-in member's messages as a paged list and opens the screen each message points
 * to when tapped. MsgPagerDataHelper fetches pages for the member ID and reports back through
 * onRequest, onLoad, onEnd and onError. StandardAdapter holds the rows and asks CreateView to
 * build each one. Every time the fragment is entered, onIn reloads the user, restarts paging after
 * a short delay and resets the shared unread-message count to zero. A tap turns the item into a
 * string map that the activity jump manager uses to pick a destination.
 */
package com.brivivio.mo2o.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.msg.MsgPagerDataHelper;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.msg.ItemMag;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 消息 - 通知
 *
 */
public class NewsFragment extends BaseFragment implements
        StandardAdapter.OnCreateViewListener,
        PageDataHelper.PageDataHelprAmpl<ItemMag>, AdapterView.OnItemClickListener {

    MsgPagerDataHelper msgPagerDataHelper;

    UserInfos userInfo;

    ListView listView;
    StandardAdapter standardAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_msg);
        // initData must run before initEvent, because initEvent reads userInfo's member ID for the
        // paging parameters.
        initData();
        initView();
        initEvent();
    }

    protected void initData() {
        userInfo = LoginManager.getInstance(getContext()).getUserInfos();
    }

    protected void initView() {
        listView = (ListView) findViewById(R.id.list);
    }

    protected void initEvent() {
        // The helper is given the root view and this fragment as its callback before any request
        // is made, so page results always have somewhere to go.
        msgPagerDataHelper = new MsgPagerDataHelper(getContext());
        msgPagerDataHelper.setRootView(getCevView());
        msgPagerDataHelper.setPageDataHelprAmpl(this);


        standardAdapter = new StandardAdapter();
        standardAdapter.setOnCreateViewListener(this);
        listView.setAdapter(standardAdapter);
        listView.setOnItemClickListener(this);

        // This only sets the member ID. The first fetch is started later, from onIn.
        msgPagerDataHelper.setParams(userInfo.getMemberId());
    }


    @Override
    protected void onIn() {
        // The user is read again on each entry, so paging follows whoever is logged in now and not
        // the user stored at onCreate.
        userInfo = LoginManager.getInstance(getContext()).getUserInfos();
        msgPagerDataHelper.setParams(userInfo.getMemberId());
        super.onIn();
        // The Handler is built without a Looper argument, so it runs the delayed init on the
        // thread that called onIn, 300 ms after entry.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                msgPagerDataHelper.init();
            }
        }, 300);

        // Entering the list counts as reading the messages. CountManager stores 0 and broadcasts
        // it under its MSG tag.
        CountManager.getInstance(getContext()).setMsgCount(0);
    }

    //消息列表
    @Override
    public void onRequest(List<ItemMag> data, List<ItemMag> objs) {
        // The adapter is given the helper's full list, data. The objs argument is not used here.
        standardAdapter.setData(data);
    }

    @Override
    public void onLoad(List<ItemMag> objs) {
        // onLoad only refreshes the adapter. This relies on later pages being added to the same
        // list object that onRequest already handed over.
        standardAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd() {
        Toast.makeText(getContext(), getContext().getString(R.string.msg_nomore) + "！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        // A null message stands for a network failure and shows the generic network error. Any
        // other text from the helper is shown as it is. The context is cast to BaseActivity, so
        // the host must be one.
        if (msg == null) {
            ((BaseActivity) getContext()).showMsg(getContext().getString(R.string.NetWorkingError));
        } else {
            ((BaseActivity) getContext()).showMsg(msg);
        }
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
        // A recycled row is reused as it is. Only a new row is inflated.
        if (convertView == null)
            convertView = View.inflate(getContext(), R.layout.message_list_item, null);

        ItemMag itemMag = (ItemMag) standardAdapter.getItem(position);
        if (itemMag != null) {
            TextView txt_msg_title = (TextView) convertView.findViewById(R.id.txt_msg_title);
            TextView txt_msg_time = (TextView) convertView.findViewById(R.id.txt_msg_time);
            ImageView img_msg_type = (ImageView) convertView.findViewById(R.id.img_msg_type);
            ImageView img_btn_right = (ImageView) convertView.findViewById(R.id.img_btn_right);
            TextView txt_date = (TextView) convertView.findViewById(R.id.txt_date);

            txt_msg_title.setText(itemMag.getTitle());
            txt_msg_time.setText(itemMag.getTime());

            GlideUtil.loadImage(itemMag.getIcon_path(), img_msg_type);

            String date = itemMag.getDate();
            // The first row falls back to the "today" label when it has no date. Any later row
            // with an empty date hides its date header. For example, dates of empty, empty and a
            // real value show the today label, then nothing, then the real date.
            if (TextUtils.isEmpty(date) && position == 0)
                date = getString(R.string.clock_today);
            if (TextUtils.isEmpty(date)) {
                txt_date.setVisibility(View.GONE);
            } else {
                txt_date.setVisibility(View.VISIBLE);
                txt_date.setText(date);
            }

            String to_desc = itemMag.getTo_desc();
            String to_contentid = itemMag.getTo_contentid();
            // The right arrow is hidden only when to_desc is not "Y" and to_contentid is "0". With
            // "Y", or with any non-zero content ID, it is shown.
            if (!to_desc.equals("Y") && to_contentid.equals("0")) {
                img_btn_right.setVisibility(View.GONE);
            } else {
                img_btn_right.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemMag itemMag = (ItemMag) standardAdapter.getItem(position);
        // type_name is always the item title, whichever branch is taken below.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("type_name", itemMag.getTitle());
        String to_desc = itemMag.getTo_desc();
        String to_contentid = itemMag.getTo_contentid();
        // A tap does nothing when to_desc is "N" and the content ID is "0".
        if (to_desc.equals("N") && to_contentid.equals("0")) {
            return;
        }

        // With "Y", the whole item is sent as JSON under msg_info, with FuncType.MSF as its type,
        // so the destination can read every field.
        if (to_desc.equals("Y")) {
            dataMap.put("funcType", FuncType.MSF);
            dataMap.put("msg_info", GsonUtil.toJson(itemMag));
            dataMap.put("title", itemMag.getTitle());

        } else {
            // Otherwise the item's own msg_type becomes funcType, and to_contentid is passed as
            // goodsId or cateId depending on that type. A type that matches none of the five below
            // sends only type_name and funcType.
            String msg_type = itemMag.getMsg_type();
            dataMap.put("funcType", msg_type);
            if (msg_type.equals(FuncType.GO)) {
                dataMap.put("goodsType", "110");
                dataMap.put("goodsId", to_contentid);
            } else if (msg_type.equals(FuncType.VC)) {
                dataMap.put("cateId", to_contentid);
                dataMap.put("title", itemMag.getVcat_name());
            } else if (msg_type.equals(FuncType.CA)) {
                dataMap.put("cateId", to_contentid);
                dataMap.put("title", itemMag.getCat_name());
            } else if (msg_type.equals(FuncType.LO)) {
                dataMap.put("cateId", to_contentid);
                dataMap.put("title", itemMag.getLb_name());
            } else if (msg_type.equals(FuncType.EX)) {
                dataMap.put("cateId", to_contentid);
                dataMap.put("goodsType", "2");
            }
        }
        // The jump manager receives the filled map together with the fragment's context.
        MainApplicationUtil.getActivityJumpManager().MsgFuncTypeJump(getContext(), dataMap);
    }
}
