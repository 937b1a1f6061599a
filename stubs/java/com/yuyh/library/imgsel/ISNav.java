package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

/**
 * Part of the replacement for ImageSelector (com.yuyh.library.imgsel, not served by any registry
 * here): keeps the app's ImageLoader and opens the picker screen, which returns the chosen paths
 * as the ArrayList&lt;String&gt; extra "result".
 */
public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    private ImageLoader imageLoader;
    private ISListConfig config;

    public static ISNav getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoader loader) {
        imageLoader = loader;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public ISListConfig getConfig() {
        return config;
    }

    public void toListActivity(Activity activity, ISListConfig config, int requestCode) {
        this.config = config;
        activity.startActivityForResult(new Intent(activity, ISListActivity.class), requestCode);
    }
}
