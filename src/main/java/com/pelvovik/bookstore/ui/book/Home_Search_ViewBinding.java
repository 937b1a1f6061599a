/*
 * Binds Home_Search's linearLayout_InSearch by id, from the window's decor view unless a source
 * view is given, and sets it back to null on unbind, where a second call throws.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Home_Search_ViewBinding implements Unbinder {
  private Home_Search target;

  public Home_Search_ViewBinding(Home_Search target) {
    this(target, target.getWindow().getDecorView());
  }

  public Home_Search_ViewBinding(Home_Search target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not a LinearLayout.
    target.linearLayout_InSearch = Utils.findRequiredViewAsType(source, R.id.linearLayout_InSearch, "field 'linearLayout_InSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Home_Search target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_InSearch = null;
  }
}
