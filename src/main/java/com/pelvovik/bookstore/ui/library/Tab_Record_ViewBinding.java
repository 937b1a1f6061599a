/*
 * Binds Tab_Record's tabLayout and viewpager to their views by id, and clears both on unbind. A
 * missing or wrongly typed view throws during binding, and a second unbind throws.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.google.android.material.tabs.TabLayout;

public class Tab_Record_ViewBinding implements Unbinder {
  private Tab_Record target;

  public Tab_Record_ViewBinding(Tab_Record target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Tab_Record_ViewBinding(Tab_Record target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    Tab_Record target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
