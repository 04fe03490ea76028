/*
 * Collects a member's agent application (real name, phone, ID number, bank, account and an ID-card
 * photo) and submits it as a new application or as a re-application, chosen by the "way" launch
 * value. Tapping the photo opens a dialog that starts the gallery or camera through
 * SystemImageTool, which crops to a fixed size and hands the bitmap back through onGetBitmap.
 * Submitting validates the fields, encodes the photo, serialises an ApplyInfos to JSON and sends
 * it through Mo2oRequestUtil as a Bolts task. The reply is handled on the UI thread by afterApply,
 * which reads whichever of the two result entries is present.
 */
package com.brivivio.mo2o.activities.proxy;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import appframe.module.http.utils.HttpResult;
import appframe.serialize.Base64;
import appframe.utils.GsonUtil;
import appframe.utils.IDCard;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.proxy.ApplyData;
import com.brivivio.mo2o.model.proxy.ApplyInfos;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.systemtool.ImageMainActivty;
import com.calrilor.systemtool.ImageToolConfiguration;
import com.calrilor.systemtool.SystemImageTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

public class ApplyProxyActivity extends TitleBarActivity implements View.OnClickListener, ImageMainActivty.OnGetBitmapListenr {
    public final static String APPLY_AGENT_NAME = "Apply_AgentResult";
    public final static String UPDATE_AGENT_NAME = "Update_AgentResult";
    /**
     * Compared case-insensitively with the "way" launch value; only UPDATE_AGENT selects the
     * update request, and any other value applies.
     */
    public final static String APPLY_AGENT = "0";
    public final static String UPDATE_AGENT = "1";

    UserInfos userInfos;
    // 确定
    View btn_sub;
    View root_cev;
    EditText user_name;
    EditText user_phone;
    EditText user_code;
    EditText bank_name;
    EditText bank_nem;
    EditText bank_user_name;
    ImageView user_id_card;// 身份证
    String baseUrl;
    String entry;
    String type;
    String entryName;
    /**
     * Set only by onGetBitmap; UpLoad refuses to submit while it is null.
     */
    Bitmap mBitmap;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_proxy);

        // Provisional values; type is overwritten from the "way" launch value further down.
        entryName = APPLY_AGENT_NAME;
        type = APPLY_AGENT;
        userInfos = LoginManager.getInstance(ApplyProxyActivity.this).getUserInfos();
        btn_sub = findViewById(R.id.btn_sub);
        user_name = (EditText) findViewById(R.id.user_name);// 真实姓名
        user_phone = (EditText) findViewById(R.id.user_phone);// 电话号码
        user_code = (EditText) findViewById(R.id.user_code);// 身份证号码
        bank_name = (EditText) findViewById(R.id.bank_name);// 银行名字
        bank_nem = (EditText) findViewById(R.id.bank_nem);// 银行账号
        bank_user_name = (EditText) findViewById(R.id.bank_user_name);// 开户人

        user_id_card = (ImageView) findViewById(R.id.user_id_card);

        root_cev = findViewById(R.id.root_cev);

        user_id_card.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        // Placeholder built without the theme; showEditPhotoDialog replaces it with the themed
        // dialog before anything is shown.
        dialog = new MyDialog(ApplyProxyActivity.this);
        type = getData("way");
        if (type.equalsIgnoreCase(UPDATE_AGENT)) {
            entryName = UPDATE_AGENT_NAME;
            setTitle(getString(R.string.applyproxy_reapply));
        } else {
            entryName = APPLY_AGENT_NAME;
            setTitle(getString(R.string.applyproxy_apply));
        }

        // Built once and shared by both the gallery and camera actions in MyDialog.
        imageToolConfiguration = getImageToolConfiguration();
    }

    private ImageToolConfiguration getImageToolConfiguration() {
        ImageToolConfiguration imageToolConfiguration = new ImageToolConfiguration();
        // Camera output and crop output both go to a "CardImg" location under the public Pictures
        // directory.
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CardImg");
        Uri uri = Uri.fromFile(f);
        imageToolConfiguration.setCamareOutputDirUri(uri);
        imageToolConfiguration.setCropOutputDirUri(uri);
        // 裁剪框的长宽比
        imageToolConfiguration.setAspect(new int[] {400, 240});
        // 截取图片的输出尺寸
        imageToolConfiguration.setOutput(new int[] {400, 240});
        return imageToolConfiguration;
    }

    /**
     * Photo-source picker. Its button handlers dismiss the activity's current dialog field, which
     * is the instance showEditPhotoDialog has shown.
     */
    private class MyDialog extends Dialog {
        ImageView item_usercenter_dialog_cancel;
        LinearLayout item_usercenter_dialog_gotocamera;
        LinearLayout item_usercenter_dialog_gotophoto;
        private LayoutInflater mInflater;

        public MyDialog(Context context) {
            super(context);
        }

        /**
         * Only this constructor sets mInflater, which onCreate uses to inflate the layout.
         */
        public MyDialog(Context context, int theme) {
            super(context, theme);
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Clears the window background so only the inflated layout's own background shows.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            View v = mInflater.inflate(R.layout.item_usercenter_mydialog, null);
            setContentView(v);
            ((TextView) v.findViewById(R.id.item_usercenter_dialog_title)).setText(getString(R.string.applyproxy_get_photo));
            item_usercenter_dialog_gotophoto = (LinearLayout) v.findViewById(R.id.item_usercenter_dialog_gotophoto);
            item_usercenter_dialog_gotophoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The gallery is opened only while external storage is mounted, since the tool
                    // writes its output there; otherwise a message is shown.
                    if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                        SystemImageTool.OpenGalleryZDY(ApplyProxyActivity.this, true, ApplyProxyActivity.this, imageToolConfiguration);
                    } else {
                        showMsg(getString(R.string.soft_sd_disable));
                    }
                }
            });

            item_usercenter_dialog_gotocamera = (LinearLayout) v.findViewById(R.id.item_usercenter_dialog_gotocamera);
            item_usercenter_dialog_gotocamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Same storage check as the gallery path, for the camera output.
                    if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                        SystemImageTool.OpenCamare(ApplyProxyActivity.this, true, ApplyProxyActivity.this, imageToolConfiguration);
                    } else {
                        showMsg(getString(R.string.soft_sd_disable));
                    }
                }
            });

            item_usercenter_dialog_cancel = (ImageView) v.findViewById(R.id.item_usercenter_dialog_cancel);
            item_usercenter_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        }

    }

    MyDialog dialog;
    ImageToolConfiguration imageToolConfiguration;

    protected void showEditPhotoDialog() {
        // A new themed dialog is built on every tap; touches outside it do not close it.
        dialog = new MyDialog(ApplyProxyActivity.this, R.style.UserCenter_MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.user_id_card:
            showEditPhotoDialog();
            break;
        case R.id.btn_sub:
            UpLoad();
            break;
        default:
            break;
        }
    }

    /** 上传数据 */
    private void UpLoad() {
        String userId = userInfos.getMemberId();
        String userRealName = null;
        String idCardNo = user_code.getText().toString().trim();
        String idPicData = null;
        String bankName = null;
        String bankAccount = bank_nem.getText().toString().trim();
        String mobileNum = user_phone.getText().toString().trim();
        String prefix = "jpg";
        try {
            // Name and bank name are URL-encoded as UTF-8; the ID number, account and phone are
            // sent as typed. Encoding an empty field leaves it empty, so the emptiness check below
            // still applies.
            userRealName = URLEncoder.encode(user_name.getText().toString().trim(), "UTF-8");
            bankName = URLEncoder.encode(bank_name.getText().toString().trim(), "UTF-8");// 开户银行
        } catch (UnsupportedEncodingException e1) {
            Toast.makeText(this, getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any non-empty result counts as an invalid ID. This default means a ParseException from
        // the validator also ends in the wrong-ID message.
        String msg = "false";
        try {
            msg = IDCard.IDCardValidate(idCardNo);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Checks run in order: empty fields, then ID validity, then the photo, and only the first
        // failing one is reported.
        if (TextUtils.isEmpty(userRealName) || TextUtils.isEmpty(idCardNo) || TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankAccount)
                || TextUtils.isEmpty(mobileNum)) {
            Toast.makeText(this, getString(R.string.applyproxy_tips_cant_empty), Toast.LENGTH_SHORT).show();
        } else if (!msg.equalsIgnoreCase("")) {
            msg = getString(R.string.applyproxy_wrong_id);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (mBitmap == null) {
            Toast.makeText(this, getString(R.string.applyproxy_tips_add_photo), Toast.LENGTH_SHORT).show();
        } else {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 JPEG, Base64-encoded into the JSON; prefix "jpg" above matches this
            // format.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            idPicData = Base64.encode(baos.toByteArray());

            ApplyInfos applyInfos = new ApplyInfos();
            applyInfos.setUserId(userId);
            applyInfos.setUserRealName(userRealName);
            applyInfos.setIdCardNo(idCardNo);
            applyInfos.setIdPicData(idPicData);
            applyInfos.setBankName(bankName);
            applyInfos.setBankAccount(bankAccount);
            applyInfos.setMobileNum(mobileNum);
            applyInfos.setPrefix(prefix);
            applyInfos.setBrand_id(Mo2oHttpIni.BRAND_ID);
            applyInfos.setCompany_id(Mo2oHttpIni.COMPANY_ID);
            String json = GsonUtil.toJson(applyInfos);
            Task<HttpResult<String>> task;
            // Chooses the update request when "way" was UPDATE_AGENT, else the new application.
            if (type.equalsIgnoreCase(UPDATE_AGENT)) {
                task = Mo2oRequestUtil.getInstance(ApplyProxyActivity.this).updateProxy(json);
            } else {
                task = Mo2oRequestUtil.getInstance(ApplyProxyActivity.this).applyProxy(json);
            }
            showLoading(true);
            // The continuation runs on the UI thread executor, so it can hide the loading view and
            // show messages directly.
            task.continueWith(new HttpContinuation<Object>() {

                @Override
                public Object httpThen(String data) throws Exception {
                    showLoading(false);
                    // A null body skips afterApply, so the only visible effect is the loading view
                    // closing.
                    if (data != null) {
                        afterApply(data);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

    }

    /** 申请之后的数据回调 */
    public void afterApply(String data) {
        // Apply and update replies carry their result under different fields; the apply field is
        // tried first and the update field is used when it is absent.
        ApplyData applyData = GsonUtil.getObject(data, ApplyData.class);
        // 申请时
        ResultEntity agentResult = applyData.getApply_AgentResult();
        if (agentResult == null) {
            // 更新时
            agentResult = applyData.getUpdate_AgentResult();
        }
        // With neither field present a generic error is shown; on success a success message is
        // shown through showMsgComeBack, and otherwise the server's message is shown.
        if (agentResult == null) {
            showMsg(getString(R.string.msg_unknown_error));
        } else if (agentResult.isSucceed()) {
            showMsgComeBack(getString(R.string.applyproxy_submit_success));
        } else {
            showMsg(agentResult.getMsg());
        }
    }

    @Override
    public void onGetBitmap(Bitmap bitmap) {
        // The picked image is kept for upload and previewed in the ID-card view.
        mBitmap = bitmap;
        user_id_card.setImageBitmap(mBitmap);
    }

    /**
     * Only the bitmap callback is used; the URI callback does nothing.
     */
    @Override
    public void onGetUrl(Uri uri) {

    }
}
