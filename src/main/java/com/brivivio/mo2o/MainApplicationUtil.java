/*
 * Application subclass that sets up process-wide state at startup. It fills the request and client
 * configuration statics, creates or reloads a per-install cookie id, then starts crash capture,
 * network logging and push. It tracks every live Activity through a lifecycle callback, so eixt
 * can finish them all before it kills the process. It also offers a lazily created
 * ActivityJumpManager through static shortcuts.
 */
package com.brivivio.mo2o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import appframe.tool.SharedPreferensTool;

import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.manager.JpushManager;
import com.brivivio.mo2o.util.CrashUtil;
import com.brivivio.mo2o.util.NetLogUtil;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class MainApplicationUtil extends Application {
    /**
     * Set in onCreate and null until the Application has been created.
     */
    private static MainApplicationUtil instance;
    private static ActivityJumpManager activityJumpManager;
    /** 是否已进入主界面 */
    private static boolean enterMain = false;
    /** 当前存活的界面 */
    private static final List<Activity> activities = new ArrayList<Activity>();

    static {
        // Runs once when the class loads, before any image request. Glide keeps its request on a
        // view tag under this id instead of the plain view tag, so views that call setTag(Object)
        // themselves don't clash with it.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the initialisers below, so the config statics are already filled when any of
        // them runs.
        initConfig();
        // Registered early, so every activity created after this point is added to activities and
        // removed when it is destroyed.
        registerActivityLifecycleCallbacks(new ActivityRecorder());
        CrashUtil.getInstance().init(this, true);
        NetLogUtil.registerReceiver(this);
        JpushManager.init(this);
    }

    /** 服务器地址与客户端信息，须在任何请求之前设置 */
    private void initConfig() {
        Mo2oHttpIni.BASE_URL = getString(R.string.setting_base_url);
        Mo2oHttpIni.DOMAIN_NAME = getString(R.string.setting_domain_name);
        Mo2oHttpIni.COMPANY_ID = getString(R.string.setting_company_id);
        Mo2oHttpIni.BRAND_ID = getString(R.string.setting_brand_id);

        Mo2oConfig.PREFS_NAME = getString(R.string.setting_prefs_name);
        Mo2oConfig.LAYOUT_BASE_NAME = getString(R.string.setting_layout_base_name);
        Mo2oConfig.PLATFORM = getString(R.string.setting_platform);
        Mo2oConfig.SYS_TYPE = getString(R.string.setting_sys_type);
        Mo2oConfig.FBTIME = getString(R.string.setting_fbtime);
        Mo2oConfig.SYS_VERSION = Build.VERSION.RELEASE;
        // If the package lookup fails, APP_VERSION is set to an empty string, not left null.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Mo2oConfig.APP_VERSION = info.versionName;
        } catch (Exception e) {
            Mo2oConfig.APP_VERSION = "";
        }

        // 每次安装生成一次，标识匿名访客（购物车、收藏、访问记录）
        SharedPreferensTool tool = new SharedPreferensTool(this, "device");
        String cookieId = tool.get("cookie_id");
        // On the first launch after install no id is stored yet. A random UUID with its dashes
        // removed (32 hex characters) is saved here and read back on every later start.
        if (TextUtils.isEmpty(cookieId)) {
            cookieId = UUID.randomUUID().toString().replace("-", "");
            tool.put("cookie_id", cookieId);
        }
        Mo2oConfig.COOKIE_ID = cookieId;
        String machineId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to the cookie id when ANDROID_ID is null or empty, so MACHINE_ID always gets
        // a value.
        Mo2oConfig.MACHINE_ID = TextUtils.isEmpty(machineId) ? cookieId : machineId;
    }

    public static MainApplicationUtil getInstance() {
        return instance;
    }

    public static ActivityJumpManager getActivityJumpManager() {
        // Created on first use and kept for the rest of the process.
        if (activityJumpManager == null) {
            activityJumpManager = new ActivityJumpManager();
        }
        return activityJumpManager;
    }

    public static void FuncTypeJump(Context context, String funcType, String cateId, String strCev, String title) {
        getActivityJumpManager().FuncTypeJump(context, funcType, cateId, strCev, title);
    }

    public static boolean FuncTypeJump(Context context, HashMap<String, String> dataMap) {
        return getActivityJumpManager().FuncTypeJump(context, dataMap);
    }

    public static void setEnterMain(boolean isEnterMain) {
        enterMain = isEnterMain;
    }

    /** 退出程序：关闭所有界面并结束进程 */
    public static void eixt() {
        // Loops over a copy, so the loop is not affected if activities changes while the screens
        // are being finished.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
        // Ends the process right after the finish calls, without waiting for the activities to
        // reach onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Keeps activities in step with the lifecycle: an activity is added on create and removed on
     * destroy. All other callbacks are ignored.
     */
    private static class ActivityRecorder implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
