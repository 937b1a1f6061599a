/*
 * Shows a centered dialog built from the dialog_common layout with a title and two choice labels,
 * and reports a tap on either choice to a listener. The constructor inflates, creates and shows
 * the dialog in one go, so construction alone displays it; dismiss closes it.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.sl.lib.App;
import com.sl.lib.android.Activity.MyProgress;

public class CommonDialog {
    MyProgress myProgress;
    ISelect iSelect;
    /**
     * top, left and right fill the three text views. Clicks are taken by the enclosing relative
     * layouts, so the whole area around each label can be tapped.
     */
    public CommonDialog(Context context,String top,String left,String right) {
        View dialogContent = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        myProgress = MyProgress.createDialog(context, true,dialogContent);
        MyProgress.setGravity(Gravity.CENTER, App.getWidth());
        myProgress.show();
        ((TextView)dialogContent.findViewById(R.id.textView_dialogCommon_top)).setText(top);
        ((TextView)dialogContent.findViewById(R.id.textView_dialogCommon_left)).setText(left);
        ((TextView)dialogContent.findViewById(R.id.textView_dialogCommon_right)).setText(right);
        // The left choice reports position 0 and id 0 with no view; the right choice reports 1 and
        // 1. iSelect is read at tap time, so the listener can be set after construction as long as
        // it is set before a tap.
        dialogContent.findViewById(R.id.relativeLayout_dialogCommon_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSelect.onItemClick(null,0,0);
            }
        });
        dialogContent.findViewById(R.id.relativeLayout_dialogCommon_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iSelect.onItemClick(null,1,1);
            }
        });

    }
    public void setOnItemClickListener(ISelect iSelect){
        this.iSelect=iSelect;
    }

    public void dismiss() {
        myProgress.dismiss();;
    }
}
