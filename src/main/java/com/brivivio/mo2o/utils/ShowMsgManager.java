/*
 * Shows user feedback for one screen: a reused toast, a progress dialog, a delayed loading dialog
 * and a confirm dialog. Dialogs need the context to be a BaseActivity and are not shown once that
 * activity is destroyed. startLoading posts a LoadMsg to a main-thread handler with a 300 ms
 * delay, and stopLoading both removes that pending message and dismisses any open dialog. Because
 * of this, a load that ends within 300 ms never shows a dialog.
 */
package com.brivivio.mo2o.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.util.ESProgressDialog;
import com.calrilor.customdialog.IOSDialog;
import com.calrilor.customdialog.LoadingDialog;

//界面显示信息
public class ShowMsgManager {
    Context context;
    /**
     * Set only when the context is a BaseActivity; the dialog methods test it, and the finishing
     * and home-jump methods use it directly.
     */
    BaseActivity activity;
    LoadingDialog mLoadingDialog;
    /**
     * One toast is reused, so a new message replaces the one on screen instead of queuing behind
     * it.
     */
    private Toast toast;
    LoadingHandler handler;
    /**
     * The only message code the handler is posted with; stopLoading cancels pending loads by
     * removing it.
     */
    public static final int MSG_WART = 0;
    public ShowMsgManager(Context context) {
        this.context = context;
        if (context instanceof BaseActivity)
            activity = (BaseActivity) context;
        handler = new LoadingHandler();
    }

    ESProgressDialog pd;
    /**
     * Separate from the LoadingDialog path; a second show call while pd exists does nothing, and
     * hiding clears pd so the next show creates a new dialog.
     */
    public void showLoading(boolean show) {
        if (null!= activity){
            if (activity.isDestroyed())
                return;
        }
        if (show) {
            if (null == pd)
                pd = ESProgressDialog.show(activity, "", "Loading...",true);
        } else {
            if (null != pd) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                pd = null;
            }
        }
    }

    public void showToastMsg(String msg,int time) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, time);
        } else {
            toast.setText(msg);
            toast.setDuration(time);
        }
        toast.show();
    }
    public void showToastMsg(String msg,int time,int gravity, int xOffset, int yOffset) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, time);
        } else {
            toast.setText(msg);
            toast.setDuration(time);
        }
        // The gravity is set on the shared toast and stays on it for later calls that don't set
        // it.
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }
    public void showToastMsg(String msg) {
        showToastMsg(msg,Toast.LENGTH_SHORT);
    }
    public void showToastMsgComeBack(String msg) {
        showToastMsg(msg);
        // The activity finishes right after show, and the toast stays visible on screen after the
        // activity is gone.
        activity.finish();
    }

    public void startLoading(String msg) {
        startLoading(msg,true);
    }
    public void startLoading(String msg,boolean cancel) {
        // Clears any earlier pending message or open dialog first, so at most one loading dialog
        // is pending or shown.
        stopLoading();
        LoadMsg loadMsg = new LoadMsg();
        loadMsg.setMsg(msg);
        loadMsg.setCancelable(cancel);
        // 延迟显示，短时间内结束的加载不弹出对话框
        Message message = handler.obtainMessage(MSG_WART, loadMsg);
        handler.sendMessageDelayed(message, 300);
    }
    public void stopLoading(){
        // Removed before the destroyed check, so a pending dialog is cancelled even when the
        // activity is already destroyed.
        handler.removeMessages(MSG_WART);
        if (null!= activity){
            if (activity.isDestroyed())
                return;
        }
        if (null != mLoadingDialog) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }
    private void startHandleLoading(String msg) {
        startHandleLoading(msg,true);
    }
    /**
     * Runs on the main looper via LoadingHandler after the 300 ms delay; without an activity it
     * does nothing.
     */
    private void startHandleLoading(String msg,boolean cancel) {
        if (activity != null) {
            stopLoading();
            mLoadingDialog = new LoadingDialog.Builder(activity)
                    .setMessage(msg).create();
            mLoadingDialog.setCancelable(cancel);
            if (null!= activity){
                if (!activity.isDestroyed()){
                    mLoadingDialog.show();
                }
            }
        }
    }

    /** 提示消息并在消息对话框消失后回调指定的监听
     * @param msg 提示消息
     * @param mDismissListener 对话框消失时的回调
     * @see Dialog
     */
    public Dialog showMsgCallBack(String msg,DialogInterface.OnDismissListener mDismissListener) {
        return showMsg(msg,true, mDismissListener);
    }
    /** 提示消息
     * @param msg 提示消息
     * @see Dialog
     */
    public Dialog showMsg(String msg) {
        return showMsg(msg,true, null);
    }
    /** 提示消息并在消息对话框消失后返回到前一个界面
     * @param msg 提示消息
     * @see Dialog
     */
    public Dialog showMsgComeBack(String msg) {
        // Not cancelable, so the user must press confirm, and the dismiss listener then finishes
        // the activity.
        return showMsg(msg,false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.finish();
            }
        });
    }
    /** 提示消息并在消息对话框消失后回到首页
     * @param msg 提示消息
     * @see Dialog
     */
    public Dialog showMsgComeBackHome(String msg) {
        return showMsg(msg, false, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                MainApplicationUtil.getActivityJumpManager().gotoHOME(activity,null);
            }
        });
    }
    /** 提示消息并在消息对话框消失后及相应事件
     * @param msg 提示消息
     * @param cancelable 是否可取消
     * @param onDismissListener 对话框消失时的回调
     * @see Dialog
     */
    public Dialog showMsg(String msg, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        // Returns null when the context is not a BaseActivity, so callers get no dialog in that
        // case.
        IOSDialog mIOSDialog = null;
        if (null != activity) {
            mIOSDialog = new IOSDialog.Builder(activity)
                    .setTitle(context.getString(R.string.userorderinfo_tips))
                    .setMessage(msg)
                    .setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing here fires any listener set below, which drives the
                            // go-back and go-home variants.
                            dialog.dismiss();
                        }
                    }).create();
            // The same flag controls the back key and taps outside the dialog.
            mIOSDialog.setCancelable(cancelable);
            mIOSDialog.setCanceledOnTouchOutside(cancelable);

            if (null != onDismissListener) {
                mIOSDialog.setOnDismissListener(onDismissListener);
            }
            if (null != activity) {
                if (!activity.isDestroyed())
                    mIOSDialog.show();
            }
        }
        return mIOSDialog;
    }


    /**
     * Bound to the main looper so the delayed dialog is always built on the UI thread, whatever
     * thread called startLoading.
     */
    class LoadingHandler extends Handler {
        public LoadingHandler() {
            super(Looper.getMainLooper());
        }

        @Deprecated
        private LoadingHandler(Handler.Callback callback) {
            super(callback);
        }

        @Deprecated
        private LoadingHandler(Looper looper) {
            super(looper);
        }

        @Deprecated
        private LoadingHandler(Looper looper, Handler.Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            if(msg.obj instanceof LoadMsg) {
                LoadMsg loadMsg = (LoadMsg) msg.obj;
                // Carries the text and cancel flag saved by startLoading across the delay.
                startHandleLoading(loadMsg.getMsg(),loadMsg.isCancelable());
            }else {
                // Any other object is shown by its toString, with the dialog cancelable.
                String messsage = msg.obj.toString();
                startHandleLoading(messsage);
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Holds the text and cancel flag for one delayed loading request.
     */
    class LoadMsg{
        String msg;
        boolean cancelable;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }
    }
}
