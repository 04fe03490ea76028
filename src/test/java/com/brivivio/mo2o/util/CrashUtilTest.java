/*
 * Records an uncaught exception through CrashUtil, which writes error.log to the app's external
 * Downloads folder. Re-initialising with storage mounted and an earlier upload day posts that log
 * to ShopServer and deletes it. A second crash on the same day is still on disk after the next
 * init.
 */
package com.brivivio.mo2o.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.brivivio.mo2o.activities.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import appframe.tool.SharedPreferensTool;
import server.ShopServer;
import server.ToolsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class CrashUtilTest {

    @Test
    public void aCrashIsLoggedAndUploadedAtTheNextStartOnceADay() throws Exception {
        ShopServer.start();
        ToolsEndpoints.CLIENT_LOGS.clear();
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "error.log");
        CrashUtil.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("购物车为空"));
        assertTrue(log.exists());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A past day under crashUpLoad's date key marks the last upload as older than today, so
        // this init uploads.
        new SharedPreferensTool(app, "crashUpLoad").put("date", "2016-12-01");
        CrashUtil.getInstance().init(app, true);
        // The upload completes asynchronously, so this waits until ToolsEndpoints has recorded one
        // log.
        Screens.until(() -> ToolsEndpoints.CLIENT_LOGS.size() == 1);
        assertTrue(ToolsEndpoints.CLIENT_LOGS.get(0).get("data").contains("IllegalStateException: 购物车为空"));
        assertEquals("txt", ToolsEndpoints.CLIENT_LOGS.get(0).get("file_extension"));
        assertFalse(log.exists());

        CrashUtil.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("再次"));
        CrashUtil.getInstance().init(app, true);
        // This init comes after today's upload, so the new log is kept.
        assertTrue(log.exists());
    }
}
