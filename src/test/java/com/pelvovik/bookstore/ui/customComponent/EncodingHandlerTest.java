/*
 * Checks that EncodingHandler.createQRCode renders text into a 200-pixel-wide bitmap with a
 * transparent background, by decoding the pixels back with the ZXing QR reader.
 */
package com.pelvovik.bookstore.ui.customComponent;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncodingHandlerTest {

    @Test
    public void qrCodeReadsBackAsTheTextWithATransparentBackground() throws Exception {
        Bitmap bitmap = EncodingHandler.createQRCode("借书码 12345", 200);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        assertEquals(200, width);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Pixel 0 is the top-left corner, and the value 0 there means fully transparent ARGB.
        assertEquals(0, pixels[0]);
        // a reader sees the transparent background as white
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource ignores alpha, so a 0 pixel would read as black; opaque white
            // (0xffffffff) leaves the code's dark modules as the only dark pixels.
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        assertEquals("借书码 12345", new QRCodeReader().decode(image).getText());
    }
}
