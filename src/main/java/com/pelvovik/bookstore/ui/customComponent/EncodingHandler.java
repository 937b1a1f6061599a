/*
 * Renders a string as a square QR code bitmap. ZXing's MultiFormatWriter encodes the text into a
 * bit matrix at the requested size, and each set module becomes an opaque black pixel in an
 * ARGB_8888 bitmap. A WriterException from encoding propagates to the caller.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class EncodingHandler {

    private static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str,int widthAndHeight) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        // UTF-8 is requested so that non-ASCII text, such as the Chinese labels used elsewhere in
        // this package, encodes correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The index is row-major: with width 200, module (3, 2) lands at 2*200+3 =
                    // 403. Unset entries keep the array default 0, which is fully transparent.
                    pixels[y * width + x] = BLACK;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
