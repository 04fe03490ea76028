/*
 * Shows the promoter sharing screen, where the user can share a link to Sina Weibo, WeChat, WeChat
 * Moments or SMS, copy their user code, or open a QR code. Each time the screen resumes it fetches
 * the share configuration and the agent status. The config reply decides whether the user code is
 * shown, what header text appears and whether paged referral records may load. When records are
 * allowed, afterGetShareStatu calls load for the first page, and later pages come from the
 * FlingLayout load-more callback. Records build up in userRecords, which the StandardAdapter
 * renders through CreateView, while the agent-status reply only toggles the entry button to
 * UserProxyActivity.
 */
package com.brivivio.mo2o.activities.proxy;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.view.ToolBar;
import appframe.view.pullview.FlingLayout;
import appframe.view.pullview.pullableview.PullableListView;
import appframe.widget.adapter.StandardAdapter;

import bolts.Task;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.ShareBaseActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.dialog.TwoCodeDialog;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.Agent;
import com.brivivio.mo2o.model.proxy.AgentStatus;
import com.brivivio.mo2o.model.proxy.NewUserRecord;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.TitleBtFactory;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.ShareListHeader;
import com.brivivio.mo2o.widget.refresh.ShareLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 促销员分享页面
 */
public class ShareActivity extends ShareBaseActivity implements View.OnClickListener, View.OnLongClickListener,
        StandardAdapter.OnCreateViewListener {

    /**
     * share_jl through share_log_header and dtv_scanimg_btn are looked up inside the list header
     * view in initView; only enter_proxy comes from the activity layout.
     */
    TextView share_jl;
    TextView uesr_code;
    TextView share_str;
    TextView share_str2;
    View enter_proxy;
    View share_uesrcode_box;
    View share_log_header;
    // 入口二维码
    View dtv_scanimg_btn;

    /**
     * Hosts the list and the load-more footer; its stopLoad and LoadedAll calls end each load-more
     * gesture.
     */
    private FlingLayout root_layout;
    private PullableListView scroller;
    StandardAdapter mStandardAdapter;
    private ShareListHeader mShareListHeader;
    ShareLoadMoreView mShareLoadMoreView;
    // 数据实体
    List<NewUserRecord> userRecords;
    /**
     * Read once in onCreate from LoginManager; every request uses its member id, and sharing and
     * copying use its user code.
     */
    UserInfos userInfos;
    // 页码
    int index = 0;
    // 展示分享码或展示分享提示
    boolean showCode = false;
    // 是否可以 加载分页分享记录
    boolean isCanLoad = false;
    // 促销员状态
    int status = -1;
    // 分享信息文本
    String shareMessage = "";
    // 分享标题
    String titleStr = "";
    // 分享Url
    String urlStr = "";

    /**
     * 标题栏邀请说明按钮的what
     */
    public static final int TITLE_YQGUIDE_BT_TXT = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Network loading does not start here but in onResume, so it repeats each time the screen
        // comes back to the foreground.
        userInfos = LoginManager.getInstance(this).getUserInfos();
        // Adds the title item with what 0; onMenuItemCreate builds its view and onMenuItemClick
        // handles taps on it.
        addTilteItem(TITLE_YQGUIDE_BT_TXT);
        initView();
        initEvent();
    }

    private void initView() {
        scroller = (PullableListView) findViewById(R.id.scroller);
        root_layout = (FlingLayout) findViewById(R.id.root_layout);
        enter_proxy = findViewById(R.id.enter_proxy);

        // The header lookups below search this header's view rather than the activity layout, so
        // those views scroll with the records.
        mShareListHeader = new ShareListHeader(scroller);
        mShareLoadMoreView = new ShareLoadMoreView(this);

        uesr_code = (TextView) mShareListHeader.getView().findViewById(R.id.share_uesrcode);
        share_str = (TextView) mShareListHeader.getView().findViewById(R.id.share_str);
        share_str2 = (TextView) mShareListHeader.getView().findViewById(R.id.share_str2);
        share_jl = (TextView) mShareListHeader.getView().findViewById(R.id.share_jl);
        share_uesrcode_box = mShareListHeader.getView().findViewById(R.id.share_uesrcode_box);
        share_log_header = mShareListHeader.getView().findViewById(R.id.share_log_header);
        dtv_scanimg_btn = mShareListHeader.getView().findViewById(R.id.dtv_scanimg_btn);
    }

    private void initEvent() {
        // After this point userRecords is only cleared or appended to, never replaced, and each
        // change is followed by notifyDataSetChanged.
        userRecords = new ArrayList<NewUserRecord>();
        mStandardAdapter = new StandardAdapter(userRecords);
        // The footer stays hidden until a config reply allows records.
        mShareLoadMoreView.setVisibility(View.GONE);

        mStandardAdapter.setOnCreateViewListener(this);
        root_layout.setSildinger(scroller);
        root_layout.setFooter(mShareLoadMoreView);
        // On older platform versions a ListView only accepts header views added before setAdapter,
        // so this order matters.
        scroller.addHeaderView(mShareListHeader.getView());
        scroller.setAdapter(mStandardAdapter);
        root_layout.setOnRefreshListener(mOnRefreshListener);
        uesr_code.setOnClickListener(this);
        enter_proxy.setOnClickListener(this);
        uesr_code.setOnLongClickListener(this);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_wecat).setOnClickListener(this);
        findViewById(R.id.share_wecat_fri).setOnClickListener(this);
        findViewById(R.id.share_sms).setOnClickListener(this);
        dtv_scanimg_btn.setOnClickListener(this);
    }

    // 刷新视图 数据
    private void initData() {
        // Resetting index to 0 makes the next load request page 1 again; old records are cleared
        // when the config reply arrives.
        uesr_code.setText(userInfos.getUser_code());
        index = 0;
        // 加载分享数据
        refData();
        // 获取促销员身份状态
        GetAgentStatu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        status = -1;
        initData();
        // 初始化振动
        initVibrator();
    }

    /**
     * 加载分享数据
     */
    private void refData() {
        // No showLoading(true) here, because GetAgentStatu, started right after, turns the
        // indicator on, and both callbacks turn it off. The callback runs on the UI thread, so it
        // may touch views, and a null body is skipped.
        Mo2oRequestUtil.getInstance(this).getShareAgentConfigAndStatus(userInfos.getMemberId()).continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String str) throws Exception {
                showLoading(false);
                if (str != null) {
                    afterGetShareStatu(str);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 加载分页分享记录
     */
    private void load() {
        showLoading(true);
        // The page number is index + 1 sent as a string, so with index 0 the first request asks
        // for "1"; index only grows after a non-empty page arrives.
        Mo2oRequestUtil.getInstance(this).getNewUserRecordListByParentId(userInfos.getMemberId(), index + 1 + "").continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String str) throws Exception {
                showLoading(false);
                if (str != null) {
                    afterLoad(str);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    FlingLayout.OnRefreshListener mOnRefreshListener = new FlingLayout.OnRefreshListener() {
        @Override
        public boolean onRefresh() {
            // Pull-to-refresh does nothing here; data is reloaded in onResume instead.
            return false;
        }

        @Override
        public boolean onLoadMore() {
            // When records are disabled, stopLoad is posted 100 ms later instead of being called
            // inline, and false reports that no load started.
            if (isCanLoad) {
                load();
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        root_layout.stopLoad();
                    }
                }, 100);
            }
            return isCanLoad;
        }
    };

    // 分享记录
    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> mList) {
        // Reuses convertView when one is given; the child views are looked up again on every call
        // because no holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_share_list, parent, false);
        }
        NewUserRecord mNewUserRecord = (NewUserRecord) mList.get(position);
        TextView share_fri_name = (TextView) convertView.findViewById(R.id.share_fri_name);
        TextView share_mn = (TextView) convertView.findViewById(R.id.share_mn);
        TextView share_statu = (TextView) convertView.findViewById(R.id.share_statu);
        View share_dj = convertView.findViewById(R.id.share_dj);

        share_fri_name.setText(mNewUserRecord.get_custom_name());
        share_mn.setText(mNewUserRecord.get_custom_result());
        share_statu.setText(mNewUserRecord.get_custom_return_status());
        // The marker shows only when get_return_status equals "2", ignoring case; a null status
        // would throw a NullPointerException here.
        share_dj.setVisibility(mNewUserRecord.get_return_status().equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);
        return convertView;
    }


    @Override
    public void onClick(View v) {
        String isShare = "";
        // The icon URL is built on every click, whichever view was tapped.
        String mBitmap = Mo2oHttpIni.getIconBaseUrl("code_share_icon.jpg");
        int id = v.getId();
        // The four platform ids only set isShare, and the share itself runs after the chain;
        // enter_proxy and the QR button leave isShare empty, so nothing is shared for them.
        if (id == R.id.enter_proxy) {
            Intent mIntent3 = new Intent(this, UserProxyActivity.class);
            startActivity(mIntent3);
        } else if (id == R.id.share_sina) {
            isShare = SinaWeibo.NAME;
        } else if (id == R.id.share_wecat) {
            isShare = Wechat.NAME;
        } else if (id == R.id.share_wecat_fri) {
            isShare = WechatMoments.NAME;
        } else if (id == R.id.share_sms) {
            isShare = ShortMessage.NAME;
        } else if (id == R.id.dtv_scanimg_btn) {
            // 展示 入口二维码
            TwoCodeDialog twoCodeDialog = new TwoCodeDialog(this);
            // urlStr stays empty until a config reply succeeds, so a tap before then passes an
            // empty string.
            twoCodeDialog.setTwoCodeCev(urlStr);
            twoCodeDialog.setSumm(getString(R.string.prosy_scan_summ, getString(R.string.text_high_light)));
            twoCodeDialog.show();
        }
        // 分享到第三方
        if (!TextUtils.isEmpty(isShare)) {
            // With showCode true, the message becomes shareMessage, a space, the invite-code label
            // and the user code; with false, only shareMessage is sent.
            String codeSuffix = showCode ? " " + getString(R.string.share_invite_code) + userInfos.getUser_code() : "";
            share(isShare, titleStr, shareMessage + codeSuffix, urlStr, mBitmap);
        }
    }

    /**
     * 处理分享config结果...
     *
     * @param json
     */
    protected void afterGetShareStatu(String json) {
        // The TypeToken gives Gson the full WebData<Agent> type so the nested Agent is built; the
        // raw cast skips the generic check.
        WebData<Agent> mWebData = (WebData) GsonUtil.getObject(json, new TypeToken<WebData<Agent>>() {
        }.getType());
        if (mWebData.isSucceed()) {
            shareMessage = mWebData.getData().getShare_content();
            titleStr = mWebData.getData().getShare_title();
            urlStr = mWebData.getData().getShare_url();
            // Old records are dropped on every successful config reply, and index was already
            // reset in initData, so the list restarts from page 1.
            userRecords.clear();
            mStandardAdapter.notifyDataSetChanged();
            // 是否显示 分享码
            if (mWebData.getData().getShow_share_code().equalsIgnoreCase("1")) {
                // 展示分享码
                showCode = true;
                share_uesrcode_box.setVisibility(View.VISIBLE);
                share_str.setVisibility(View.GONE);
                share_str2.setText(mWebData.getData().getShare_display_text());
            } else {
                // 展示 分享提示
                showCode = false;
                share_str.setText(mWebData.getData().getShare_display_text());
            }
            // 是否显示分享记录
            isCanLoad = mWebData.getData().getShow_share_result().equalsIgnoreCase("1");
            // isCanLoad also gates onLoadMore; when show_share_result is "1", the first page is
            // requested right away.
            if (isCanLoad) {
                // 显示自己赚佣金
                share_log_header.setVisibility(View.VISIBLE);
                mShareLoadMoreView.setVisibility(View.VISIBLE);
                // The commission total comes from the cached user info, not from this reply, with
                // the currency string appended.
                share_jl.setText(userInfos.getTotal_agent_amount() + getString(R.string.applybalance_toast_yuan));
                load();
            }
        }
    }

    /**
     * 处理分享用户结果...
     *
     * @param json
     */
    protected void afterLoad(String json) {
        WebData<List<NewUserRecord>> mWebData = (WebData) GsonUtil.getObject(json, new TypeToken<WebData<List<NewUserRecord>>>() {
        }.getType());
        // The footer is stopped before any check, so it ends on every reply, including a failed
        // one.
        root_layout.stopLoad();
        if (mWebData.isSucceed()) {
            // An empty page marks the list fully loaded and returns before notifying, since
            // nothing changed; a failed reply skips both branches and only notifies.
            if (mWebData.getData().size() == 0) {
                root_layout.LoadedAll();
                return;
            } else {
                // index counts the pages received, so the next load asks for index + 1.
                index++;
                userRecords.addAll(mWebData.getData());
            }
        }
        mStandardAdapter.notifyDataSetChanged();
    }

    // 获取促销员身份状态
    private void GetAgentStatu() {
        // Shows loading; whichever of this callback and refData's returns first hides it.
        showLoading(true);
        Mo2oRequestUtil.getInstance(this).getAgentStatus(userInfos.getMemberId()).continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String str) throws Exception {
                showLoading(false);
                if (str != null) {
                    afterGetAgentStatu(str);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 处理用户结果...
     *
     * @param json
     */
    protected void afterGetAgentStatu(String json) {
        WebData<AgentStatus> mWebData = (WebData) GsonUtil.getObject(json, new TypeToken<WebData<AgentStatus>>() {
        }.getType());
        if (mWebData.isSucceed()) {
            // Only an activate_agent of "1" shows the entry to UserProxyActivity; a failed reply
            // leaves the button as it was.
            if (mWebData.getData().getActivate_agent().equalsIgnoreCase("1")) {
                enter_proxy.setVisibility(View.VISIBLE);
            } else {
                enter_proxy.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("NewApi")
    private void copyUserCode() {
        // ClipData 需要 API 11 及以上
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager copy = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("UserCode", userInfos.getUser_code());
            copy.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager copy = (android.text.ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(userInfos.getUser_code());
        }
        showToastMsg(getString(R.string.share_tips_copy));
    }

    @Override
    public boolean onLongClick(View v) {
        // The code is copied on every long press of the user code, with 80L passed to the base
        // class vibrator first.
        runVibrator(80L);
        copyUserCode();
        // Returning false leaves the long press unconsumed, so the click that follows reaches
        // onClick, where share_uesrcode matches no branch.
        return false;
    }

    /**
     * 初始化title按钮
     */
    @Override
    public View onMenuItemCreate(ToolBar titleBtBar, int what) {
        View view = null;
        switch (what) {
            case TITLE_YQGUIDE_BT_TXT:
                // Only what 0 gets a view; any other value returns null.
                view = TitleBtFactory.createTextItem(0, getString(R.string.share_invite_explain), titleBtBar, what);
                break;
        }
        return view;
    }

    /**
     * 处理titlebar点击事件
     */
    @Override
    public void onMenuItemClick(View item, int what) {
        switch (what) {
            case TITLE_YQGUIDE_BT_TXT:
                HashMap<String, String> dataMap = new HashMap<String, String>();
                // Opens the invite article in the in-app web page, with the invite-explain string
                // as its title.
                dataMap.put("url", Mo2oHttpIni.createArticleWebUrl("invite_article"));
                dataMap.put("title", getString(R.string.share_invite_explain));
                MainApplicationUtil.getActivityJumpManager().gotoWeb(this, dataMap);
                break;
        }
    }
}
