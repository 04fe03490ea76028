/*
 * Wraps the system camera capture intent as a SystemImageModel: pulse() starts it with request
 * code 1, and the getters read the outcome afterwards. When an output Uri has been put on the
 * intent, both getters read that file path. Otherwise they fall back to the small bitmap the
 * camera returns in the result's data extra, and getUri saves that bitmap to obtain a Uri.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class SystemCamare extends SystemImageModel {

	private Context context;
	private Intent intent;

	public SystemCamare(Context context) {
		this.context = context;
		intent = new Intent("android.media.action.IMAGE_CAPTURE");// 打开相机的Intent
	}

	//设置图片输出目录
	public SystemCamare setOutputDirUri(Uri outputDirUri) {
		// Builds a fresh random file Uri under the given directory; outputDirUri must be non-null,
		// and once it is set the getters ignore the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getRandomUri(outputDirUri.getPath(), "IMG", "IMG"));// 这样就将文件的存储方式和uri指定到了Camera应用中
		return this;
	}

	/**
	 * 启动系统相机
	 */
	public void pulse() {
		((Activity) context).startActivityForResult(intent, 1);
	}

	/**
	 * 返回图片
	 */
	public Bitmap getBitmap(Intent data) {
		Bitmap mBitmap = null;
		if (intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
			Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			int[] xy = Utils.getScreenSize(context);
			// Passes the file path together with the screen width and height to Utils.getBitmap.
			mBitmap = Utils.getBitmap(uri.getPath(), xy[0], xy[1]);
		} else if (data != null && data.hasExtra("data")) {
			mBitmap = data.getParcelableExtra("data");
		} else {
			Toast.makeText(context, "从系统相机获取图片失败！", Toast.LENGTH_SHORT).show();
		}
		return mBitmap;
	}

	/**
	 * 返回图片路径
	 */
	public Uri getUri(Intent data) {
		Uri uri = null;
		if (intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
			uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		} else if (data != null && data.hasExtra("data")) {
			Bitmap bmp = data.getParcelableExtra("data");
			if (bmp != null) {
				File file = Environment.getExternalStorageDirectory();
				String saveDirPath = file.getPath();
				// Hands the thumbnail to the inherited saveMyBitmap with the external storage root
				// and the package name, and returns the Uri it produces.
				uri = saveMyBitmap(bmp, saveDirPath, context.getPackageName());
			} else
				Toast.makeText(context, "系统相机图片保存失敗！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "从系统相机获取图片路径失败！", Toast.LENGTH_SHORT).show();
		}
		return uri;
	}
}
