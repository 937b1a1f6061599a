/*
 * Looks up the tab strip and the pager of MyCenter_Help by id, from the window or from a given
 * root, and unbind nulls both fields. A second unbind throws because the target is already gone.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.google.android.material.tabs.TabLayout;

public class MyCenter_Help_ViewBinding implements Unbinder {
  private MyCenter_Help target;

  public MyCenter_Help_ViewBinding(MyCenter_Help target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both lookups are required; a missing id or a wrong view type throws here, before initComponent
   * can touch the views.
   */
  public MyCenter_Help_ViewBinding(MyCenter_Help target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCenter_Help target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
