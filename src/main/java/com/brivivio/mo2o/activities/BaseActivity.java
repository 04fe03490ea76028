/*
 * Common base for the app's screens. On create, and again on every new intent, it reads the
 * serialized "data" map passed by the previous screen and serves it through getData with defaults.
 * On every resume it logs a page visit. It also wraps a ShowMsgManager for toasts, dialogs and
 * loading, sends the back key to onBackPressed, hides the soft keyboard when a touch lands outside
 * the focused EditText, and reports the status bar height when the window draws under a
 * translucent status bar.
 */
package com.brivivio.mo2o.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivivio.mo2o.util.AccessLog;
import com.brivivio.mo2o.util.NetLogUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;

import java.io.Serializable;
import java.util.HashMap;

public class BaseActivity extends FragmentActivity {
    private ShowMsgManager showMsgManager;
    /** 上一界面传入的参数（intent 的 "data"） */
    private HashMap<String, String> dataMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before readDataMap runs and before subclass code after super.onCreate, so the
        // message helpers below work from that point on.
        showMsgManager = new ShowMsgManager(this);
        readDataMap(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so later getIntent calls, including the fallback in getDataMap,
        // see the new intent and not the one that started the activity.
        setIntent(intent);
        readDataMap(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including a return from another screen, logs one visit under the page name
        // taken from the class.
        writePage();
    }

    @SuppressWarnings("unchecked")
    private void readDataMap(Intent intent) {
        Serializable data = intent == null ? null : intent.getSerializableExtra("data");
        // A missing extra, or anything other than a HashMap, gives an empty map, so getData never
        // works on null.
        if (data instanceof HashMap) {
            dataMap = (HashMap<String, String>) data;
        } else {
            dataMap = new HashMap<String, String>();
        }
    }

    public HashMap<String, String> getDataMap() {
        if (dataMap == null)
            readDataMap(getIntent());
        return dataMap;
    }

    public String getData(String key) {
        return getData(key, "");
    }

    public String getData(String key, String def) {
        String value = getDataMap().get(key);
        // A key missing from the map gives def. The one-argument getData passes "" as def.
        return value == null ? def : value;
    }

    // 访问记录---------------------------------------------------------------
    protected String getClassName() {
        return getClass().getSimpleName();
    }

    public void writePage() {
        writePage("", "");
    }

    public void writePage(String pageName, String pid) {
        if (TextUtils.isEmpty(pageName)) {
            // An empty pageName is replaced by the name AccessLog maps from the simple class name.
            // Subclasses can change that input by overriding getClassName.
            pageName = AccessLog.getPagerName(getClassName());
        }
        NetLogUtil.getInstance().writePageWithIP(this, pageName, pid, "");
    }

    // 关闭-------------------------------------------------------------------
    /** 以默认动画关闭界面（不经过子类重写的 finish） */
    public void finishDefAnim() {
        // Calls FragmentActivity.finish directly, so any finish override in a subclass is skipped.
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed on key-down and sent to onBackPressed, so subclasses
            // override that one method to change back handling.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 提示信息----------------------------------------------------------------
    public ShowMsgManager getShowMsgManager() {
        return showMsgManager;
    }

    public void showLoading(boolean show) {
        showMsgManager.showLoading(show);
    }

    public void startLoading(String msg) {
        showMsgManager.startLoading(msg);
    }

    public void startLoading(String msg, boolean cancelable) {
        showMsgManager.startLoading(msg, cancelable);
    }

    public void stopLoading() {
        showMsgManager.stopLoading();
    }

    public void showToastMsg(String msg) {
        showMsgManager.showToastMsg(msg);
    }

    public void showToastMsg(String msg, int duration) {
        showMsgManager.showToastMsg(msg, duration);
    }

    public void showToastMsgComeBack(String msg) {
        showMsgManager.showToastMsgComeBack(msg);
    }

    public Dialog showMsg(String msg) {
        return showMsgManager.showMsg(msg);
    }

    public Dialog showMsg(String msg, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        return showMsgManager.showMsg(msg, cancelable, onDismissListener);
    }

    public Dialog showMsgComeBack(String msg) {
        return showMsgManager.showMsgComeBack(msg);
    }

    public Dialog showMsgCallBack(String msg, DialogInterface.OnDismissListener onDismissListener) {
        return showMsgManager.showMsgCallBack(msg, onDismissListener);
    }

    // 键盘--------------------------------------------------------------------
    public void closeKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void openKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 触点是否落在该视图内 */
    public boolean isTouchView(View view, MotionEvent event) {
        if (view == null || event == null)
            return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Compares raw screen coordinates with the view's on-screen bounds, edges included. For
        // example, a view at (100,200) sized 300x80 accepts x from 100 to 400 and y from 200 to
        // 280.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    /** 点击输入框以外的地方时是否收起键盘 */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText counts. For any other focused view, or none, the keyboard is
        // left alone.
        if (v != null && (v instanceof EditText)) {
            return !isTouchView(v, event);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, and the event is still passed on, so the tap also reaches
        // the view it lands on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideKeyboard(getCurrentFocus(), ev)) {
            closeKeyboard();
        }
        return super.dispatchTouchEvent(ev);
    }

    // 状态栏------------------------------------------------------------------
    /** 界面延伸到透明状态栏下时状态栏的高度，否则为 0 */
    public int getStatuBarHeigthInLayout() {
        int flags = getWindow().getAttributes().flags;
        // Returns 0 unless the window has FLAG_TRANSLUCENT_STATUS, because only then does the
        // layout extend under the status bar.
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0)
            return 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's status_bar_height dimension. If that resource is not found, the id
        // is 0 and so is the result.
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }
}
