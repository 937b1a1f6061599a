/*
 * Builds file paths under one root and works with the files there. The root is the external
 * storage directory when it is mounted, otherwise the app's data directory, and most paths add the
 * app folder `FirstFolder` to it. The class creates folders and files there, decodes bitmaps from
 * a path or a content URI, and deletes or sizes folder trees recursively. `scanCacheFolder`
 * measures the cache folder on a background thread and posts the total through EventBus, tagged
 * with `who`. Nothing is stored between calls: `getCorrectPath` checks the storage state again
 * every time a path is built.
 */
package com.sl.lib.android.data;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.object.Message;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileOperate {
    /* 类型标识 （用于bus判断所需要的事件） */
    public final static int who = 0x1111;
    /**
     * A relative folder name taken from a string resource, with a trailing separator; it only
     * becomes a full path once `getCorrectPath()` is put in front of it.
     */
    public static String FirstFolder = AndroidUtil.getString(R.string.app_file_name) + File.separator;
    private static String PACKAGE_NAME = App.getContext().getPackageName();
    public static String CAMERA_PATH = "DCIM" + File.separator + "camera" + File.separator;
    public static String SDCARD_PATH = Environment.getExternalStorageDirectory() + File.separator;
    /**
     * Root used when `sdCardExist()` is false, built from the package name.
     */
    public static String NO_SDCARD_PATH = "/data/data/" + PACKAGE_NAME + File.separator;
    public static String CacheFolder = "cache" + File.separator;

    /**
     * 创建根目录
     */
    public static boolean createFirstFolder() {
        return createDefaultFolder(FirstFolder);
    }

    /**
     * 创建路径
     */
    public static boolean createFolder(String path) {
        // `mkdir` creates only the last folder of a path, so the app folder must exist before a
        // subfolder inside it can be made.
        createFirstFolder();
        return createDefaultFolder(FirstFolder + path);
    }

    /**
     * 创建文件夹
     *
     * @param path 路径
     */
    public static boolean createDefaultFolder(String path) {
        return createNewFolder(getCorrectPath() + path);
    }

    /**
     * 如果文件夹不存在则创建
     */
    public static boolean createNewFolder(String newPath) {
        File file = new File(newPath);
        // The result means "was absent before"; the return value of `mkdir` is ignored, so true
        // does not prove the folder now exists.
        if (!file.exists()) {
            file.mkdir();
            return true;
        }
        return false;
    }

    /**
     * 在总文件夹下创建文件
     *
     * @param path 路径
     */
    public static File createFile(String path) {
        // Makes sure the parent app folder exists, because `createNewFile` throws `IOException`
        // when the parent directory is missing.
        createFirstFolder();
        File file = new File(getCorrectPath() + FirstFolder + path);
        return createFile(file);
    }

    /**
     * 创建文件
     */
    public static File createFile(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            file.delete();
        }
        return file;
    }

    /**
     * 在根路径下创建文件
     *
     * @param path 路径
     */
    public static File createDefaultFile(String path) {
        File file = new File(getCorrectPath() + path);
        return createFile(file);
    }

    /**
     * 依次创建DCIM目录和拍照目录
     */
    public static void createThumbFile() {
        // Done in two steps because each `mkdir` adds one level: DCIM must exist before
        // DCIM/camera can be created.
        createDefaultFolder("DCIM" + File.separator);
        createDefaultFolder("DCIM" + File.separator + "camera" + File.separator);
    }

    /**
     * @return 根据是否有sd卡返回根路径
     */
    public static String getCorrectPath() {
        // Checked on every call, so paths built before and after a mount or unmount of external
        // storage can point to different roots.
        if (FileOperate.sdCardExist()) {
            return SDCARD_PATH;
        } else {
            return NO_SDCARD_PATH;
        }
    }

    public static Boolean sdCardExist() {
        // 判断SDCARD是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @return 获取一张图片
     */
    public static Bitmap getBitmapfromFile(String filePath) {
        FileInputStream fis;
        try {
            fis = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // `decodeStream` returns null when the bytes are not an image; the stream is closed in
        // either case.
        try {
            return BitmapFactory.decodeStream(fis);
        } finally {
            closeQuietly(fis);
        }
    }

    private static void closeQuietly(InputStream in) {
        // Null is allowed so callers can pass a stream whose opening failed.
        if (in == null) return;
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 从app目录获取图片
     */
    public static Bitmap getBitmapFromAppPath(String filePath) {
        return getBitmapfromFile(getCorrectPath() + FirstFolder + filePath);
    }

    /**
     * 获取文件类型
     * */
    public static String getPrefix(String filePath) {
        // Returns the text after the last dot, for example "jpg" for "a.b.jpg"; a name without a
        // dot gives "".
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * 通过uri获取文件并转换为Bitmap
     */
    public static Bitmap getBitmapfromFile(Uri fileUri) {
        ContentResolver cr = App.getContext().getContentResolver();
        InputStream is = null;
        // `is` starts as null so the finally block can close it even when `openInputStream` throws
        // before assigning it.
        try {
            is = cr.openInputStream(fileUri);
            return BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // Returns false for directories, and `deleteFolder` treats that as the signal to recurse
        // into the entry.
        if (file.isFile() && file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * 删除文件夹下的所有文件
     */
    public static void deleteFolder(String path) {
        String _path = path;
        // Adds a trailing separator so "a/cache" and "a/cache/" give the same result.
        if (!_path.endsWith(File.separator)) {
            _path = _path + File.separator;
        }
        File file = new File(_path);
        deleteFolder(file);
    }

    /**
     * 递归删除文件夹内的文件
     */
    public static void deleteFolder(File folder) {
        // Only files are deleted: subfolders are walked but stay in place, and so does the folder
        // itself.
        if (!folder.isDirectory()) return;
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (!deleteFile(file)) {
                    deleteFolder(file);
                }
            }
        }
    }

    /**
     * 删除缓存
     */
    public static void deleteCacheFolder() {
        deleteFolder(getCorrectPath() + FirstFolder + CacheFolder);
    }

    /**
     * 获取文件夹内文件总大小
     */
    public static long scanFolderSize(String path) {
        String _path = path;
        if (!_path.endsWith(File.separator)) {
            _path = _path + File.separator;
        }
        return scanFolderSize(new File(_path));
    }

    /**
     * 扫描文件夹 返回总大小
     */
    public static long scanFolderSize(File folder) {
        // Sums file lengths down the tree: a folder with a 100-byte file and a subfolder holding a
        // 50-byte file gives 150; a missing path or a plain file gives 0.
        long size = 0;
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.isFile()) {
                        size += file.length();
                    } else {
                        size += scanFolderSize(file);
                    }
                }
            }
        }
        return size;
    }

    /**
     * 扫描缓存
     */
    public static void scanCacheFolder() {
        // Runs off the calling thread. Subscribers get a `Message` whose first value is `who`, so
        // they can tell this result apart from other events on the default bus.
        new Thread() {
            @Override
            public void run() {
                long all = scanFolderSize(getCorrectPath() + FirstFolder + CacheFolder);
                EventBus.getDefault().post(new Message(who, Long.valueOf(all)));
            }
        }.start();
    }

}
