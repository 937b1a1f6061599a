package com.google.zxing;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the zxing camera scanner screen (com.google.zxing.CaptureActivity, not part of the
 * served zxing core): there is no camera scanner, so the screen says so and a tap closes it with
 * RESULT_CANCELED, as backing out of a scan does.
 */
public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("没有可用的扫码相机");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setResult(RESULT_CANCELED);
        setContentView(textView);
    }
}
