/*
 * A title-bar activity with a back button: the home button finishes the activity, and the content
 * sits 55 dp below the top.
 */
package com.sl.lib.android.Activity.mbar;

import android.os.Bundle;
import android.view.View;

import com.sl.lib.R;

public abstract class AbsBarBackActivity extends AbsBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the 80 dp margin that AbsBarActivity.onCreate sets on KitKat and later.
        setContainerPaddingTop(55);
    }

    @Override
    protected void onTitleItemClick(View view) {
        if (view.getId() == R.id.ios_bar_home_btn) {
            finish();
        }
    }
}
