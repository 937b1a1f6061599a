/*
 * A non-cancelable loading dialog that uses the shared progress layout and is sized to two thirds
 * of App.getWidth() (720 for a width of 1080). Its constructor caches the message view, so setMsg
 * sets the text from a string resource without looking the view up again.
 */
package com.sl.lib.android.Activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.sl.lib.App;
import com.sl.lib.R;

public class MyProgressDialog extends Dialog {

    private TextView mMessage;

    public MyProgressDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.my_progress);
        if(getWindow() != null && getWindow().getAttributes() != null){
            getWindow().getAttributes().width = App.getWidth() * 2 / 3;
        }
        mMessage = (TextView) findViewById(R.id.progress_text);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public Dialog setMsg(int msg){
        mMessage.setText(msg);
        return this;
    }
}
