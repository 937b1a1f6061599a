/*
 * A singleton that scans the MediaStore for external images on a background thread. It groups them
 * by the name of their parent folder and delivers the result to a Handler. A row is kept only if
 * its file exists and its path contains ".jpg". Each image becomes an `OCImage` with its content
 * URI, its thumbnail URI (or the image URI as a fallback), size and dimensions, and it is added to
 * its folder's list and to one overall list. After the first scan, `init` resends the cached
 * folders at once. A call made while a scan is running only replaces the handler, so the finished
 * scan reports to the latest handler. The class also keeps a list of selected images.
 */
package com.sl.lib.android.thumb;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import com.sl.lib.App;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.object.OCList;

import java.io.File;

/**
 * 执行此类需要先进行权限获取
 * */
public class ImageHelper {
    public static final String TAG = "ImageHelper";
    public static final String FOLDER = "folder";
    public static final String IMAGE = "image";
    private static final String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };
    private static final String[] STORE_IMAGES = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT
    };
    private OCList folders;
    private Handler handler;
    private OCList imageList;
    private OCList selectedImage;
    private boolean scanning;

    private static ImageHelper single = null;

    public static ImageHelper getInstance() {
        if (single == null) {
            // Created lazily on the first call; every later call returns the same instance, and
            // with it the cached scan.
            single = new ImageHelper();
        }
        return single;
    }

    private ImageHelper() {
    }

    public synchronized void init(final Handler handler) {
        // Replaced on every call, so a result is always sent to the most recent caller's handler.
        this.handler = handler;
        if (folders != null) {
            sendObj();
            return;
        }
        // Prevents a second scan thread from starting while one is still running.
        if (scanning) {
            return;
        }
        scanning = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    initImage();
                } finally {
                    // Reset in finally so that a scan which throws does not block later `init`
                    // calls from scanning again.
                    synchronized (ImageHelper.this) {
                        scanning = false;
                    }
                }
            }
        }.start();
    }

    public void initImage() {


        final OCList imageList = new OCList();//全局列表
        final OCList folders = new OCList();//文件列表

        ContentResolver cr = App.getContext().getContentResolver();
        // Rows come newest first by `DATE_TAKEN`, so every folder list and the overall list keep
        // that order.
        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                STORE_IMAGES,
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");


        // With no cursor, `folders` stays null and no message is sent; the next `init` will start
        // a new scan.
        if (cursor == null)
            return;

        while (cursor.moveToNext()) {

            int id = cursor.getInt(0);
            String path = cursor.getString(1);



            File file = new File(path);
            if (!file.exists())
                continue;

            OCImage ocImage = new OCImage();

            // Case-sensitive and matched anywhere in the path, so "/x/a.JPG" is skipped.
            int index = path.indexOf(".jpg");

            if (index == -1) {
                continue;
            }
            String thumbnailUri = getThumbnail(id,path);
            String imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .buildUpon().appendPath(Integer.toString(id)).build().toString();
            if (AndroidUtil.isEmpty(imageUri)) {
                continue;
            }
            // Images without a MediaStore thumbnail use their own URI for the thumbnail.
            if (AndroidUtil.isEmpty(thumbnailUri)) {
                thumbnailUri = imageUri;
            }

            // Folders are keyed by name alone, so "/a/Camera" and "/b/Camera" end up in one group.
            File parentFile = file.getParentFile();
            String folderName = parentFile.getName();

            ocImage.setPath(path);
            ocImage.setUri(imageUri);
            ocImage.setThumbnailUri(thumbnailUri);
            ocImage.setLength(file.length());
            int w = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.WIDTH));
            int h = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.HEIGHT));
            ocImage.setW(w);
            ocImage.setH(h);
            Log.e(TAG,ocImage.getH() + "");
            int orientation = cursor.getInt(2);
            if (orientation != 0) {
                orientation += 180;
            }
            ocImage.setOrientation(orientation);
            imageList.addItem(IMAGE, ocImage);


            boolean isExist = false;
            if (folders != null && folders.getSize() > 0) {
                for (int i = 0; i < folders.getSize(); i++) {


                    // Looks for an existing group whose values include this folder name, then adds
                    // the image to that group's IMAGE list.
                    if (folders.getItem(i).containsValue(folderName)) {
                        ((OCList) folders.getItem(i).get(IMAGE)).addItem(IMAGE, ocImage);
                        isExist = true;
                        break;
                    }
                }
            }
            if (!isExist) {
                // These two calls together add a new group with the name under FOLDER and a new
                // list holding this image under IMAGE, the form that the lookup above reads back.
                folders.addItem(false, FOLDER, folderName);
                folders.addItem(true, IMAGE, new OCList().addItem(IMAGE, ocImage));
            }

        }
        // The overall group goes last, after every folder group, and holds every image that was
        // kept.
        folders.addItem(false, FOLDER, "所有图片");
        folders.addItem(true, IMAGE, imageList);

        cursor.close();
        // The lists are built in locals and published under the lock together with the send, so
        // `init` sees either no result or a complete one.
        synchronized (this) {
            this.imageList = imageList;
            this.folders = folders;
            sendObj();
        }

    }

    public void sendObj() {
        Message message = new Message();
        // Receivers find the folder list in `obj` with `what` set to 0; `handler` must have been
        // set by `init` first.
        message.what = 0;
        message.obj = folders;
        handler.sendMessage(message);
    }

    private String getThumbnail(int imageId,String path) {
        // 获取图片的缩略图
        ContentResolver cr = App.getContext().getContentResolver();
        String thumbnailUri = null;
        Cursor thumbnailCursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                THUMBNAIL_STORE_IMAGE,
                MediaStore.Images.Thumbnails.IMAGE_ID + " = ?",
                new String[]{"" + imageId},
                null);
        // Uses the first matching thumbnail row; returns null when there is none.
        if (thumbnailCursor.getCount() > 0) {
            thumbnailCursor.moveToFirst();
            int thumbnailId = thumbnailCursor.getInt(0);
            thumbnailUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI
                    .buildUpon().appendPath(Integer.toString(thumbnailId)).build().toString();
            thumbnailCursor.close();
            return thumbnailUri;
        }
        thumbnailCursor.close();
        return null;
    }

    public OCList getSelectedImage() {
        // Created on first access, so callers never get null unless `setSelectedImage(null)` was
        // called.
        if (selectedImage == null) {
            selectedImage = new OCList();
        }
        return selectedImage;
    }

    public void setSelectedImage(OCList selectedImage) {
        this.selectedImage = selectedImage;
    }
}
