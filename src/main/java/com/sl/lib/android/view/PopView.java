/*
 * Wraps an AlertDialog that is shown as soon as it is built and then has its window width and
 * content replaced. The default constructor inflates pop_layout into a LinearLayout container that
 * dismisses the dialog when clicked, and sets the width to four fifths of the screen. addView and
 * addText append to that container and return the dialog. The constructor that takes a caller's
 * view never sets container, so addView and addText need one of the other two constructors.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sl.lib.App;
import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

public class PopView {
    private AlertDialog pop;
    private Window window;
    private LinearLayout container;
    protected Context context;

    public PopView(Context context) {
        this.init(context);
        container = (LinearLayout) AndroidUtil.getView(R.layout.pop_layout);
        container.setOnClickListener(v -> dismiss());
        // Integer math: an App.getWidth() of 1080 gives 1080 * 4 / 5 = 864.
        layout(App.getWidth() * 4 / 5, 0);
        setView(container);
    }

    private void init(Context context) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        pop = builder.create();
        // The dialog is shown here, before layout reads and changes its window attributes and
        // before setView replaces the window content.
        pop.show();
    }

    /**
     * Runs the full default setup first, so this call then replaces the four-fifths width with the
     * given one.
     */
    public PopView(Context context, int width) {
        this(context);
        layout(width, 0);
    }


    public PopView(Context context, View view, int width) {
        this.init(context);
        layout(width, 0);
        setView(view);
    }

    private void layout(int width, int height) {
        window = pop.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        // A height of 0 or less leaves the window's current height. Every call in this class
        // passes 0.
        if (height > 0) {
            params.height = height;
        }
        window.setAttributes(params);
    }

    public void dismiss() {
        pop.dismiss();
    }

    public AlertDialog addView(View view) {
        container.addView(view);
        return pop;
    }

    /**
     * maxHeight is passed as a fixed height, with the width matching the container.
     */
    public AlertDialog addView(View view, int maxHeight) {
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
        return pop;
    }

    private AlertDialog setView(int layout) {
        window.setContentView(layout);
        return pop;
    }

    public AlertDialog addText(String text) {
        // Built with the application context from App rather than the dialog's context.
        TextView textView = new TextView(App.getContext());
        textView.setText(text);
        container.addView(textView);
        return pop;
    }

    public AlertDialog addText(int res) {
        return addText(AndroidUtil.getString(res));
    }

    private AlertDialog setView(View view) {
        window.setContentView(view);
        return pop;
    }
}
