/*
 * Installs or downloads an update APK named after the last path segment of its URL, looked up in
 * the app's external Downloads directory. If the file is already there, it is installed only when
 * diffRemind is set. Otherwise diffRemind chooses between a download dialog and a silent
 * background download.
 */
package com.brivivio.mo2o.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import appframe.utils.AppUtil;

import com.brivivio.mo2o.dialog.DwonLoadDialog;
import com.brivivio.mo2o.util.DownLoadManagerHelper;

import java.io.File;

public class ApkDownLoadUtil {
	/**
	 * 下载APK；本地已存在该文件时不再下载。
	 */
	public static void downLoad(Activity activity,String apkUrl,boolean fupdate,boolean diffRemind){
		final String fileName = getFileName(apkUrl);
    	File file;
		try {
			// Any exception here, such as a null directory when external storage is unavailable,
			// is swallowed, and the code falls through to downloading.
			file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
			if (file.exists() && file.isFile()) {
				// When the file exists and diffRemind is false, the method returns without
				// installing or downloading.
				if (diffRemind) {
					AppUtil.installAPK(activity, Uri.fromFile(file));
				}
				return;
			}
		} catch (Exception e) {}
		
		if (diffRemind) {
			DwonLoadDialog dialog = new DwonLoadDialog(activity, apkUrl,fupdate);
			dialog.show();
		} else {
			DownLoadManagerHelper helper = new DownLoadManagerHelper(activity,apkUrl,false);
			helper.start();
		}
	}
	public static String getFileName(String url) {
		// For example, "a/b/app.apk" gives "app.apk". A URL with no slash is returned whole,
		// because lastIndexOf gives -1 and -1 + 1 is 0.
		return url.substring(url.lastIndexOf("/") + 1);
	}
}
