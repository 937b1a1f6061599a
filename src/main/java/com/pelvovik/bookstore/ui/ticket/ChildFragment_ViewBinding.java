/*
 * Finds the ViewPager and MTabLayout of a ChildFragment in a given root view by id and type, and
 * sets both fields back to null on unbind. A view that is absent or of another type throws, naming
 * the field, and a second unbind throws because the first one cleared target.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.MTabLayout;

public class ChildFragment_ViewBinding implements Unbinder {
  private ChildFragment target;

  public ChildFragment_ViewBinding(ChildFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MTabLayout.class);
  }

  @Override
  public void unbind() {
    ChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
