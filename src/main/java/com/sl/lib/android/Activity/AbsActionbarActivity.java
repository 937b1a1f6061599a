/*
 * Base activity that, once the parent's onCreate has set the content view, finds a toolbar by id
 * and makes it the support action bar. It then paints the toolbar and the status bar transparent,
 * and its setters style that same toolbar.
 */
package com.sl.lib.android.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.sl.lib.R;

public abstract class AbsActionbarActivity extends MAbsActivity {
    protected Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This lookup runs after super.onCreate because MAbsActivity sets the content view there.
        // Before that, the lookup would find no view.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolbar();
    }


    private void initToolbar() {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // Transparent is the starting colour. It goes through setBarColor, so a subclass
            // override of setActionbarColor, such as the one that also colours a status strip,
            // sees it too.
            int color = getResources().getColor(R.color.transparent);
            setBarColor(color);
        }
    }


    public void setToolbarDispalyHomeAsUpEnabled(boolean is) {
        if (mToolbar != null) getSupportActionBar().setDisplayHomeAsUpEnabled(is);
    }


    public void setActionbarColor(int color) {
        mToolbar.setBackgroundColor(color);
    }

    public void setBarColor(int color) {
        setActionbarColor(color);
        setStatusBarColor(color);

    }

    public void setSubTitle(int text) {
        mToolbar.setSubtitle(text);
    }


    public void setSubTitle(String text) {
        mToolbar.setSubtitle(text);
    }

    public void setToobarHomeIco(int icoRes) {
        mToolbar.setNavigationIcon(icoRes);
    }
}
