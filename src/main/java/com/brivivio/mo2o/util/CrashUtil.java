/*
 * Handles crashes handed to onCrash by the CrashHandler base class: it appends device details and
 * stack traces to error.log in the app's external Downloads folder, then restarts or exits the
 * app. init must run first with upload true, because it stores the application context that
 * onCrash and upLoad both use. It then calls the base init and upLoad. upLoad sends the same file
 * that onCrash appends to and then deletes it, at most once per calendar day.
 */
package com.brivivio.mo2o.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import appframe.module.debug.CrashHandler;
import appframe.module.http.listener.HttpRequestListener;
import appframe.serialize.Base64;
import appframe.tool.SharedPreferensTool;
import appframe.utils.AppUtil;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.crash.CrashEntity;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashUtil extends CrashHandler {

	/**
	 * Holder for the single instance; getInstance creates it on first call without locking.
	 */
	private static class Signle {
		public static CrashUtil INSTANCE;
	}

	/**
	 * formatter stamps the log separator and the uploaded file name; sdf gives the day key that
	 * limits uploads to one per day.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd-HH-mm-ss");
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private static String fileName = "error.log";
	/**
	 * reStart picks AppUtil.restart over exit after a crash; isShow adds a toast and a 2000 ms
	 * delay before that step.
	 */
	private static boolean reStart = false;
	private static boolean isShow = false;

	private CrashUtil() {
	}

	public static CrashUtil getInstance() {
		if (null == Signle.INSTANCE) {
			Signle.INSTANCE = new CrashUtil();
		}
		return Signle.INSTANCE;
	}

	private Context context;

	/**
	 * Only with upload true is context stored and the base handler initialised; with false,
	 * context stays null and nothing else happens.
	 */
	public void init(Context context, boolean upload) {
		Context mContext = context.getApplicationContext();
		Log.i(CrashUtil.class.getSimpleName(), "isUpLoad:" + upload);
		if (upload) {
			this.context = mContext;
			super.init();
			upLoad();
		}
	}

	/**
	 * Compares today's yyyy-MM-dd with the "date" saved in the crashUpLoad preferences. When they
	 * differ and external storage is mounted, the whole log is read, Base64-encoded into a
	 * CrashEntity named by the current timestamp, and sent. The date is saved even when no log
	 * exists, so the check runs at most once a day. Any exception is caught here.
	 */
	protected void upLoad() {
		try {
			SharedPreferensTool share = new SharedPreferensTool(context,
					"crashUpLoad");
			String now_date = sdf.format(new Date());
			String last_date = share.get("date");
			if (!now_date.equalsIgnoreCase(last_date)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					File fdir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
					File file = new File(fdir, fileName);
					if (file.exists()) {
						CrashEntity crashentity = new CrashEntity();
						crashentity.setFile_extension("txt");
						String data = Base64.encode(readFileSdcardFile(file));
						crashentity.setData(data);
						crashentity.setFile_name(formatter.format(new Date()));
						crashentity.setBrand_id(Mo2oHttpIni.BRAND_ID);
						crashentity.setCompany_id(Mo2oHttpIni.COMPANY_ID);
						Mo2oRequestUtil.getInstance(context).upLoadCrashLog(
								GsonUtil.toJson(crashentity),
								new HttpRequestListener() {

									@Override
									public void onStart(int requestId) {

									}

									@Override
									public void onFinish(int requestId,
											String rspData, int errorType) {

									}
								});
						// The file is deleted right after the request is handed off, without
						// waiting for onFinish; its contents already live in the encoded payload.
						file.delete();
					}
					share.put("date", now_date);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected boolean onCrash(Thread thread, Throwable throwable) {
		if (isShow) {
			showTostMsg(
					context,
					("A Thread(" + thread.getName() + ":" + thread.getId()
							+ ") throw throwable:" + throwable.getMessage()
							+ "," + "and " + (reStart ? "restart" : "shutdown") + " now!"));
		}
		Map<String, String> infos = new HashMap<String, String>();
		collectDeviceInfo(context, infos);
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : infos.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		Throwable cause = throwable.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);

		String time = formatter.format(new Date());
		String error_log = "\r\n\r\n"
				+ "-------------------------" + time + "--------------"
				+ "\r\n\r\n";
		try {
			File fdir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// mkdir creates only the last directory level when the Downloads folder is missing.
			if (!fdir.exists()) {
				fdir.mkdir();
			}
			File file = new File(fdir, fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			writeFileSdcardFile(file, (error_log + sb.toString()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// d is 2000 ms when a toast was shown, otherwise 0.
		int d=isShow?2000:0;
		if(reStart){
			AppUtil.restart(context, d);
		}else{
			AppUtil.exit(context, d);
		}

		return true;
	}

	/**
	 * Adds versionName ("null" when absent) and versionCode from the package info. It then adds
	 * each declared Build field by name with its toString value. A field whose read or toString
	 * throws is skipped. A missing package only leaves the two version keys out.
	 */
	public void collectDeviceInfo(Context ctx, Map<String, String> infos) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Opens in append mode, so each crash adds to the existing log; bytes use the platform default
	 * charset, and an IOException is printed and the text dropped.
	 */
	public static void writeFileSdcardFile(File fl, String write_str) {
		try {
			if (!fl.exists()) {
				fl.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(fl, true);
			byte[] bytes = write_str.getBytes();
			fout.write(bytes);
			fout.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Sizes the buffer from available() and fills it with a single read; if opening fails, the
	 * empty array from the start is returned.
	 */
	public static byte[] readFileSdcardFile(File fl) {
		byte[] buffer = new byte[0];
		try {
			FileInputStream fin = new FileInputStream(fl);

			int length = fin.available();
			buffer = new byte[length];

			fin.read(buffer);
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buffer;
	}
}
