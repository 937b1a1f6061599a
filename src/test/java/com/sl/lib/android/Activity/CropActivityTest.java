/*
 * Writes a 400×300 blue JPEG to the cache directory and opens CropActivity on it in thumbnail
 * mode. It rotates the image once, confirms, then reads the saved avatar.jpg back from the app
 * folder under external storage. Native graphics mode makes the bitmaps really encode, draw and
 * decode.
 */
package com.sl.lib.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.data.FileOperate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    @Test
    public void turnedPhotoIsCroppedAndSavedUnderTheAppFolder() throws Exception {
        // External storage is marked mounted before any path under it is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = new File(App.getContext().getCacheDir(), "photo.jpg");
        Bitmap landscape = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            landscape.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(App.getContext(), CropActivity.class)
                .putExtra(CropActivity.TYPE, CropActivity.TYPE_THUMB)
                .putExtra(CropActivity.PATH, photo.getPath())
                .putExtra(CropActivity.SAVE_PATH, "avatar.jpg");
        ActivityController<CropActivity> controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        // The looper is idled so the activity finishes loading the photo before the views are
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        CropActivity activity = controller.get();
        View cropView = activity.findViewById(R.id.crop_layout);

        activity.findViewById(R.id.crop_rotate).performClick();
        // The crop view is drawn once onto a throwaway bitmap of its own size before the crop is
        // confirmed.
        cropView.draw(new Canvas(Bitmap.createBitmap(cropView.getWidth(), cropView.getHeight(), Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.crop_ok).performClick();

        assertTrue(activity.isFinishing());
        // Confirming finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(FileOperate.getCorrectPath() + FileOperate.FirstFolder + "avatar.jpg");
        // the middle half of the photo turned upright
        assertTrue(saved.getHeight() > saved.getWidth());
        assertTrue(saved.getHeight() <= 200);
    }
}
