/*
 * Fetches the app's remote configuration and version record, stores them in local config stores
 * and preferences, and later drives the update prompt from what was saved. updateConfig keeps the
 * application context in a static field and handles the reply on a background executor. On a
 * successful reply it fills the share, system and layout config stores, and checkUpdate writes the
 * update link, force flag, remark and a hasNewApp flag into the "versionData" preferences.
 * checkHasNewApp reads only those preferences and the static context, so it depends on
 * updateConfig having been called first. It then either shows a non-cancellable update dialog or
 * notifies WelcomeActivity to go on.
 */
package com.brivivio.mo2o.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import appframe.tool.SharedPreferensTool;
import appframe.utils.GsonUtil;
import appframe.utils.SystemConfig;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.LayoutConfigUtil;
import com.brivivio.mo2o.config.system.ShareConfigUtil;
import com.brivivio.mo2o.config.system.SystemConfigType;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.config.ShareConfigData;
import com.brivivio.mo2o.model.config.SystemConfigData;
import com.brivivio.mo2o.model.config.UpData;
import com.brivivio.mo2o.model.config.VersionData;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.ApkDownLoadUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.calrilor.customdialog.IOSDialog;

import java.util.List;

public class NetConfigManager {

    /**
     * Result of the latest request, reset to false at the start of each updateConfig so that a
     * null reply or a failure code yields false.
     */
    private static boolean isSec = false;
    /**
     * Application context used by checkUpdate and checkHasNewApp; only updateConfig sets it, so
     * the other methods rely on that call having happened first.
     */
    private static Context context;

    /**
     * 请求配置信息
     */
    public static Task<Boolean> updateConfig(Context context) {
        isSec = false;
        // Keeping the application context rather than the caller's means the static field does not
        // hold on to an activity.
        NetConfigManager.context = context.getApplicationContext();
        String userId = LoginManager.getInstance(context).getUserInfos().getMemberId();
        // The task completes with isSec, which is true only when the JSON parses into an UpData
        // that reports success; only then are the config stores and version preferences written,
        // and those writes happen on the background executor.
        return Mo2oRequestUtil.getInstance(context).getNewVersion(userId,
                Mo2oConfig.COOKIE_ID, Mo2oConfig.PLATFORM, Mo2oConfig.SYS_TYPE).continueWith(new HttpContinuation<Boolean>() {
            @Override
            public Boolean httpThen(String json) throws Exception {
                if (json != null) {
                    UpData data = GsonUtil.getObject(json, UpData.class);
                    isSec = data.isSucceed();
                    if (isSec) {
                        VersionData versionData = data.getData();
                        setShareConfig(versionData.get_shareConfigData());
                        setSystemConfig(versionData.get_systemConfigData());
                        checkUpdate(versionData);
                    }
                }
                return isSec;
            }
        }, Task.BACKGROUND_EXECUTOR);
    }

    /**
     * 配置系统信息
     */
    private static void setSystemConfig(List<SystemConfigData> configDatas) {
        for (SystemConfigData configData : configDatas) {
            // Entries whose cfg_type matches SystemConfigType.LAYOUT, ignoring case, go to the
            // layout store, and every other type goes to the system store, each keyed by cfg_prop.
            if (!configData.get_cfg_type().equalsIgnoreCase(SystemConfigType.LAYOUT)) {
                SystemConfigUtil.put(configData.get_cfg_prop(), configData.get_cfg_value());
            } else {
                LayoutConfigUtil.put(configData.get_cfg_prop(), configData.get_cfg_value());
            }
        }
    }

    /**
     * app分享信息
     */
    private static void setShareConfig(List<ShareConfigData> shareConfigDatas) {
        for (ShareConfigData configData : shareConfigDatas) {
            // Each share entry's config type becomes the key for its value.
            ShareConfigUtil.put(configData.get_config_type(), configData.get_config_value());
        }
    }

    /**
     * 检查app版本更新
     */
    private static void checkUpdate(VersionData versionData) {
        // Installed version code, compared below against the server's appversion parsed as a
        // double.
        double versionCode = SystemConfig.getAppVersionCode(context);
        SharedPreferensTool shared = new SharedPreferensTool(context, "versionData");
        String link = versionData.get_updatelink();
        // The link and the other values are saved even when there is no newer version, so the
        // preferences hold the latest server values whenever this runs.
        shared.put("updatelink", link);
        String forceupdate = versionData.get_forceupdate();
        // Normalizes the force flag: "Y" or "y" becomes "1" and "N" or "n" becomes "0", while
        // empty or other values are stored unchanged; checkHasNewApp treats anything but "1" as
        // not forced.
        if (!TextUtils.isEmpty(forceupdate)) {
            if (forceupdate.toUpperCase().equalsIgnoreCase("Y")) {
                forceupdate = "1";
            } else if (forceupdate.toUpperCase().equalsIgnoreCase("N")) {
                forceupdate = "0";
            }
        }
        shared.put("forceupdate", forceupdate);
        shared.put("remark", versionData.get_remark());
        // If appversion cannot be parsed, appVersion stays equal to the installed code and
        // hasNewApp becomes "0". For example, installed 12 with server "13" gives 13 > 12 and
        // stores "1", while server "12" or "abc" stores "0".
        double appVersion = versionCode;
        try {
            appVersion = Double.parseDouble(versionData.get_appversion());
        } catch (Exception e) {
        }
        if (appVersion > versionCode) {
            shared.put("hasNewApp", "1");
        } else {
            shared.put("hasNewApp", "0");
        }
    }


    /**
     * 检测app是否更新
     */
    public static boolean checkHasNewApp(Activity activity) {
        // With nothing saved yet, the default "0" means no dialog is shown and WelcomeActivity is
        // notified at once.
        final SharedPreferensTool shared = new SharedPreferensTool(context, "versionData");
        boolean isNewApp = shared.get("hasNewApp", "0").equalsIgnoreCase("1");
        if (isNewApp) {
            String updatelink = shared.get("updatelink");
            String remark = shared.get("remark");
            // Only the stored string "1" counts as a forced update.
            final boolean forceupdate = shared.get("forceupdate", "0").equalsIgnoreCase("1");
            IOSDialog.Builder mIOSBuilder = new IOSDialog.Builder(activity)
                    .setTitle(context.getString(R.string.others_update_tips))
                    .setMessage(remark)
                    .setPositiveButton(context.getString(R.string.others_update_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Confirm dismisses the dialog and starts the download with the last
                            // argument true, whereas both negative buttons pass false.
                            ApkDownLoadUtil.downLoad(activity, updatelink, forceupdate, true);
                        }
                    });
            // A forced update offers exit instead of later: on Wi-Fi it still starts a download,
            // then closes the app through MainApplicationUtil.eixt. The optional case lets the
            // user go on and notifies WelcomeActivity.
            if (forceupdate) {
                mIOSBuilder.setNegativeButton(context.getString(R.string.others_msg_exit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SystemConfig.isWifiConn(context)) {
                                    ApkDownLoadUtil.downLoad(activity, updatelink, forceupdate, false);
                                }
                                dialog.dismiss();
                                MainApplicationUtil.eixt();
                            }
                        });
            } else {
                mIOSBuilder.setNegativeButton(context.getString(R.string.others_update_later),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (SystemConfig.isWifiConn(context)) {
                                    ApkDownLoadUtil.downLoad(activity, updatelink, forceupdate, false);
                                }
                                dialog.dismiss();
                                NotifyManager.notifyUpdateToUI(WelcomeActivity.class, null);
                            }
                        });
            }

            IOSDialog mIOSDialog = mIOSBuilder.create();
            // Neither back nor an outside touch closes the dialog, so the flow continues only
            // through one of its two buttons.
            mIOSDialog.setCancelable(false);
            mIOSDialog.setCanceledOnTouchOutside(false);
            mIOSDialog.show();
        } else {
            NotifyManager.notifyUpdateToUI(WelcomeActivity.class, null);
        }
        // True means the dialog is showing and WelcomeActivity was not notified here.
        return isNewApp;
    }

}
