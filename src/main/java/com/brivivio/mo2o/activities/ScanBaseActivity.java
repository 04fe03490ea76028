/*
 * Base for QR and barcode scan screens. Subclasses supply the preview surface and the crop
 * geometry. isScan says whether the screen should capture, and isCapturing says whether it is
 * capturing now. Capture restarts on resume and on dialog dismissal when isScan is set, and stops
 * on pause and on each decoded result. scanningImage decodes a picture file with ZXing and either
 * passes the result to onHandleDecode or shows a no-code message.
 */
package com.brivivio.mo2o.activities;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.brivivio.mo2o.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * 扫码界面：摄像头取景（getScanPreview 及取景框）与从图片识别二维码，结果由 onHandleDecode 返回。
 */
public abstract class ScanBaseActivity extends TitleBarActivity implements DialogInterface.OnDismissListener {
	/** 当前是否处于扫码模式 */
	private boolean isScan = true;
	private boolean isCapturing = false;

	public abstract SurfaceView getScanPreview();

	/** 取景框在预览中的起点 */
	public abstract int[] getStartPoint();

	public abstract int[] getScanContainerSize();

	public abstract int[] getScanCropViewSize();

	/** 识别出结果：暂停取景，直到结果处理完 (onDismiss) */
	public void onHandleDecode(Result result, Bundle barcode) {
		// Subclasses that override this need to call super, so capture pauses until onDismiss
		// restarts it.
		stopCapture();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Restarts capture once a dialog closes, unless setIsScan(false) has turned scanning off.
		if (isScan)
			startCapture();
	}

	public void setIsScan(boolean isScan) {
		this.isScan = isScan;
	}

	/** 打开摄像头取景（预览帧由设备提供） */
	public void startCapture() {
		isCapturing = true;
	}

	public void stopCapture() {
		isCapturing = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isScan)
			startCapture();
	}

	@Override
	protected void onPause() {
		stopCapture();
		super.onPause();
	}

	/** 扫描线动画 */
	public void startAnim(View line) {
		// Moves the line from the top of its parent down to 90% of the parent's height in 1.5 s,
		// then restarts from the top, forever. In a 500 px parent, for example, the line travels
		// from 0 to 450 px.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(1500);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		line.startAnimation(animation);
	}

	/** 识别图片中的二维码/条码 */
	public void scanningImage(String path) {
		Result result = null;
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// One ARGB int per pixel: a 1000x1000 image needs 1,000,000 ints, about 4 MB. They are
			// then filled row by row with a stride equal to the width.
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			try {
				// RGBLuminanceSource turns the pixels into brightness, HybridBinarizer turns that
				// into black and white, and MultiFormatReader tries every format it supports. Any
				// exception, including no code found, leaves result null.
				result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
			} catch (Exception e) {
				result = null;
			}
		}
		if (result == null) {
			showMsg(getString(R.string.scan_tips_no_code));
		} else {
			// No camera frame is involved, so the barcode Bundle is passed as null.
			onHandleDecode(result, null);
		}
	}
}
