package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * Part of the replacement for ImageSelector (com.yuyh.library.imgsel, not served by any registry
 * here): the app's way of drawing an image file into a cell of the picker screen.
 */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
