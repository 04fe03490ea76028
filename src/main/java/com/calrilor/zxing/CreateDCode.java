/*
 * Renders text as a QR code or CODE_128 barcode bitmap with ZXing, one bitmap pixel per matrix bit
 * in black on white, and can paste an icon into a code's centre. Both encoders share create, which
 * returns null for empty content, non-positive sizes or encoding failures.
 */
package com.calrilor.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码、条形码图片
 */
public class CreateDCode {

	/**
	 * 二维码，内容为空或无法编码时返回 null
	 */
	public static Bitmap CreateQRCode(String content, int size) {
		return create(content, BarcodeFormat.QR_CODE, size, size);
	}

	/**
	 * 条形码(CODE_128)，内容为空或无法编码时返回 null
	 */
	public static Bitmap CreateOneDCode(String content, int width, int height) {
		return create(content, BarcodeFormat.CODE_128, width, height);
	}

	/**
	 * 在二维码中间画上图标，图标宽度为二维码宽度的 ratio 倍；返回新图片
	 */
	public static Bitmap withIcon(Bitmap qrCode, Bitmap icon, float ratio) {
		if (qrCode == null || icon == null)
			return qrCode;
		// Draws on a mutable copy, leaving the input bitmap unchanged.
		Bitmap result = qrCode.copy(Bitmap.Config.ARGB_8888, true);
		int w = (int) (result.getWidth() * ratio);
		// Keeps the icon's aspect ratio: a 400px code with ratio 0.2 gives w 80; a 100x50 icon
		// gives h 40, placed at left 160, top 180. A zero-width icon falls back to a square.
		int h = icon.getWidth() == 0 ? w : w * icon.getHeight() / icon.getWidth();
		int left = (result.getWidth() - w) / 2, top = (result.getHeight() - h) / 2;
		new Canvas(result).drawBitmap(icon, null, new Rect(left, top, left + w, top + h), null);
		return result;
	}

	private static Bitmap create(String content, BarcodeFormat format, int width, int height) {
		if (TextUtils.isEmpty(content) || width <= 0 || height <= 0)
			return null;
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Keeps a blank border one module wide around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		try {
			BitMatrix matrix = new MultiFormatWriter().encode(content, format, width, height, hints);
			int w = matrix.getWidth(), h = matrix.getHeight();
			int[] pixels = new int[w * h];
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
					pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		} catch (WriterException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}
}
