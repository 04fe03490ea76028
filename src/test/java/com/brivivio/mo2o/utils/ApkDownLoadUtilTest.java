/*
 * Covers the update path from the welcome screen. A server version raised to 99 brings up the
 * update dialog with the version's remark. Accepting it shows DwonLoadDialog and queues one
 * DownloadManager request for the version's _updatelink. In the second case, mo2o.apk already sits
 * in the external Downloads folder, so downLoad starts an ACTION_VIEW install intent for that
 * file.
 */
package com.brivivio.mo2o.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.dialog.DwonLoadDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ApkDownLoadUtilTest {

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloaded() throws Exception {
        // Stop then start, so the config seed changed below belongs to a newly started server
        // before the welcome screen reads it.
        ShopServer.stop();
        JsonObject version = ShopServer.start().seed("config").getAsJsonObject().getAsJsonArray("versions").get(0).getAsJsonObject();
        // 99 is set so the server version is newer than the installed app's and an update is
        // offered.
        version.addProperty("_appversion", "99");
        version.addProperty("_remark", "新增门店签到");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Screens.until(() -> Screens.dialog().contains("新增门店签到"));
        Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即更新").performClick();
        // Lets the click's work run before the dialog and the download queue are checked.
        AppStart.idle();

        assertTrue(ShadowDialog.getLatestDialog() instanceof DwonLoadDialog);
        DownloadManager downloads = (DownloadManager) welcome.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(version.get("_updatelink").getAsString(), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Stops the server afterwards because the config seed was changed.
        ShopServer.stop();
    }

    @Test
    public void anApkAlreadyDownloadedIsInstalledAtOnce() throws Exception {
        Activity activity = Screens.host();
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The empty file's name matches the last segment of the URL passed next, which is what the
        // install case relies on.
        new File(dir, "mo2o.apk").createNewFile();
        ApkDownLoadUtil.downLoad(activity, Mo2oHttpIni.DOMAIN_NAME + "app/mo2o.apk", false, true);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().toString().endsWith("mo2o.apk"));
    }
}
