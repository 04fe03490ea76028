/*
 * Shows the promoter home screen in one of three panels, chosen by the agent status the server
 * returns. onResume hides every panel and the re-apply title button, then requests the status with
 * tag 1. onStart and onFinish from HttpRequestListener toggle loading and route successful replies
 * by tag. A status of 0 or 2 starts a second request with tag 2, whose reply fills in the
 * applicant and bank details. The remaining goto methods open other screens, and status decides
 * whether applying opens ApplyProxyActivity or only shows the server's condition text.
 */
package com.brivivio.mo2o.activities.proxy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.view.ToolBar;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.balance.UserBalanceActivity;
import com.brivivio.mo2o.activities.brand.UserGuideListActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.proxy.AgentData;
import com.brivivio.mo2o.model.proxy.AgentStatus;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.TitleBtFactory;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.HashMap;

/**
 * 促销员个人中心 (入口)
 */
public class UserProxyActivity extends TitleBarActivity implements HttpRequestListener {

    // 用户信息
    UserInfos userInfos;
    // 重新申请 按钮
    View reapply_bt;
    // 已成为促销员视图
    View proxy_statu_sec;
    // 未申请促销员视图
    View proxy_statu_n;
    // 申请中或申请失败视图
    View proxy_statu_ing;
    // 申请中提示
    View statu_sms;
    // 申请拒绝原因 视图
    View error_box;
    // 申请状态
    TextView statu_name;
    // 拒绝原因
    TextView error_why;
    // 用户名
    TextView user_name;
    // 用户手机号
    TextView user_phone;
    // 用户身份证码
    TextView user_code;
    // 银行名称
    TextView bank_name;
    // 银行卡号
    TextView bank_nem;
    // 银行用户
    TextView bank_user_name;
    // 促销员申请状态
    int status = -1;
    // 申请成为分享员说明
    Button enter_proxy_sm;
    // 促销员条件不满足提示
    String agent_condiction;
    // titlebt 重新申请what
    int reapplyMenuWhat = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_proxy);
        userInfos = LoginManager.getInstance(this).getUserInfos();
        // reapply_bt is assigned only in onMenuItemCreate for this what, and onResume and
        // setAgentStatu both rely on it being set.
        addTilteItem(reapplyMenuWhat);
        initView();
    }

    private void initView() {
        proxy_statu_sec = findViewById(R.id.proxy_statu_sec);
        proxy_statu_n = findViewById(R.id.proxy_statu_n);
        proxy_statu_ing = findViewById(R.id.proxy_statu_ing);
        statu_sms = findViewById(R.id.statu_sms);
        error_box = findViewById(R.id.error_box);

        statu_name = (TextView) findViewById(R.id.statu_name);
        error_why = (TextView) findViewById(R.id.error_why);

        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_code = (TextView) findViewById(R.id.user_code);
        bank_name = (TextView) findViewById(R.id.bank_name);
        bank_nem = (TextView) findViewById(R.id.bank_nem);
        bank_user_name = (TextView) findViewById(R.id.bank_user_name);

        enter_proxy_sm = (Button) findViewById(R.id.enter_proxy_sm);
        // Underlines the button text; setFlags replaces the paint's other flags.
        enter_proxy_sm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every panel starts hidden on each return to the screen, so only the one matching the
        // fresh status becomes visible; the tag 1 request sends its reply to setAgentStatu.
        reapply_bt.setVisibility(View.GONE);
        // 切换视图
        proxy_statu_sec.setVisibility(View.GONE);
        proxy_statu_n.setVisibility(View.GONE);
        proxy_statu_ing.setVisibility(View.GONE);
        // 获取身份状态
        Mo2oRequestUtil.getInstance(this).getAgentStatu(userInfos.getMemberId(), this, 1);
    }

    // 线上注册
    public void gotoVip(View v) {
        // Public with a single View parameter, the form the android:onClick layout attribute
        // calls; the other goto methods taking a View have the same form.
        Intent mIntent = new Intent(this, UserVipActivity.class);
        startActivity(mIntent);
    }

    // 线上订单
    public void gotoVipOrter(View v) {
        Intent mIntent = new Intent(this, UserVipOrderActivity.class);
        startActivity(mIntent);
    }

    // 奖励金额
    public void gotoBalance(View v) {
        Intent mIntent = new Intent(this, UserBalanceActivity.class);
        startActivity(mIntent);
    }

    // 促销员指南
    public void gotoProxyGuide(View v) {
        Intent mIntent = new Intent(this, UserGuideListActivity.class);
        startActivity(mIntent);
    }

    // 申请分享员 说明
    public void gotoProxySM(View v) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("url", Mo2oHttpIni.createArticleWebUrl("invite_article"));
        dataMap.put("title", getString(R.string.userproxy_guide_title));
        MainApplicationUtil.getActivityJumpManager().gotoWeb(this, dataMap);
    }

    // 申请分享员
    public void gotoApplyProxy(View v) {
        // status is -1 both before the first reply and when the server reports -1, and then only
        // the condition text is shown. Any other value, such as 10, which also shows the
        // not-applied panel, opens ApplyProxyActivity.
        if (status == -1) {
            showMsg(agent_condiction);
        } else {
            Intent mIntent = new Intent(this, ApplyProxyActivity.class);
            startActivity(mIntent);
        }
    }

    public void gotoReApplyProxy() {
        Intent mIntent = new Intent(this, ApplyProxyActivity.class);
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // Unlike gotoApplyProxy, this sends an extra named "data" with way set to "1"; a HashMap
        // is Serializable, so the Serializable putExtra overload carries it.
        dataMap.put("way", "1");
        mIntent.putExtra("data", dataMap);
        startActivity(mIntent);
    }

    @Override
    public void onFinish(int result, String re, int tag) {
        showLoading(false);
        // A result of 1 means success and is routed by tag; any other result shows re as the
        // message, and the strings returned by the set methods are not used here.
        if (result == 1) {
            switch (tag) {
                case 1:
                    setAgentStatu(re);
                    break;
                case 2:
                    setAgentEntity(re);
                    break;
            }
        } else {
            showMsg(re);
        }
    }

    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    /**
     * 获取身份状态
     *
     * @param data
     * @return
     */
    private String setAgentStatu(String data) {
        String error = null;
        WebData<AgentStatus> mWebData = (WebData) GsonUtil.getObject(data, new TypeToken<WebData<AgentStatus>>() {
        }.getType());
        if (mWebData.isSucceed()) {
            // parseInt throws on a null or non-numeric agent_status. The value -1 or 10 shows the
            // not-applied panel, 1 the promoter panel, and 0 or 2 the pending or rejected panel
            // plus the re-apply button and a detail request; any other value leaves every panel
            // hidden.
            status = Integer.parseInt(mWebData.getData().getAgent_status());
            agent_condiction = mWebData.getData().getAgent_condiction();
            if (status == -1 || status == 10) {
                proxy_statu_n.setVisibility(View.VISIBLE);

            } else if (status == 1) {
                proxy_statu_sec.setVisibility(View.VISIBLE);

            } else if (status == 0 || status == 2) {
                proxy_statu_ing.setVisibility(View.VISIBLE);
                reapply_bt.setVisibility(View.VISIBLE);
                // Tag 2 routes the reply to setAgentEntity, which reads the status stored just
                // above.
                Mo2oRequestUtil.getInstance(this).getAgentEntity(userInfos.getMemberId(), this, 2);
            }
        } else {
            error = mWebData.getMsg();
        }
        return error;
    }

    /**
     * 获取分享员数据
     *
     * @param data
     * @return
     */
    private String setAgentEntity(String data) {
        String error = null;
        WebData<AgentData> mWebData = (WebData) GsonUtil.getObject(data, new TypeToken<WebData<AgentData>>() {
        }.getType());
        if (mWebData.isSucceed()) {
            AgentData mData = mWebData.getData();

            // Uses the status saved by setAgentStatu: 0 shows the pending note, and 2 shows the
            // rejection reason with surrounding whitespace trimmed.
            if (status == 0) {
                statu_name.setText(getString(R.string.userproxy_applying));
                statu_sms.setVisibility(View.VISIBLE);
                error_box.setVisibility(View.GONE);
            } else if (status == 2) {
                statu_name.setText(getString(R.string.userproxy_apply_faild));
                statu_sms.setVisibility(View.GONE);
                error_box.setVisibility(View.VISIBLE);
                String remark = mData.getRemark().trim();
                error_why.setText(remark);
            }
            user_name.setText(mData.getUserRealName());
            user_phone.setText(mData.getMobileNum());
            // Looked up on each reply rather than in initView; GlideUtil loads the ID picture into
            // it.
            ImageView imgCard = (ImageView) findViewById(R.id.user_id_card);
            GlideUtil.loadImage(mData.getIdPicData(), imgCard);

            user_code.setText(mData.getIdCardNo());
            bank_name.setText(mData.getBankName());
            bank_nem.setText(mData.getBankAccount());
            // The bank account holder shows the applicant's real name, the same value as
            // user_name.
            bank_user_name.setText(mData.getUserRealName());
        } else {
            error = mWebData.getMsg();
        }
        return error;
    }

    /**
     * 初始化titlebar what
     */
    @Override
    public View onMenuItemCreate(ToolBar titleBtBar, int what) {
        View view = null;
        // Only what 0 builds the re-apply text button and keeps it in reapply_bt; other values
        // return null.
        if (what == reapplyMenuWhat) {
            reapply_bt = TitleBtFactory.createTextItem(0, getString(R.string.applyproxy_reapply), titleBtBar, what);
            view = reapply_bt;
        }
        return view;
    }

    /**
     * 处理titlebar点击事件
     */
    @Override
    public void onMenuItemClick(View item, int what) {
        if (what == reapplyMenuWhat) {
            gotoReApplyProxy();
        }
    }
}
