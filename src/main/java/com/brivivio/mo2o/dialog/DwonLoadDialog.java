/*
 * Shows a dialog that cannot be cancelled, downloads an APK through DownLoadManagerHelper, draws
 * progress from its callbacks and starts installation when the download succeeds. show() registers
 * a connectivity receiver and starts the download. The dismiss listener set in init unregisters
 * that receiver, so each show is paired with one unregister. The forceupdate flag decides whether
 * the user may hide the dialog or may only exit the app. A Wi-Fi hint stays visible whenever Wi-Fi
 * is not connected.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import appframe.utils.AppUtil;
import appframe.utils.SystemConfig;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.util.DownLoadManagerHelper;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.view.DownProgressbar;

public class DwonLoadDialog extends Dialog implements
        DownLoadManagerHelper.OnDownLoadListener, View.OnClickListener {
    Context context;
    DownLoadManagerHelper downLoadManagerHelper;
    DownProgressbar downProgressbar;
    View view;
    TextView btnBackground, btnCancel;
    View txtPtowifi;
    boolean forceupdate;
    String apkUrl;

    /**
     * apkUrl must be assigned before init runs, because init passes it straight into the
     * DownLoadManagerHelper it creates.
     */
    public DwonLoadDialog(Context context,String apkUrl, boolean forceupdate) {
        super(context, R.style.DownLoadDialogStyle);
        this.forceupdate = forceupdate;
        this.apkUrl=apkUrl;
        init(context);
    }

    private DwonLoadDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private DwonLoadDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The back key and outside taps are disabled, so the dialog closes only through its two
     * buttons or a successful download.
     */
    private void init(Context context) {
        this.context = context;
        downLoadManagerHelper = new DownLoadManagerHelper(context, apkUrl, true);
        downLoadManagerHelper.setOnDownLoadListener(this);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        downProgressbar = (DownProgressbar) view.findViewById(R.id.down_progressbar);
        btnBackground = (TextView) view.findViewById(R.id.btn_to_background);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        txtPtowifi = view.findViewById(R.id.txt_ptowifi);
        btnBackground.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        view.setMinimumWidth(SystemConfig.getScreenWidth(context));
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // With forceupdate the cancel button reads as exit and the background button is removed,
        // so the app cannot be used without the update.
        btnCancel.setText(forceupdate ? context.getString(R.string.others_msg_exit) : context.getString(R.string.others_msg_cancel));
        btnBackground.setVisibility(forceupdate ? View.GONE : View.VISIBLE);
        txtPtowifi.setVisibility(isWifiConn(context) ? View.GONE : View.VISIBLE);
        // This goes through super because this class ignores setOnDismissListener calls. The
        // receiver registered in show() is released here on every dismiss.
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainApplicationUtil.getInstance().unregisterReceiver(mBroadcastReceiver);
            }
        });
    }

    /**
     * Left empty on purpose, so outside code cannot replace the dismiss listener that unregisters
     * the connectivity receiver.
     */
    @Override
    public void setOnDismissListener(OnDismissListener listener) {

    }

    @Override
    public void show() {
        super.show();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        MainApplicationUtil.getInstance().registerReceiver(mBroadcastReceiver, filter);
        // The receiver is registered before the download starts, so the Wi-Fi hint follows network
        // changes from the start.
        downLoadManagerHelper.start();
    }

    @Override
    public void onDownLoad(int status, long idDownLoad, String reasonStr, String
            name, String ptah, int bytesDL, int fileSize) {

        // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 * 100 = 25, where
        // integer division would stay at 0 until the download ends. A fileSize of 0 gives NaN or
        // infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        downProgressbar.setProgress((int) ((float) bytesDL / fileSize * 100));
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // ptah is the file location reported by the helper. The dismiss after handing it to
            // the installer also unregisters the receiver.
            AppUtil.installAPK(context, Uri.parse(ptah));
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Hides the dialog without calling remove(), so the download keeps running.
        if (vId == R.id.btn_to_background) {
            dismiss();
            NotifyManager.notifyUpdateToUI(WelcomeActivity.class, null);
        } else if (vId == R.id.btn_cancel) {
            // Both cancel paths remove the download first. A forced update then exits the app
            // instead of notifying WelcomeActivity.
            if (forceupdate) {
                downLoadManagerHelper.remove();
                MainApplicationUtil.eixt();
            } else {
                downLoadManagerHelper.remove();
                dismiss();
                NotifyManager.notifyUpdateToUI(WelcomeActivity.class, null);
            }
        }
    }

    /**
     * Checks Wi-Fi again on each connectivity broadcast and shows or hides the hint to match.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            txtPtowifi.setVisibility(isWifiConn(context) ? View.GONE : View.VISIBLE);
        }
    };

    private boolean isWifiConn(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null when the device has no Wi-Fi network type, and that
        // counts as not connected.
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }
}
