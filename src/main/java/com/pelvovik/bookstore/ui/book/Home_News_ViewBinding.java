/*
 * Generated ButterKnife binder that connects Home_News to its one list view and clears the field
 * again on unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Home_News_ViewBinding implements Unbinder {
  private Home_News target;

  public Home_News_ViewBinding(Home_News target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the inflated view has no element with this id or it is not
    // an ElasticListView.
    target.elasticListView_homeNews = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'elasticListView_homeNews'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Home_News target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_homeNews = null;
  }
}
