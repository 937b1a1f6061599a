/*
 * Hosts a left drawer beside the title bar and content container. MyBarActivity.onCreate calls
 * initView here, which finds the drawer views, widens the swipe edge, registers this class as the
 * drawer listener and adds the drawer fragment supplied by the subclass. As the drawer slides, the
 * content shifts and may shrink while the bar icon rotates. Option clicks from the drawer fragment
 * either start an activity or swap fragments in the container. The Back key closes the drawer,
 * posts an event, or exits after a second press.
 */
package com.sl.lib.android.Activity.mbar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sl.lib.R;
import com.sl.lib.android.Activity.AbsDrawerOptionFragment;
import com.sl.lib.android.AndroidUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class AbsBarDrawerActivity extends MyBarActivity implements DrawerLayout.DrawerListener, AbsDrawerOptionFragment.OnDrawerOptionClickListener {
    private FragmentTransaction fragmentTransaction;

    public static final String TAG = AbsBarDrawerActivity.class.getSimpleName();

    /**
     * Divisor for the shrink: a fully open drawer scales the content by 1 - 1/4 = 0.75.
     */
    private static float CONTENT_SCALE = 4f;

    private FrameLayout mDrawer;
    private FrameLayout mContainer;
    private DrawerLayout mDrawerLayout;

    public final static int DRAWER_TYPE_SCALE_MOVE = -1;
    /**
     * Evaluates to 1; in this mode the content only slides, without scaling or icon fading.
     */
    public final static int DRAWER_TYPE_MOVE = DRAWER_TYPE_SCALE_MOVE + 2 ;
    private int drawerType = DRAWER_TYPE_SCALE_MOVE;
    private boolean isOpen;
    /**
     * Starts at a value that setDrawerLayoutCanDrag never produces, so its first call always
     * applies a lock mode.
     */
    private int lastLockMode = DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    private Fragment lastFragment;
    /**
     * Stays -1 until an option is clicked; the back-key handler treats only item 0 as the place
     * where double-press exit applies.
     */
    private int lastItem = -1;
    private long currentTime = 0;

    @Override
    public int getContentView() {
        return R.layout.ios_bar_drawer_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MyBarActivity.onCreate has already run the overridden initView, so mContainer exists
        // before setContainerPaddingTop below.
        super.onCreate(savedInstanceState);
        setIco(R.mipmap.btn_list_nor);
        setTitle(R.string.app_name);
        setContainerPaddingTop(mPaddingTop);
    }

    @Override
    protected void initView() {
        super.initView();
        mDrawer = findViewById(R.id.drawer);
        mContainer = findViewById(R.id.container);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setBackgroundResource(R.mipmap.home_bg);
        mContainer.setBackgroundColor(Color.WHITE);
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        // Widens the left-edge swipe zone to at least a tenth of the screen width.
        setDrawerLeftEdgeSize(this, mDrawerLayout, 0.1F);
        mDrawerLayout.setDrawerListener(this);
        isOpen = false;
        addDrawerOption();
    }

    public void setDrawerLayoutCanDrag(boolean canDrag) {
        int mode = canDrag ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
        // Skips redundant calls. While mDrawerLayout is still null the stored mode is left
        // unchanged, so a later call tries again.
        if(lastLockMode != mode && mDrawerLayout != null) {
            lastLockMode = mode;
            mDrawerLayout.setDrawerLockMode(mode, Gravity.LEFT);
        }
    }

    private void addDrawerOption(){
        Fragment fragment = initDrawerOption();
        // A fragment already in the drawer slot, such as one restored after recreation, is kept so
        // that a second copy is not added.
        if (fragment == null || getSupportFragmentManager().findFragmentById(R.id.drawer) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.drawer, fragment).commit();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        float right = 0f;
        View drawerContent = mDrawerLayout.getChildAt(0);
        if (drawerType == DRAWER_TYPE_SCALE_MOVE) {
            getIco().setAlpha(1 - slideOffset);
            drawerContent.setScaleX(1 - slideOffset / CONTENT_SCALE);
            drawerContent.setScaleY(1 - slideOffset / CONTENT_SCALE);
            // Scaling pivots on the view's centre, which pulls the left edge right by half the
            // lost width; subtracting that keeps the left edge on the drawer's edge. Example with
            // content 1080, drawer 600 and offset 1: scale 0.75, right 135, translation 465, left
            // edge 135 + 465 = 600.
            right = (drawerContent.getMeasuredWidth() * (slideOffset / CONTENT_SCALE)) / 2;
        }
        drawerContent.setTranslationX(drawerView.getMeasuredWidth() * slideOffset - right);
        // The icon turns from 0 to 90 degrees as the drawer opens, in both drawer types.
        setIcoRatote(slideOffset * 90);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // isOpen drives the home-button toggle and the Back key handling.
        setIsOpen(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        setIsOpen(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public void setContainerPaddingTop(int p) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        params.setMargins(0, AndroidUtil.dip2px(p),0 ,0);
        mContainer.setLayoutParams(params);
    }

    public void setDrawerBackgroundColor(int color) {
        mDrawer.setBackgroundColor(AndroidUtil.getColor(color));
    }

    public void setDrawerBackground(int resId) {
        mDrawer.setBackgroundResource(resId);
    }

    public void setBackground(int resId) {
        mDrawerLayout.setBackgroundResource(resId);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getDrawerType() {
        return drawerType;
    }

    public void setDrawerType(int drawerType) {
        this.drawerType = drawerType;
    }

    @Override
    protected void onTitleItemClick(View v) {
        if (v.getId() == R.id.ios_bar_home_btn) {
            if (isOpen) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        }
    }

    @Override
    public void onDrawerOptionClick(int item, final Map value) {
        // The map is read by key: an "activity" Class starts that activity and ends handling;
        // otherwise a "fragment" value is swapped into the container.
        if (value.get("activity") != null) {
            startActivity(new Intent(this, (Class)value.get("activity")));
            return;
        }

        if (value.get("fragment") == null) {
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        if (lastFragment == null) {
            fragmentTransaction.add(R.id.container, (Fragment) value.get("fragment"));
        } else if (lastFragment == value.get("fragment")) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
            return;
        } else {
            // Earlier fragments stay added but hidden, so switching back shows the existing
            // instance instead of adding it again.
            if (((Fragment)value.get("fragment")).isAdded()) {
                fragmentTransaction.hide(lastFragment).show((Fragment) value.get("fragment"));
            } else {
                fragmentTransaction.add(R.id.container, (Fragment) value.get("fragment")).hide(lastFragment);
            }
        }
        lastItem = item;
        lastFragment = (Fragment) value.get("fragment");
        // Copied to a final local for the delayed runnable, because a later click can reassign the
        // field before the commit runs.
        final FragmentTransaction transaction = fragmentTransaction;
        // The commit runs 50 ms later on the current thread's looper, while closeDrawer below
        // starts at once. commitAllowingStateLoss lets the commit proceed even if state has
        // already been saved.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                transaction.commitAllowingStateLoss();
            }
        }, 50);
        mDrawerLayout.closeDrawer(Gravity.LEFT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true. It closes an open drawer, or posts the string "back" on the
        // default EventBus when the last item is not 0 (including -1 before any click), or else
        // needs two presses within 2000 ms to finish. Presses at 0 and 1500 ms exit; presses at 0
        // and 2500 ms show the toast a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isOpen) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                if (lastItem != 0) {
                    EventBus.getDefault().post("back");
                } else {
                    if(System.currentTimeMillis() - currentTime > 2000){
                        AndroidUtil.showToast(R.string.app_exit_tip);
                        currentTime = System.currentTimeMillis();
                    }else{//如果双击退出
                        finish();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected abstract Fragment initDrawerOption();

    /**
     * Reads DrawerLayout's mLeftDragger and its ViewDragHelper's mEdgeSize by reflection, then
     * raises the edge to the larger of its current size and the given share of screen width. A
     * share of 0.1 on a 1080 px screen gives 108 px. Missing fields or access errors leave the
     * edge size unchanged.
     */
    public static void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) {
            return;
        }
        try {
            Field leftDraggerField = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (dm.widthPixels * displayWidthPercentage)));
        } catch (NoSuchFieldException error) {
        } catch (IllegalArgumentException error) {
        } catch (IllegalAccessException error) {
        }
    }
}
