/*
 * Helpers that build bitmaps from a view, a file, a resource or a stream, tint them, and compress
 * them to bytes.
 */
package appframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 位图的获取、处理与转换
 */
public class BitmapUtil {

    /**
     * 把View当前的样子按scale比例画成位图
     */
    public static Bitmap getBitmapByView(View view, float scale) {
        // Clamped to 1 because createBitmap rejects zero sizes, as for a view not yet laid out;
        // e.g. width 300 at scale 0.5 gives 150.
        int w = Math.max(1, (int) (view.getWidth() * scale));
        int h = Math.max(1, (int) (view.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas shrinks the view's drawing to fit the smaller bitmap.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 在位图上叠加一层颜色
     */
    public static void attachColorToBitmap(Bitmap bitmap, int color) {
        // Uses the default blend mode, so a translucent color tints the image and an opaque one
        // covers it; the bitmap must be mutable.
        new Canvas(bitmap).drawColor(color);
    }

    /**
     * 按目标宽高采样读取图片文件，读取失败返回null
     */
    public static Bitmap getBitmapByPath(String path, int w, int h) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only reads the image size into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again still leaves both sides at least w and h; e.g.
        // 4000x3000 with a 1000x750 target gives 4. When w or h is 0 or less, the full image is
        // decoded.
        while (w > 0 && h > 0 && options.outWidth / (sample * 2) >= w && options.outHeight / (sample * 2) >= h) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 把资源图画成w*h的位图
     */
    public static Bitmap getBitmapByResId(Context context, int resId, int w, int h) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // Stretches the drawable to exactly w by h, ignoring its own aspect ratio.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmapByStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    public static byte[] toByteArray(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, baos);
        return baos.toByteArray();
    }
}
