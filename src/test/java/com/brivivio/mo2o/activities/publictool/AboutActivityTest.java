/*
 * Opens the about screen and checks its version line and that it draws a QR code image. The
 * download link is written into the "versionData" preferences before gotoAbout, so it is already
 * stored when the screen is built.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.config.app.Mo2oConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import appframe.tool.SharedPreferensTool;
import appframe.utils.SystemConfig;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheVersionAndTheDownloadLinksCode() {
        Activity host = Screens.host();
        // The updatelink entry is built from Mo2oHttpIni.DOMAIN_NAME, so the link points at the
        // app's own server.
        new SharedPreferensTool(host, "versionData").put("updatelink", Mo2oHttpIni.DOMAIN_NAME + "app/mo2o.apk");
        MainApplicationUtil.getActivityJumpManager().gotoAbout(host, new HashMap<String, String>());
        AboutActivity about = Screens.started(host, AboutActivity.class);

        // The expected text is the label, the app's version name and Mo2oConfig.FBTIME joined with
        // no separator.
        assertEquals("当前版本：" + SystemConfig.getAppVersionName(about) + Mo2oConfig.FBTIME,
                ((TextView) about.findViewById(R.id.current_version)).getText().toString());
        // A non-null bitmap shows that a code image was drawn; its content is not checked.
        assertNotNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap());
    }
}
