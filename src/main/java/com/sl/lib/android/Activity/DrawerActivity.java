/*
 * Home activity with a navigation drawer. It opts out of the toolbar container layout through
 * isSelf and uses its own drawer layout. It puts the subclass's option fragment in the drawer and
 * ties a toggle to the toolbar so the drawer and its icon stay in step. Option taps come back
 * through onDrawerOptionClick, which either starts an activity or swaps the shown content fragment
 * by hiding the previous one and showing or adding the new one, then closes the drawer.
 */
package com.sl.lib.android.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.object.DrawerItem;

import java.util.Map;

public abstract class DrawerActivity extends AbsToolbarActivity implements AbsDrawerOptionFragment.OnDrawerOptionClickListener {

    private FrameLayout mDrawer, container;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mToggle;
    /**
     * Id of the option whose fragment is shown. It starts at -2, so neither a real id nor the -1
     * used for taps without an id matches at first.
     */
    private int lastFragmentId;
    /**
     * The fragment shown in container. It is hidden, not removed, when another option is picked,
     * so fragments already added keep their state.
     */
    private Fragment currentFragment = null;

    protected abstract Fragment getDrawerOption(AbsDrawerOptionFragment.OnDrawerOptionClickListener onDrawerOptionClickListener);

    @Override
    public int getContentView() {
        return R.layout.home_drawer_layout;
    }

    @Override
    public boolean isSelf() {
        return true;
    }

    @Override
    public View initContainerView() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarDispalyHomeAsUpEnabled(true);
        initView();

    }

    private void initView() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawer = (FrameLayout) findViewById(R.id.drawer);
        container = (FrameLayout) findViewById(R.id.container);
        // The drawer layout has its own header, assigned here because isSelf skipped the parent's
        // lookup. The header setters below are overridden to use it without the isSelf guard.
        headerContainer = (LinearLayout) findViewById(R.id.header_layout);
        lastFragmentId = -2;
        initDrawer();
    }


    @Override
    public void setBackgroundColor(int col) {
        mDrawerLayout.setBackgroundColor(AndroidUtil.getColor(col));
    }

    @Override
    public void setHeaderBackgroundColor(int col) {
        headerContainer.setBackgroundColor(AndroidUtil.getColor(col));
    }

    @Override
    public void setHeaderBackground(int res) {
        headerContainer.setBackgroundResource(res);
    }

    private void initDrawer() {
        getSupportFragmentManager().beginTransaction().add(R.id.drawer, getDrawerOption(this)).commit();
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.hello_world);
        // Redraws the options menu whenever the drawer opens or closes.
        mToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                DrawerActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                DrawerActivity.this.invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mToggle);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle icon with the drawer's open or closed state once creation has finished.
        mToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toggle handles taps on the home icon by opening or closing the drawer.
        if (mToggle.onOptionsItemSelected(item)) {
            AndroidUtil.showToast("安乐");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDrawerOptionClick(int position, Map param) {

        // Picking the option already shown skips the swap, but the drawer still closes.
        if (position != lastFragmentId) {
            // A non-null entry under "activity" starts the class stored under DrawerItem.ACTIVITY.
            // The shown fragment, lastFragmentId and title then stay as they were.
            if (param.get("activity") != null) {
                startActivity(new Intent(this, (Class) param.get(DrawerItem.ACTIVITY)));
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                );
                // Picking 1, then 2, then 1 adds F1, then hides F1 and adds F2, then hides F2 and
                // shows F1 again.
                if (currentFragment != null) {
                    // param must hold a Fragment under DrawerItem.FRAGMENT and a title under
                    // DrawerItem.TITLE. A fragment added earlier is only shown again, while a new
                    // one is added beside the hidden ones.
                    if (((Fragment) param.get(DrawerItem.FRAGMENT)).isAdded()) {
                        transaction.hide(currentFragment).show((Fragment) param.get(DrawerItem.FRAGMENT));
                    } else {
                        transaction.hide(currentFragment).add(R.id.container, (Fragment) param.get(DrawerItem.FRAGMENT));
                    }
                } else {
                    transaction.add(R.id.container, (Fragment) param.get(DrawerItem.FRAGMENT));
                }

                transaction.commit();
                currentFragment = (Fragment) param.get(DrawerItem.FRAGMENT);
                lastFragmentId = position;
                setTitle(param.get(DrawerItem.TITLE).toString());
            }
        }
        // Runs for every tap, including a repeated pick or an activity launch.
        mDrawerLayout.closeDrawer(Gravity.START);
        invalidateOptionsMenu();
    }

    /**
     * Time of the last Back press that showed the exit tip. Starting at 0 makes the first press
     * always show the tip.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Two Back presses within 2000 ms exit. The first shows a tip and records the time; a
            // second inside that window finishes and ends the process. Back is consumed, other keys
            // go on to the system.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                AndroidUtil.showToast(R.string.app_exit_tip);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * mDrawer is the frame holding the option fragment, so this colours the area behind it.
     */
    public void setDrawerColor(int color) {
        mDrawer.setBackgroundColor(color);
    }

    public void setDrawerBackroundResource(int reid) {
        mDrawer.setBackgroundResource(reid);
    }
}
