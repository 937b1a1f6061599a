/*
 * Shows a bottom-anchored share dialog with three share options, all of which report clicks to one
 * caller-supplied listener.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pelvovik.bookstore.R;
import com.sl.lib.App;

public class ShareDialog extends Dialog {

    public ShareDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.dialog_share_news);
        // Stretches the window to the width from App.getWidth() and pins it to the bottom edge;
        // the null checks skip this when the dialog has no window or attributes.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            getWindow().getAttributes().width = App.getWidth();
            getWindow().getAttributes().gravity = Gravity.BOTTOM;
        }

        // The same listener receives all three clicks, so it must tell the targets apart by view
        // id.
        findViewById(R.id.share_qq).setOnClickListener(onClickListener);
        findViewById(R.id.share_weixin).setOnClickListener(onClickListener);
        findViewById(R.id.share_pengyouquan).setOnClickListener(onClickListener);
    }

}
