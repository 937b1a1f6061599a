/*
 * Finds the activity's tab layout and view pager inside a root view, by default the window's decor
 * view, and stores them in the activity's fields. It fails if either id is missing or has the
 * wrong type. unbind nulls both fields and throws if the binding was already cleared.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.google.android.material.tabs.TabLayout;

public class TicketOrderActivity_ViewBinding implements Unbinder {
  private TicketOrderActivity target;

  public TicketOrderActivity_ViewBinding(TicketOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketOrderActivity_ViewBinding(TicketOrderActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TicketOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
