/*
 * Shows the about screen: after the views are looked up, initEvent sets the version label and the
 * QR image. The label joins the app's version name with Mo2oConfig.FBTIME. The QR code encodes the
 * text stored under "updatelink" in the "versionData" preferences.
 */
package com.brivivio.mo2o.activities.publictool;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.tool.SharedPreferensTool;
import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.calrilor.zxing.CreateDCode;

public class AboutActivity extends TitleBarActivity {

    TextView current_version;
    ImageView imgQrCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView must run first, because initEvent writes into the views that it finds.
        initView();
        initEvent();
    }
    private void initView(){
        current_version = (TextView)findViewById(R.id.current_version);
        imgQrCode = (ImageView) findViewById(R.id.img_qr_code);
    }
    private void initEvent(){
        String str = SystemConfig.getAppVersionName(this)+ Mo2oConfig.FBTIME;
        current_version.setText(String.format(getString(R.string.current_version), str));
        SharedPreferensTool sharedPreferensTool = new SharedPreferensTool(this, "versionData");
        // The code is drawn at 120 dp, converted to pixels for this screen's density, so its
        // physical size stays the same on every device.
        imgQrCode.setImageBitmap(CreateDCode.CreateQRCode(sharedPreferensTool.get("updatelink")
                ,SystemConfig.dip2px(this,120.0F)));
    }
}
