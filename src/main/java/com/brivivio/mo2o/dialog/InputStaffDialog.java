/*
 * Asks for a staff number and checks it with the server. On success it opens a ShareCodeDialog
 * with a shopping link built from the store, the staff code and the brand and company ids. Each
 * failure path shows a message whose dismissal calls show() again. The user is sent back to the
 * same input dialog until a number is accepted or they cancel.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import appframe.module.http.utils.HttpResult;
import appframe.utils.GsonUtil;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.config.system.ShareConfigUtil;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.ShowMsgManager;
import com.calrilor.customdialog.IOSDialog;

/**
 * 输入导购工号的dialog
 *
 */
public class InputStaffDialog {

    IOSDialog.Builder builder;
    Context context;
    EditText editText;
    /**
     * Created on the first show() and reused after that, so the EditText keeps its last text
     * between showings.
     */
    Dialog dialog;
    ShowMsgManager showMsgManager;

    public InputStaffDialog(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        showMsgManager = new ShowMsgManager(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_edit,null);
        editText = (EditText) view.findViewById(R.id.edit);
        builder = new IOSDialog.Builder(context).setContentView(view);
        builder.setTitle(context.getString(R.string.others_tips_enter_num));
        builder.setNegativeButton();
        builder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The input dialog closes before the check runs, and the error paths reopen it
                // through onDismissListener.
                dialog.dismiss();
                final String s = editText.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    showMsgManager.showMsgCallBack(context.getString(R.string.others_tips_useless_enter),onDismissListener);
                } else {

                    showMsgManager.startLoading(context.getString(R.string.others_tips_creating_url));
                    // The request sends the logged-in member id with the typed code. The
                    // continuation runs on the UI thread because it changes loading state and
                    // opens dialogs.
                    Mo2oRequestUtil.getInstance(context).checkedStaffCode(LoginManager.getInstance(context).getUserInfos().getMemberId(), s).continueWith(new Continuation<HttpResult<String>, Object>() {
                        @Override
                        public Object then(Task<HttpResult<String>> task) throws Exception {
                            showMsgManager.stopLoading();
                            // Short-circuiting matters here: getResult() is read only after the
                            // task is known to be neither faulted nor cancelled.
                            if (task.isFaulted() || task.isCancelled() ||
                                    !task.getResult().isSucceed()) {
                                showMsgManager.showMsgCallBack(context.getString(R.string.others_tips_createurl_faild), onDismissListener);
                            } else {
                                String rJson = task.getResult().getData();
                                // The HTTP call can succeed while the business result fails, so
                                // the parsed ResultEntity is checked on its own and its message is
                                // shown.
                                ResultEntity result = GsonUtil.getObject(rJson, ResultEntity.class);
                                if (result.isSucceed()) {
                                    ShareCodeDialog dialog = new ShareCodeDialog(context);
                                    String url = ShareConfigUtil.get("app_qrcode_scan_link");
                                    // For store S1 and code 007 this appends
                                    // ?shopcode=S1&staffcode=007 to the configured scan link,
                                    // followed by the brand and company ids.
                                    url += "?shopcode=" + LoginManager.getInstance(context).getUserInfos().getFrom_store() + "&staffcode=" + s + "&brand_id=" + Mo2oHttpIni.BRAND_ID + "&company_id=" + Mo2oHttpIni.COMPANY_ID;
                                    dialog.share(context.getString(R.string.others_shopping_url), "", url, Mo2oHttpIni.getIconBaseUrl("code_share_icon.jpg"));
                                } else {
                                    showMsgManager.showMsgCallBack(result.getMsg(), onDismissListener);
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }
        });
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * init captures it.
     */
    DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            show();
        }
    };

    public void show() {
        if(dialog==null){
            dialog = builder.create();
        }
        dialog.show();
    }
}
