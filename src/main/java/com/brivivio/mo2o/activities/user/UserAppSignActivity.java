/*
 * Daily check-in screen. onCreate asks the server for the member's check-in state; getUserSignInfo
 * then renders four rule lines and picks which of btn_sign and btn_no_sign is visible. Tapping
 * btn_no_sign while sign_status is positive posts a check-in, and getSignInfo re-renders from the
 * reply and reports the points earned. The advert list is loaded separately through the
 * HttpRequestListener callbacks onStart and onFinish.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.mian.advert.ADItem;
import com.brivivio.mo2o.model.mian.advert.MainADList;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.main.mainad.MainADAdapter;
import com.brivivio.mo2o.widget.main.mainad.view.AutoLayoutView;

import java.util.List;

import org.json.JSONObject;

public class UserAppSignActivity extends TitleBarActivity implements HttpRequestListener {
    Button btn_no_sign;
    Button btn_sign;
    AutoLayoutView autoLayoutView;
    MainADAdapter mainADAdapter;
    List<ADItem> data;
    UserInfos userInfo;
    /**
     * Last status read from the server. A positive value shows btn_no_sign and allows its tap to
     * check in; zero or below shows btn_sign.
     */
    private int sign_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_app_sign);
        userInfo = LoginManager.getInstance(this).getUserInfos();

        // 获取签到信息
        showLoading(true);
        // The continuation is posted to the UI thread, so it runs after onCreate has returned and
        // the button fields have been assigned.
        Mo2oRequestUtil.getInstance(this).getAppSign(userInfo.getMemberId())
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        UserAppSignActivity.this.showLoading(false);
                        if (data != null) {
                            getUserSignInfo(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);


        btn_no_sign = (Button) findViewById(R.id.btn_no_sign);
        btn_sign = (Button) findViewById(R.id.btn_sign);
        autoLayoutView = (AutoLayoutView) findViewById(R.id.app_sign_ad_view);

        btn_no_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 修改签到状态
                if (sign_status > 0) {
                    showLoading(true);
                    Mo2oRequestUtil.getInstance(UserAppSignActivity.this)
                            .createAppSign(userInfo.getMemberId())
                            .continueWith(new HttpContinuation<Object>() {
                                @Override
                                public Object httpThen(String data) throws Exception {
                                    UserAppSignActivity.this.showLoading(false);
                                    if (data != null) {
                                        getSignInfo(data);
                                    }
                                    return null;
                                }

                            }, Task.UI_THREAD_EXECUTOR);
                }


            }
        });

        initData();

    }

    protected void initData() {
        // Results arrive through this activity's onStart and onFinish with tag 1.
        Mo2oRequestUtil.getInstance(this).getAppSignAdList(this, 1);
    }

    private void getUserSignInfo(String jsonStr) throws Exception {
        // The data object is read before code is checked, so every response must carry it; a
        // JSONException propagates out of httpThen.
        JSONObject json = new JSONObject(jsonStr);
        JSONObject jason = json.getJSONObject("data");
        int code = json.getInt("code");
        String msg = json.getString("msg");
        if (code > 0) {
            sign_status = jason.getInt("sign_status");
            // Values are inserted as server strings between localized fragments. Lines two to four
            // are numbered "1." to "3.", with signTime followed directly by data_Type.
            String str1 = getString(R.string.signed)+jason.getString("sign_total")+getString(R.string.userappsign_tips_sign_1)+jason.getString("sign_num")+getString(R.string.shakeaward_times);
            String str2 = "1."+getString(R.string.userappsign_tips_every)+jason.getString("signTime")+jason.getString("data_Type")+getString(R.string.userappsign_tips_sign_2);
            String str3 = "2."+getString(R.string.userappsign_tips_sign_3)+jason.getString("basePoint")+getString(R.string.userappsign_tips_sign_4);
            String str4 = "3."+getString(R.string.userappsign_tips_sign_5)+jason.getString("timers")+getString(R.string.userappsign_tips_sign_6)+jason.getString("continPoint")+getString(R.string.userappsign_tips_sign_4);
            TextView txt_1 = (TextView) findViewById(R.id.txt_1);
            TextView txt_2 = (TextView) findViewById(R.id.txt_2);
            TextView txt_3 = (TextView) findViewById(R.id.txt_3);
            TextView txt_4 = (TextView) findViewById(R.id.txt_4);
            txt_1.setText(str1);
            txt_2.setText(str2);
            txt_3.setText(str3);
            txt_4.setText(str4);

            // Exactly one of the two buttons is visible after this step.
            if (sign_status <= 0) {
                btn_sign.setVisibility(View.VISIBLE);
                btn_no_sign.setVisibility(View.GONE);

            } else if (sign_status > 0) {
                btn_sign.setVisibility(View.GONE);
                btn_no_sign.setVisibility(View.VISIBLE);
            }
        } else {
            showMsg(msg);
        }
    }

    /**
     * Builds the same four lines as getUserSignInfo but without the numbering, and reads the
     * numeric fields as ints. It also reports ret_Point, the points awarded for this check-in.
     */
    private void getSignInfo(String jsonStr) throws Exception {
        JSONObject json = new JSONObject(jsonStr);
        int code = json.getInt("code");
        String msg = json.getString("msg");
        if (code > 0) {
            JSONObject jason = json.getJSONObject("data");
            sign_status = jason.getInt("sign_status");
            int sign_num =jason.getInt("sign_num");
            int sign_total =jason.getInt("sign_total");
            int signTime =jason.getInt("signTime");
            int basePoint =jason.getInt("basePoint");
            int timers = jason.getInt("timers");
            int continPoint = jason.getInt("continPoint");
            String str1 = getString(R.string.signed)+sign_total+getString(R.string.userappsign_tips_sign_1)+sign_num+getString(R.string.shakeaward_times);
            String str2 = getString(R.string.userappsign_tips_every)+signTime+jason.getString("data_Type")+getString(R.string.userappsign_tips_sign_2);
            String str3 = getString(R.string.userappsign_tips_sign_3)+basePoint+getString(R.string.userappsign_tips_sign_4);
            String str4 = getString(R.string.userappsign_tips_sign_5)+timers+getString(R.string.userappsign_tips_sign_6)+continPoint+getString(R.string.userappsign_tips_sign_4);
            int ret_Point = jason.getInt("ret_Point");
            TextView txt_1 = (TextView) findViewById(R.id.txt_1);
            TextView txt_2 = (TextView) findViewById(R.id.txt_2);
            TextView txt_3 = (TextView) findViewById(R.id.txt_3);
            TextView txt_4 = (TextView) findViewById(R.id.txt_4);
            txt_1.setText(str1);
            txt_2.setText(str2);
            txt_3.setText(str3);
            txt_4.setText(str4);
            if (sign_status <= 0) {
                btn_sign.setVisibility(View.VISIBLE);
                btn_no_sign.setVisibility(View.GONE);

            } else if (sign_status > 0) {
                btn_sign.setVisibility(View.GONE);
                btn_no_sign.setVisibility(View.VISIBLE);
            }
            // The message is shown only after the views and buttons have been updated.
            showMsg(getString(R.string.shopinfo_tips_signup_success) + ret_Point + getString(R.string.goodslist_points));
        } else {
            showMsg(msg);
        }
    }

    @Override
    public void onStart(int tag) {
        // Shows the loading indicator while the advert request runs.
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String dataStr, int tag) {
        // Any result other than 2 is parsed as an advert list. An empty list leaves the view
        // unchanged, and the adapter is created once and reused on later loads.
        showLoading(false);
        if (result != 2) {
            MainADList mainADList = GsonUtil.getObject(dataStr, MainADList.class);
            data = mainADList.getData();
            if (!data.isEmpty()) {

                if (mainADAdapter == null) {
                    mainADAdapter = new MainADAdapter(this, null);

                }
                autoLayoutView.setAdapter(mainADAdapter);
                mainADAdapter.setDatas(data);

                mainADAdapter.notifyDataSetChanged();
            }
        }
    }
}
