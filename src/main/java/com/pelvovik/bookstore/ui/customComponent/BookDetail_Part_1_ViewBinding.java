/*
 * Binds the pull layout, tab layout and view pager fields of a BookDetail_Part_1 by ID from a
 * source view and nulls them on unbind. The target reference is cleared first, so a second unbind
 * throws.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class BookDetail_Part_1_ViewBinding implements Unbinder {
  private BookDetail_Part_1 target;

  public BookDetail_Part_1_ViewBinding(BookDetail_Part_1 target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the named class.
    target.pullLayout = Utils.findRequiredViewAsType(source, R.id.pullLayout, "field 'pullLayout'", PullLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookDetail_Part_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
