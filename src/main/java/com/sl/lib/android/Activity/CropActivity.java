/*
 * Crop screen. It loads the image named by the PATH extra, passed through ImageUtils.compressImage
 * with 500 and 400, into a circular crop view, and lets the user rotate it in 90-degree steps. On
 * confirm it crops, compresses the result with 200 and 200, saves it to SAVE_PATH and returns
 * RESULT_OK. Any failure along the way, or Back, returns RESULT_CANCELED.
 */
package com.sl.lib.android.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sl.lib.R;
import com.sl.lib.android.data.FileOperate;
import com.sl.lib.android.thumb.ImageUtils;
import com.sl.lib.android.view.CircleCropView;
import com.sl.lib.android.view.CircleView;

public class CropActivity extends MAbsActivity {
    public final static String PATH = "path",SAVE_PATH="save_path",TYPE="sl";
    /**
     * TYPE_THUMB and TYPE_CAMERA are the values of the TYPE extra and decide in onCreate how PATH
     * is read.
     */
    public final static int CROP = 2020,TYPE_THUMB=1,TYPE_CAMERA=2;
    private CircleCropView circleCropView;
    private CircleView rotate, ok;
    private RelativeLayout bottom;
    @Override
    public int getContentView() {
        return R.layout.crop_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         circleCropView= (CircleCropView) findViewById(R.id.crop_layout);
        Bitmap bitmap = null;
        // A thumb path is used as given. A camera path is prefixed with
        // FileOperate.getCorrectPath(). Any other TYPE, including a missing one that reads as 0,
        // leaves bitmap null.
        if (getIntent().getIntExtra(TYPE, 0) == TYPE_THUMB) {
            bitmap =
                    ImageUtils.compressImage(getIntent().getStringExtra(PATH), 500, 400);
        } else if (getIntent().getIntExtra(TYPE, 0) == TYPE_CAMERA) {
            bitmap =
                    ImageUtils.compressImage(FileOperate.getCorrectPath() + getIntent().getStringExtra(PATH), 500, 400);

        }
        // With no bitmap, the rotate and ok buttons are never looked up or given listeners.
        if (bitmap != null) {
            circleCropView.setImageBitmap(bitmap);
            rotate = (CircleView) findViewById(R.id.crop_rotate);
            ok = (CircleView) findViewById(R.id.crop_ok);
            bottom = (RelativeLayout) findViewById(R.id.crop_bottom);
            doRotate();
            doOk();

        }
    }


    private void doOk() {
        ok.setOnClickListener(v -> {
            Bitmap bit = circleCropView.doCrop();
            if (bit != null) {
                Bitmap b = ImageUtils.compressImage(bit, 200, 200);
                // Only a non-null crop that also saves successfully reaches RESULT_OK. Both other
                // paths fall through to RESULT_CANCELED.
                if (ImageUtils.saveImg(FileOperate.createFile(getIntent().getStringExtra(SAVE_PATH)), b)) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
            }
            setResult(RESULT_CANCELED);
            finish();
        });
    }


    private void doRotate() {
        rotate.setOnClickListener(v -> circleCropView.rotate(90));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports RESULT_CANCELED. Other keys go on to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
