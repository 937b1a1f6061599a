/*
 * Root activity base. Before setting the layout a subclass names, it colours the status bar,
 * directly from Lollipop on and through SystemBarTintManager on KitKat. It then registers itself
 * with AppManager and unregisters on destroy. Subclass onCreate code runs after super, so the
 * content view already exists when it looks up views, and setStatusBarColor lets subclasses
 * recolour the bar later.
 */
package com.sl.lib.android.Activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.sl.lib.AppManager;
import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.SystemBarTintManager;

public abstract class MAbsActivity extends AppCompatActivity {
    private Activity mContext;

    public abstract int getContentView();

    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        // A layout id of 0 skips setContentView, leaving the subclass to set its own view.
        if (getContentView() != 0) this.setContentView(getContentView());
        setContext(this);
        AppManager.getAppManager().addActivity(this);


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void initStatusBar() {
        // Only API 19 creates tintManager. Other levels below Lollipop leave it null, so
        // setStatusBarColor then does nothing there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(AndroidUtil.getColor(R.color.colorPrimaryDark));
        } else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            // 创建状态栏的管理实例
            tintManager = new SystemBarTintManager(this);
            // 激活状态栏
            setTranslucentStatus(true);
            tintManager.setStatusBarTintEnabled(true);
            // 激活导航栏
            tintManager.setNavigationBarTintEnabled(true);
        }
    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();

        WindowManager.LayoutParams winParams = win.getAttributes();

        // Sets or clears only the translucent-status bit and leaves the other window flags as they
        // were.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (on) {
            winParams.flags |= bits;

        } else {
            winParams.flags &= ~bits;

        }

        win.setAttributes(winParams);

    }

    protected boolean noBar() {
        return true;
    }


    public void setStatusBarColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
        } else {
            if (tintManager == null) return;
            tintManager.setTintColor(color);
            // On KitKat the navigation bar is tinted too, always with ios_bar_bg rather than the
            // given colour.
            tintManager.setNavigationBarTintColor(AndroidUtil.getColor(R.color.ios_bar_bg));
        }
    }

    public Activity getContext() {
        return mContext;
    }

    public void setContext(Activity context) {
        this.mContext = context;
    }

    @Override
    protected void onDestroy() {

        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    public View getViewFromLayout(int layout) {
        // Inflated with no parent, so the layout params of the XML root are not applied.
        return LayoutInflater.from(this).inflate(layout, null);
    }
}
