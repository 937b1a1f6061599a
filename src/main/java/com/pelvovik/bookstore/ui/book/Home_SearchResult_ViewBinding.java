/*
 * Binds the three view fields of Home_SearchResult by id from a source view and sets them back to
 * null on unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Home_SearchResult_ViewBinding implements Unbinder {
  private Home_SearchResult target;

  /**
   * With no source given, views are looked up in the window's decor view, so the content must
   * already be set.
   */
  public Home_SearchResult_ViewBinding(Home_SearchResult target) {
    this(target, target.getWindow().getDecorView());
  }

  public Home_SearchResult_ViewBinding(Home_SearchResult target, View source) {
    this.target = target;

    // ButterKnife throws at bind time, naming the field, if the id is missing or the view has the
    // wrong type.
    target.elasticListView_searchResult = Utils.findRequiredViewAsType(source, R.id.elasticListView_searchResult, "field 'elasticListView_searchResult'", ElasticListView.class);
    target.circleLabel_borrowCar_InSearchResult = Utils.findRequiredView(source, R.id.circleLabel_borrowCar_InSearchResult, "field 'circleLabel_borrowCar_InSearchResult'");
    target.circleLabel_up_InSearchResult = Utils.findRequiredView(source, R.id.circleLabel_up_InSearchResult, "field 'circleLabel_up_InSearchResult'");
  }

  @Override
  public void unbind() {
    Home_SearchResult target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_searchResult = null;
    target.circleLabel_borrowCar_InSearchResult = null;
    target.circleLabel_up_InSearchResult = null;
  }
}
