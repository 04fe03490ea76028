/*
 * Checks that ScanBaseActivity decodes a QR code from a picture file. The test encodes a text into
 * a 200 by 200 QR image and writes it as a PNG to a temp file. It then builds a minimal scanner
 * screen, hands it the file's path and compares the decoded text with the encoded one.
 */
package com.brivivio.mo2o.activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScanBaseActivityTest {

    /**
     * A concrete scanner screen with no camera preview: the preview is null and each size or
     * position method returns a zeroed pair, so only decoding from a picture path is exercised.
     * The decoded text is kept in a field the test reads.
     */
    public static class Scanner extends ScanBaseActivity {
        String decoded;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new SurfaceView(this));
        }

        @Override
        public SurfaceView getScanPreview() {
            return null;
        }

        @Override
        public int[] getStartPoint() {
            return new int[2];
        }

        @Override
        public int[] getScanContainerSize() {
            return new int[2];
        }

        @Override
        public int[] getScanCropViewSize() {
            return new int[2];
        }

        @Override
        public void onHandleDecode(Result result, Bundle barcode) {
            // The base class handles the result first; only then is its text recorded for the
            // assertion.
            super.onHandleDecode(result, barcode);
            decoded = result.getText();
        }
    }

    @Test
    public void aChosenPictureIsDecoded() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("SN-20161201-7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // The writer already scaled the code to 200 by 200 cells, so each cell maps to exactly one
        // pixel: black where the cell is set and white elsewhere.
        for (int x = 0; x < 200; x++)
            for (int y = 0; y < 200; y++)
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = File.createTempFile("code", ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG keeps the pixels exactly, so the decoder sees the same black and white cells the
        // writer produced.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Scanner scanner = Robolectric.buildActivity(Scanner.class).setup().get();
        // The assertion reads decoded right after this call, so it relies on onHandleDecode having
        // run by the time scanningImage returns.
        scanner.scanningImage(file.getPath());
        assertEquals("SN-20161201-7", scanner.decoded);
    }
}
