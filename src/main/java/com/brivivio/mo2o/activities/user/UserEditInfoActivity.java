/*
 * Profile edit screen. It loads the logged-in user's info from LoginManager into form fields. A
 * date dialog limited to the last hundred years picks the birthday, and a picture dialog picks a
 * new portrait. On submit, profile changes go to the server through Mo2oRequestUtil, and only
 * after the server reports success are they copied into the cached UserInfos and LoginManager
 * asked to refresh. A picked portrait is shown at once, then JPEG-compressed, Base64-encoded and
 * uploaded as a separate request, with a toast for success or failure.
 */
package com.brivivio.mo2o.activities.user;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import appframe.serialize.Base64;
import appframe.utils.BitmapUtil;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.dialog.DateSelectDialog;
import com.brivivio.mo2o.dialog.SelectPicDialog;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.SimpleData;
import com.brivivio.mo2o.model.mine.UpLoadHeadImgEntity;
import com.brivivio.mo2o.model.uploadimage.UpLoadImageResult;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.type.UserGenderType;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.TimeUtil;
import com.calrilor.systemtool.ImageMainActivty;

import java.util.Calendar;

/**
 * 个人信息编辑：昵称、性别、生日、邮箱和头像
 */
public class UserEditInfoActivity extends TitleBarActivity implements View.OnClickListener,
        ImageMainActivty.OnGetBitmapListenr {

    /**
     * Read in onCreate. submit writes the edited values into it after a successful update.
     */
    UserInfos userInfo;

    ImageView img_head_protrait;
    EditText txt_name;
    RadioGroup rg_sex;
    TextView txt_birthday;
    EditText txt_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_info);

        userInfo = LoginManager.getInstance(this).getUserInfos();

        img_head_protrait = (ImageView) findViewById(R.id.img_head_protrait);
        txt_name = (EditText) findViewById(R.id.txt_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        txt_birthday = (TextView) findViewById(R.id.txt_birthday);
        txt_email = (EditText) findViewById(R.id.txt_email);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);

        ((TextView) findViewById(R.id.txt_mobile)).setText(getData("mobileno", userInfo.getMobileNo()));
        txt_name.setText(userInfo.getUserName());
        // A stored sex that matches neither constant leaves both buttons unchecked, and submit
        // then keeps the stored value.
        if (UserGenderType.USERGENDER_MAN.equals(userInfo.getSex())) {
            rg_sex.check(R.id.rb_sex_male);
        } else if (UserGenderType.USERGENDER_WOMAN.equals(userInfo.getSex())) {
            rg_sex.check(R.id.rb_sex_female);
        }
        txt_birthday.setText(userInfo.getBirthday());
        txt_email.setText(userInfo.getEmail());
        GlideUtil.loadImage(userInfo.getPortrait_path(), img_head_protrait, R.drawable.usr_headerbox_cev_img);

        img_head_protrait.setOnClickListener(this);
        txt_birthday.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_head_protrait) {
            SelectPicDialog selectPicDialog = new SelectPicDialog(this, R.style.UserCenter_MyDialog);
            // Tapping outside does not close the picture dialog. The chosen image comes back
            // through onGetBitmap, because this activity is registered as its listener.
            selectPicDialog.setCanceledOnTouchOutside(false);
            selectPicDialog.setOnGetBitmapListenr(this);
            selectPicDialog.show();
        } else if (id == R.id.txt_birthday) {
            DateSelectDialog dateSelectDialog = new DateSelectDialog(this);
            Calendar startCal = Calendar.getInstance();
            // The dialog gets bounds from the same day 100 years ago up to the current moment.
            startCal.add(Calendar.YEAR, -100);
            dateSelectDialog.setStartCal(startCal);
            dateSelectDialog.setEndCal(Calendar.getInstance());
            dateSelectDialog.setDateDatas();
            dateSelectDialog.setOnCloneListener(new DateSelectDialog.OnCloneListener() {
                @Override
                public void onClone(Calendar newTime) {
                    // Formatted with TimeUtil.F_N_YYYYMMdd. submit sends this text as shown, so
                    // the server receives this format.
                    txt_birthday.setText(TimeUtil.F_N_YYYYMMdd.format(newTime.getTime()));
                }
            });
            dateSelectDialog.show();
        } else if (id == R.id.btn_submit) {
            submit();
        }
    }

    private void submit() {
        final String name = txt_name.getText().toString().trim();
        // If neither radio button is checked, the sex already stored in userInfo is sent
        // unchanged.
        final String sex = rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_male ? UserGenderType.USERGENDER_MAN
                : rg_sex.getCheckedRadioButtonId() == R.id.rb_sex_female ? UserGenderType.USERGENDER_WOMAN
                : userInfo.getSex();
        final String birthday = txt_birthday.getText().toString();
        final String email = txt_email.getText().toString().trim();

        // The loading indicator stays up until the response arrives, and httpThen hides it on the
        // UI thread.
        showLoading(true);
        Mo2oRequestUtil.getInstance(this).updateUsers(userInfo.getMemberId(), name, sex, birthday, email)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        // A null response only hides the loading indicator, and the cached profile
                        // is left as it was.
                        if (data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            // Local fields change only after the server reports success, so a
                            // rejected update leaves the cached profile untouched. The server's
                            // msg is shown in that case.
                            if (resultEntity.isSucceed()) {
                                userInfo.setUserName(name);
                                userInfo.setSex(sex);
                                userInfo.setBirthday(birthday);
                                userInfo.setEmail(email);
                                LoginManager.getInstance(UserEditInfoActivity.this).updataUserInfos();
                                showMsgComeBack(getString(R.string.usereditinfo_tips_edit_success));
                            } else {
                                showMsg(resultEntity.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 处理拍照或者从相册获取的图片：上传为新头像
     */
    @Override
    public void onGetBitmap(Bitmap bitmap) {
        // A null bitmap means nothing was picked, so nothing is shown or uploaded.
        if (bitmap == null)
            return;
        UpLoadHeadImgEntity upLoadHeadImgEntity = new UpLoadHeadImgEntity();
        // BitmapUtil compresses the bitmap to JPEG bytes with the 40 setting given, and the bytes
        // are Base64-encoded. The "jpg" prefix matches that format.
        upLoadHeadImgEntity.setData(Base64.encode(BitmapUtil.toByteArray(bitmap, 40, Bitmap.CompressFormat.JPEG)));
        upLoadHeadImgEntity.setPrefix("jpg");
        upLoadHeadImgEntity.setUserId(userInfo.getMemberId());
        // The preview is set before the upload result arrives, and it stays even if the upload
        // fails.
        img_head_protrait.setImageBitmap(bitmap);

        Mo2oRequestUtil.getInstance(this).upLoadHeadImg(GsonUtil.toJson(upLoadHeadImgEntity))
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        if (data != null) {
                            // The result is unwrapped from UpLoadImageResult, and a null inner
                            // result counts as a failed upload.
                            SimpleData resultEntity = GsonUtil.getObject(data, UpLoadImageResult.class)
                                    .getUpLoadImageResult();
                            if (null != resultEntity && resultEntity.isSucceed()) {
                                showToastMsg(getString(R.string.mine_tips_photo_upload_success));
                                // After a successful upload, LoginManager is asked to refresh the
                                // stored user info.
                                LoginManager.getInstance(UserEditInfoActivity.this).updataUserInfos();
                            } else {
                                showToastMsg(getString(R.string.mine_tips_photo_upload_faild));
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onGetUrl(Uri uri) {
    }
}
