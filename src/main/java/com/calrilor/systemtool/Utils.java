/*
 * Static helpers for reading the display size, decoding image files at a reduced size, and
 * building timestamped file paths. The path helpers create the target directory if needed but
 * never create the file itself, and they return null when the directory cannot be made.
 * getRandomUri wraps the three-argument getRandomFile result as a file Uri.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Display;

import java.io.File;
import java.util.Date;

/***************************************************************************
 * 
 * 类名: Utils
 * 
 * 功能: 图片: 屏幕尺寸,压缩 /随机文件:(日期命名)
 * 
 ***************************************************************************/

public class Utils {

	/** 获取屏幕尺寸 **/
	public static int[] getScreenSize(Context context) {
		int[] attribute = new int[2];
		// The context must be an Activity, because the cast throws ClassCastException for any
		// other Context.
		Display mDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		mDisplay.getMetrics(metrics);
		attribute[0] = metrics.widthPixels;
		attribute[1] = metrics.heightPixels;
		return attribute;
	}

	/** 加载指定大小图片 **/
	public static Bitmap getBitmap(String imgPath, int nw, int nh) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, the first decode reads only the image size into options and
		// allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgPath, options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		// The smaller of the two integer ratios is used, so neither side shrinks below its target;
		// for example, 4000x3000 with a 1000x1000 target gives min(4, 3) = 3. nw and nh must be
		// non-zero, or the integer division throws ArithmeticException. Results of 0 or 1 leave
		// the image at full size.
		options.inSampleSize = (int) Math.min((outWidth / nw), (outHeight / nh));
		// This must be reset before the second decode, otherwise it would again return only bounds
		// and no bitmap.
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		return BitmapFactory.decodeFile(imgPath, options);
	}

	/** 加载指定比例大小图片 ***/
	public static Bitmap getBitmap(String imgPath, int ratio) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		// The caller's ratio is passed straight to the decoder as the sample size, with no bounds
		// pass first.
		options.inSampleSize = ratio;
		options.inPurgeable = true;
		return BitmapFactory.decodeFile(imgPath, options);
	}

	/** 生成随机URI(日期命名) **/
	public static Uri getRandomUri(String filePath, String flag, String suffix) {
		return Uri.fromFile(getRandomFile(filePath, flag, suffix));
	}

	/*
	 *生成某个文件夹下面随机文件 filePath //路径 例如Environment.getExternalStorageDirectory()
	 * 这里自动生成日期的方式填写 flag //文件名(原flag + _ + 日期) suffix //文件后缀(例例如png,txt)
	 */
	public static File getRandomFile(String filePath, String flag, String suffix) {
		File mediaStorageDir = new File(filePath);
		// 如果路径不存在
		if (!mediaStorageDir.exists()) {
			// 创建这个路径
			if (!mediaStorageDir.mkdirs())
				// 如果创建不成功,文件为空
				return null;
		}
		// 根据当前时间创建文件名
		String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString();
		// The name has the form flag_yyyyMMdd_HHmmss.suffix, so two calls within the same second
		// with equal flag and suffix produce the same path.
		File file = new File(mediaStorageDir.getPath() + File.separator + flag + "_" + timeStamp + "." + suffix);
		return file;
	}

	/** 生成某文件夹下随机文件 **/
	public static File getRandomFile(String filePath, String floderName, String flag, String suffix) {
		// floderName is resolved as a child directory of filePath, and mkdirs below creates both
		// levels if needed.
		File mediaStorageDir = new File(filePath, floderName);
		// 文件不存在执行创建,创建不成功 文件为空
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs())
				return null;
		}
		String timeStamp = DateFormat.format("yyyyMMdd_HHmmss", new Date()).toString();
		File file = new File(mediaStorageDir.getPath() + File.separator + flag + "_" + timeStamp + "." + suffix);
		return file;
	}
}
