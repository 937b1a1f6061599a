/*
 * Shows a static about screen: it inflates a fixed layout into the base activity's middle
 * container, sets the title, and closes when any registered view is clicked.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenter_About extends AbsBaseActivity {
    @Override
    protected void initComponent() {
        // The title is the literal string shown in the top bar.
        setTop("关于我们", 0);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // attachToRoot is false, so the container supplies layout parameters but the view is not
        // added here; it is added explicitly in addChildView.
        return LayoutInflater.from(this).inflate(R.layout.mycenter_aboutus, relativeLayout_base_middle, false);
    }

    @Override
    public void onClick(View v) {
        // Every click closes the screen, whichever view triggered it, since onClick never checks
        // v.
        finish();
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject baseEntity) throws JSONException {
    }
}
