/*
 * Bitmap helpers for sending and shrinking images. They encode a bitmap as JPEG and then as Base64
 * text, and decode a file or bitmap at reduced resolution using an `inSampleSize` worked out from
 * the requested bounds. They re-encode a bitmap at a fixed JPEG quality and decode it again, and
 * they write a bitmap to a file as JPEG. `compressImage` methods chain: the path and bitmap
 * versions scale first, then finish through `compressImage(Bitmap, int)`.
 */
package com.sl.lib.android.thumb;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 执行此类需要读取sd卡权限
 * */
public class ImageUtils {

    public static String bitmap2Base64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photo = baos.toByteArray();
        return bitmap2Base64(photo);
    }

    public static String bitmap2Base64(byte[] bytes) {
        // `Base64.DEFAULT` inserts line breaks into long output, which the receiver must accept.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static Bitmap reviewPicRotate(Bitmap bitmap, int degress) {
        return bitmap;
    }

    public static Bitmap compressImage(OCImage image, int width, int height) {
        return compressImage(image.getPath(), width, height);
    }

    public static Bitmap compressImage(String imagePath, int width, int height) {
        // 底测量
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;// 获取图片的大小
        // With `inJustDecodeBounds` set, this returns null and only fills `outWidth` and
        // `outHeight`, so the real size is known before any pixels are loaded.
        BitmapFactory.decodeFile(imagePath, options);
        // 根据实际比例计算缩放系数
        options.inSampleSize = calculateInSampleSize(options, width, height);
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and drops alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Re-encodes the scaled bitmap as JPEG at quality 30 and decodes it again, so the result
        // carries that quality loss.
        return compressImage(bitmap, 30);

    }

    public static Bitmap compressImage(Bitmap bitmap, int width, int height) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // 超过1MB时降低质量
        if (baos.toByteArray().length / 1024 > 1024) {
            baos.reset();
            options = 50;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bais, null, newOpts);
        int scale = calculateInSampleSize(newOpts, width, height);
        newOpts.inSampleSize = scale;//设置采样率  
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inJustDecodeBounds = false;
        // A fresh stream is needed because reading the bounds used up the first one.
        bais = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(bais, null, newOpts);

        return compressImage(bitmap, 60);

    }

    public static Bitmap compressImage(Bitmap image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = size;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Returns the decoded result of the lossy JPEG bytes; its pixel size matches the input.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int width,
            int height) {
        final int height1 = options.outHeight;
        final int width1 = options.outWidth;
        int inSampleSize = 1;

        // Example: a 4000x3000 image with target 1000x1000 gives a height ratio of 3 and a width
        // ratio of 4, and the smaller one, 3, is used. The decoder rounds a sample size down to a
        // power of two, so 3 acts as 2. Images already within bounds keep 1.
        if (height1 > height || width1 > width) {
            final int heightRatio = Math.round((float) height1 / (float) height);
            final int widthRatio = Math.round((float) width1 / (float) width);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    public static boolean saveImg(File file, Bitmap bitmap) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(
                    file);
            // Quality 100 keeps as much detail as JPEG allows but gives the largest file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return true;
    }

}
