package com.yuyh.library.imgsel.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the replacement for ImageSelector (com.yuyh.library.imgsel, not served by any registry
 * here): the picker screen. It lists the image files on external storage, newest first; a tap picks
 * one (with multiSelect, taps mark several and the title's OK returns them). With needCrop the
 * picked image is cut to the config's aspect ratio and scaled to its output size, into the cache
 * folder. The paths go back as the ArrayList&lt;String&gt; extra "result" with RESULT_OK.
 */
public class ISListActivity extends Activity implements AdapterView.OnItemClickListener {
    private static final int MAX_DEPTH = 5;

    private ISListConfig config;
    private final List<File> images = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private BaseAdapter adapter;
    private TextView textView_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = ISNav.getInstance().getConfig();
        if (config == null) config = new ISListConfig.Builder().build();
        if (config.statusBarColor != 0) getWindow().setStatusBarColor(config.statusBarColor);
        setContentView(makeContentView());
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, 1);
        } else {
            listImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        listImages();
    }

    private View makeContentView() {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(config.titleBgColor);
        TextView title = new TextView(this);
        title.setText(config.title);
        title.setTextColor(config.titleColor);
        title.setTextSize(18);
        title.setPadding(pad, pad, pad, pad);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        textView_ok = new TextView(this);
        textView_ok.setTextColor(config.titleColor);
        textView_ok.setPadding(pad, pad, pad, pad);
        textView_ok.setGravity(Gravity.CENTER);
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!chosen.isEmpty()) finishWith(chosen);
            }
        });
        textView_ok.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
        bar.addView(textView_ok);
        updateOk();

        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setOnItemClickListener(this);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(ISListActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(0xffdddddd);
                String path = images.get(position).getAbsolutePath();
                imageView.setAlpha(chosen.contains(path) ? 0.4f : 1f);
                ImageLoader loader = ISNav.getInstance().getImageLoader();
                if (loader != null) loader.displayImage(ISListActivity.this, path, imageView);
                return imageView;
            }
        };
        grid.setAdapter(adapter);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void updateOk() {
        textView_ok.setText("确定(" + chosen.size() + ")");
    }

    /**
     * Finds images by walking the external storage folders itself, at most five levels deep and
     * skipping hidden names and any folder named android, where ImageSelector reads the image list
     * from the media store; an image deeper down or inside such a folder never shows here, and the
     * walk runs on the main thread.
     */
    private void listImages() {
        images.clear();
        collect(Environment.getExternalStorageDirectory(), 0);
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void collect(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.startsWith(".")) continue;
            if (file.isDirectory()) {
                if (depth < MAX_DEPTH && !name.equals("android")) collect(file, depth + 1);
            } else if (name.matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                images.add(file);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position).getAbsolutePath();
        if (config.multiSelect) {
            if (!chosen.remove(path)) chosen.add(path);
            updateOk();
            adapter.notifyDataSetChanged();
            return;
        }
        if (config.needCrop) {
            path = crop(path);
            if (path == null) {
                Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<String> result = new ArrayList<>();
        result.add(path);
        finishWith(result);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        finish();
    }

    /**
     * Cuts the middle of the image to aspectX:aspectY, scales it to outputX x outputY and saves it
     * as a JPEG in the cache folder. Returns its path, or null if the image can't be read.
     */
    private String crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= config.outputX
                && options.outHeight / (options.inSampleSize * 2) >= config.outputY) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) return null;
        int width = source.getWidth();
        int height = width * config.aspectY / config.aspectX;
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = height * config.aspectX / config.aspectY;
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cut, config.outputX, config.outputY, true);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
