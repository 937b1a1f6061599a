/*
 * Builds a loading dialog and keeps the most recently created instance in a static field, which
 * every factory overwrites and which setGravity and setMessage act on. Each createDialog overload
 * sets either the shared progress layout or a caller's view as content. It then sizes the window
 * and stores whether Back may cancel the dialog. The isDismiss flag lets dismiss reach Dialog only
 * once per show, so repeated dismiss calls after one show are ignored until show runs again.
 */
package com.sl.lib.android.Activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sl.lib.App;
import com.sl.lib.R;

/**
 * <p/>
 * 加载界面
 * 加载型Dialog
 */
public class MyProgress extends Dialog {
    /**
     * Replaced on every createDialog call, so the static helpers and setMessage always act on the
     * latest dialog built.
     */
    private static MyProgress myProgress;
    private Context context;
	private boolean canCancel = false;
	private boolean isDismiss = false;
    public MyProgress(Context context) {
        super(context);
        this.context = context;
    }

    public MyProgress(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static MyProgress createDialog(Context context) {
        return createDialog(context, false);
    }

    public static MyProgress createDialog(Context context, boolean canCancel) {
        myProgress = new MyProgress(context, R.style.CustomProgressDialog);
        myProgress.setContentView(R.layout.my_progress);
        // The width is three quarters of App.getWidth(); a width of 1080 gives 810.
        setGravity(Gravity.CENTER, App.getWidth() * 3 /4);
        myProgress.canCancel = canCancel;
        return myProgress;
    }

    public static MyProgress createDialog(Context context, boolean canCancel, View view, int width) {
        // Places the dialog at the bottom of the window when only a view and a width are given.
        return createDialog(context, canCancel, view, width, Gravity.BOTTOM);
    }

    public static MyProgress createDialog(Context context, boolean canCancel, View view, int width, int gravity) {
        myProgress = new MyProgress(context, R.style.CustomProgressDialog);
        myProgress.setContentView(view);
        setGravity(gravity, width);
        myProgress.canCancel = canCancel;
        return myProgress;
    }


    public static MyProgress setGravity(int gravity, int width) {
        if(myProgress == null){
            return null;
        }
        // Applies the width through setAttributes, then writes gravity and a zero horizontal
        // margin on the window's attribute object. Returns null when no dialog has been created
        // yet.
        WindowManager.LayoutParams wl = myProgress.getWindow().getAttributes();

        wl.width = width;
        myProgress.getWindow().setAttributes(wl);
        myProgress.getWindow().getAttributes().gravity = gravity;
        myProgress.getWindow().getAttributes().horizontalMargin = 0;
        return myProgress;
    }

    public static MyProgress createDialog(Context context, boolean canCancel, View view) {
        myProgress = new MyProgress(context, R.style.CustomProgressDialog);
        myProgress.setContentView(view);
        setGravity(Gravity.CENTER, App.getWidth() * 3 /4);
        myProgress.canCancel = canCancel;
        return myProgress;
    }

    public MyProgress setMessage(String strMessage) {
        // Looks up progress_text in the dialog held by the static field and returns that dialog
        // for chaining.
        TextView tvMsg = (TextView) myProgress.findViewById(R.id.progress_text);
        tvMsg.setText(strMessage);
        return myProgress;
    }

    public MyProgress setMessage(int strMessage) {
        TextView tvMsg = (TextView) myProgress.findViewById(R.id.progress_text);
        tvMsg.setText(strMessage);
        return myProgress;
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(myProgress == null){
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on a non-cancelable dialog is consumed by returning true. Back with canCancel set,
        // and every other key, reach Dialog's handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(canCancel){
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public void dismiss() {
		// Only the first dismiss after a show reaches Dialog, and show clears the flag again;
		// show, dismiss, dismiss forwards a single dismiss.
		if(!isDismiss){
			super.dismiss();
			isDismiss = true;
		}
	}

	@Override
	public void show() {
		super.show();
		isDismiss = false;
	}
}
