/*
 * Encodes a 40×30 red bitmap with bitmap2Base64 and checks that the text decodes to JPEG bytes
 * that rebuild the same size and colour.
 */
package com.sl.lib.android.thumb;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void bitmapEncodesToBase64OfAJpeg() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        String text = ImageUtils.bitmap2Base64(photo);
        byte[] jpeg = Base64.decode(text, Base64.DEFAULT);
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        Bitmap back = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(40, back.getWidth());
        assertEquals(30, back.getHeight());
        // JPEG is lossy, so the centre pixel's red only has to lie within 3 of 255.
        assertEquals(255, Color.red(back.getPixel(20, 15)), 3);
    }
}
