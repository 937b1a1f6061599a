/*
 * Turns on the toolbar's up arrow after the base onCreate and answers its home item by closing the
 * screen. Other menu items go to the base class.
 */
package com.sl.lib.android.Activity;

import android.os.Bundle;
import android.view.MenuItem;

/**
 * Toolbar screen with a back arrow that closes it (pairs with mbar.AbsBarBackActivity).
 */
public abstract class AbsBackActivity extends AbsToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarDispalyHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            // Returning true marks the item handled, so the base class never sees it.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
