/*
 * Picks an image from the MediaStore external images collection and turns the picked content Uri
 * into a file path. pulse() launches the picker with request code 2. getBitmap and getUri each run
 * the same DATA-column query on their own, so every call goes to the content resolver. A missing
 * or empty path shows a toast and yields null.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class SystemGallery extends SystemImageModel {

	private Context context;
	Intent intent = new Intent(Intent.ACTION_PICK,
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	public SystemGallery(Context context) {
		this.context = context;
	}

	/**
	 * 返回系统图库的图片
	 */
	public void pulse() {
		((Activity) context).startActivityForResult(intent, 2);
	}

	@SuppressWarnings("deprecation")
	public Bitmap getBitmap(Intent data) {
		Bitmap mBitmap = null;
		//Get image path
		String imagePath = null;
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				// Queries only the DATA column, which holds the file path of the picked image.
				Cursor cursor = context.getContentResolver()
						.query(uri,
								new String[] { android.provider.MediaStore.Images.Media.DATA },
								null, null, null);
				if (cursor != null) {
					// Only the first row is read; an empty cursor leaves the path null.
					if (cursor.moveToFirst()) {
						imagePath = cursor.getString(0); // 图片文件路径
					}
					// 释放Cursor对象
					cursor.close();
				}
			}
		}
		// A null or empty path counts as a failure.
		if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
			//get bitmap
			int[] xy = Utils.getScreenSize(context);
			// The path goes to Utils.getBitmap together with the screen width and height.
			mBitmap = Utils.getBitmap(imagePath, xy[0], xy[1]);
		} else {
			Toast.makeText(context, "从系统相册获取图片失败！", Toast.LENGTH_SHORT).show();
		}
		return mBitmap;
	}

	public Uri getUri(Intent data) {
		Uri uri = null;
		//Get image path
		String imagePath = null;
		if (data != null) {
			Uri uri1 = data.getData();
			if (uri1 != null) {
				Cursor cursor = context.getContentResolver()
						.query(uri1,
								new String[] { android.provider.MediaStore.Images.Media.DATA },
								null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						imagePath = cursor.getString(0); // 图片文件路径
					}
					// 释放Cursor对象
					cursor.close();
				}
			}
		}
		if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
			File file = new File(imagePath);
			uri = Uri.fromFile(file);
		} else {
			Toast.makeText(context, "从系统相册获取图片路径失败！", Toast.LENGTH_SHORT).show();
		}
		return uri;
	}
}
