/*
 * Hosts the main screen: a SliderLayout with a left menu view and a MainCevView center, where the
 * shown page is picked from the "funcType" extra. On creation it shows or hides the Kf button from
 * system config, passes any pending push payload to PushReceiver, and submits the JPush id. It
 * listens to KfCountManager updates through NotifyManager and uses them to show or hide the Kf
 * badge. Back needs two presses within two seconds to finish, using a static flag and a Timer.
 */
package com.brivivio.mo2o.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import appframe.view.CacheWebView;
import appframe.view.SliderLayout;
import appframe.view.badge.BadgeView;

import cn.jpush.android.api.JPushInterface;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.KfCountManager;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.BadgeUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.main.MainCevView;
import com.brivivio.mo2o.widget.main.MainLeftView;
import com.obsalor.PushReceiver;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener, NotifyManager.OnUpdateListener {

    View gotoKfBt;

    View openMenuBt;

    SliderLayout sliderLayout;
    MainCevView mainCevView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initView();
        initEvent();
    }

    private void initView() {
        sliderLayout = (SliderLayout) findViewById(R.id.home_drawer_layout);
        // Must run after the layout is set, since sliderLayout comes from findViewById on it.
        sliderLayout.setJustbroderScroll(true);
        mainCevView = new MainCevView(this);

        sliderLayout.setDefAnim(1);
        //左菜单
        sliderLayout.setLeftView(new MainLeftView(this).getView());

        sliderLayout.setCevView(mainCevView.getView());
    }

    private void initEvent() {
        NotifyManager.addUpdateListener(KfCountManager.class, this);
        openMenuBt = findViewById(R.id.main_titlebt_menu);
        openMenuBt.setOnClickListener(this);
        gotoKfBt = findViewById(R.id.main_titlebt_kf);

        // The Kf button and its badge are enabled only when the config value is "1", compared
        // case-insensitively; any other value, including the "0" default, hides the button and
        // leaves badgeView null.
        if (SystemConfigUtil.get("app_display_contact", "0").equalsIgnoreCase("1")) {
            //显示在线客服
            gotoKfBt.setVisibility(View.VISIBLE);
            gotoKfBt.setOnClickListener(this);
            badgeView = BadgeUtil.bindKfBadge(gotoKfBt);

        } else {
            //隐藏在线客服
            gotoKfBt.setVisibility(View.GONE);
        }

        String funcType = this.getData("funcType", FuncType.HOME);
        setPageNemFuncType(funcType);
        // A push payload arrives only when "push_result" is non-empty. It is parsed as JSON
        // together with "push_title", and malformed JSON is printed and skipped.
        if (!TextUtils.isEmpty(this.getData("push_result"))) {
            try {
                new PushReceiver().getPushInfo(this, this.getData("push_title"), new JSONObject(this.getData("push_result")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JpushManager.getInstance(this).submitJpushId();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-selects the page from "funcType", defaulting to FuncType.HOME, so a new intent
        // delivered to this running activity can switch the center page.
        String funcType = this.getData("funcType", FuncType.HOME);
        setPageNemFuncType(funcType);
    }

    /**
     * Null unless the Kf button is shown; onUpdataed checks it before use.
     */
    BadgeView badgeView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_titlebt_menu:
                sliderLayout.openLMenu();
                break;
            case R.id.main_titlebt_kf:
                MainApplicationUtil.getActivityJumpManager().gotoKF(HomeActivity.this, null);
                // Opening Kf resets the count to zero, which should lead to the badge being hidden
                // once the count update is delivered.
                KfCountManager.setKfCount(0);
                break;
            default:
                break;
        }

    }

    public void setPageNemFuncType(String funcType) {
        mainCevView.setPageNemFuncType(funcType);
    }

    public void setPageNem(int nem) {
        mainCevView.setPageNem(nem);
    }

    @Override
    public void writePage() {
    }

    @Override
    protected void onResume() {
        // User info is refreshed before super.onResume, on every return to this screen.
        LoginManager.getInstance(this).updataUserInfos();
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are cleared here rather than removing only this one, unlike the other screens.
        NotifyManager.clearUpdateListener();
        CacheWebView.synCookies(getApplicationContext());
        CacheWebView.clearWebViewCache(getApplicationContext());
        super.onDestroy();
    }

    //返回退出
    private static Boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on. Every key returns false and super.onKeyDown is never
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    private void exitBy2Click() {
        // Example: a press at 0 ms sets the flag and shows the toast, and a press at 1500 ms
        // finishes. A press at 2500 ms finds the flag reset and shows the toast again.
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, this.getString(R.string.msg_press2exit), Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // Finishing goes through finishDefAnim instead of the default finish.
        finishDefAnim();
    }

    @Override
    public void onUpdataed(Object object) {
        // The badge tracks the current count: any positive count shows it and zero hides it.
        // Nothing happens when the button is hidden.
        int KfCount = KfCountManager.getKfCount();
        if (badgeView != null) {
            if (KfCount > 0) {
                badgeView.show();
            } else {
                badgeView.hide();
            }
        }
    }
}
