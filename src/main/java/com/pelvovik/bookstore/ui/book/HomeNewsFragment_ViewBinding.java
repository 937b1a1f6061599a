/*
 * Binds HomeNewsFragment's required list view from the inflated view and clears it again in
 * unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class HomeNewsFragment_ViewBinding implements Unbinder {
  private HomeNewsFragment target;

  public HomeNewsFragment_ViewBinding(HomeNewsFragment target, View source) {
    this.target = target;

    target.elasticListView_homeNews = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'elasticListView_homeNews'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    HomeNewsFragment target = this.target;
    // Unbind can run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_homeNews = null;
  }
}
