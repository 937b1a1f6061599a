/*
 * Binds Home_Theme's elasticListView_homeTheme by id and sets it back to null on unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Home_Theme_ViewBinding implements Unbinder {
  private Home_Theme target;

  public Home_Theme_ViewBinding(Home_Theme target) {
    // With no source given, the window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public Home_Theme_ViewBinding(Home_Theme target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not an ElasticListView.
    target.elasticListView_homeTheme = Utils.findRequiredViewAsType(source, R.id.elasticListView_homeTheme, "field 'elasticListView_homeTheme'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Home_Theme target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_homeTheme = null;
  }
}
