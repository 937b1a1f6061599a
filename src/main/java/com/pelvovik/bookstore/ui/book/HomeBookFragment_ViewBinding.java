/*
 * Binds the pager and the tab strip of a HomeBookFragment from its root view, and sets both back
 * to null on unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.MTabLayout;

public class HomeBookFragment_ViewBinding implements Unbinder {
  private HomeBookFragment target;

  @UiThread
  public HomeBookFragment_ViewBinding(HomeBookFragment target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view has the wrong type, so both
    // fields are set before init uses them.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBookFragment target = this.target;
    // unbind nulls target first, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
