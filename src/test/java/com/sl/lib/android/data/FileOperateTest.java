/*
 * Exercises FileOperate under Robolectric. One test fills the cache folder, including a nested
 * subfolder, measures its size, clears it, and checks that the cached files are gone while a file
 * from createFile survives. The other test checks how getPrefix splits a path.
 */
package com.sl.lib.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileOperateTest {

    @Test
    public void clearingTheCacheDeletesItsFilesAndKeepsTheRest() throws Exception {
        // Sets the shadowed external storage state to mounted before FileOperate builds any path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File app = new File(FileOperate.getCorrectPath() + FileOperate.FirstFolder);
        File nested = new File(app, FileOperate.CacheFolder + "img");
        // A single mkdirs call creates the app, cache and img folders. It returns false if they
        // already exist, which fails the test.
        assertTrue(nested.mkdirs());
        write(new File(app, FileOperate.CacheFolder + "a.jpg"), 10);
        write(new File(nested, "b.jpg"), 5);
        File kept = FileOperate.createFile("avatar.jpg");
        // 15 is the 10 bytes of a.jpg plus the 5 of img/b.jpg, so the scan must count files in
        // subfolders.
        assertEquals(15, FileOperate.scanFolderSize(app.getPath() + File.separator + FileOperate.CacheFolder));

        FileOperate.deleteCacheFolder();

        assertFalse(new File(app, FileOperate.CacheFolder + "a.jpg").exists());
        assertFalse(new File(nested, "b.jpg").exists());
        assertEquals(0, FileOperate.scanFolderSize(app.getPath() + File.separator + FileOperate.CacheFolder));
        assertTrue(kept.exists());
    }

    @Test
    public void theFileTypeIsTheTextAfterTheLastDot() {
        // "photo.2024.jpg" has two dots and only the last one counts. A name with no dot gives "".
        assertEquals("jpg", FileOperate.getPrefix("/sdcard/photo.2024.jpg"));
        assertEquals("", FileOperate.getPrefix("/sdcard/README"));
    }

    /**
     * Writes that many zero bytes, so the file's length equals bytes.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
