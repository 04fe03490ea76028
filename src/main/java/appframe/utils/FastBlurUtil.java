/*
 * Box-blurs a bitmap: blur runs along rows from pix into tmp, then along columns back into pix,
 * with the row and column roles swapped. Each output pixel averages every channel over up to
 * 2*radius+1 neighbours in one direction.
 */
package appframe.utils;

import android.graphics.Bitmap;

/**
 * 快速模糊：横向、纵向各做一次半径为radius的均值模糊
 */
public class FastBlurUtil {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // A mutable input is blurred in place only when canReuseInBitmap allows it; otherwise a
        // mutable ARGB copy is used, so the returned bitmap may or may not be the input.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pix, tmp, w, h, 1, w, radius);
        // The second pass treats each column as a line: len is h, step is w and lineStep is 1.
        blur(tmp, pix, h, w, w, 1, radius);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * 沿一个方向均值模糊：每行len个像素，像素间隔step，行间隔lineStep
     */
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Neighbours past the ends of a line are skipped, so edge pixels average fewer
                // values; e.g. radius 2 at i 0 averages 3 pixels.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
