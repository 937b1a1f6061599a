/*
 * Binds Home_Filter's list view and its two circle label views from the inflated layout, each
 * looked up as a required view. Unbind nulls all three fields again and clears the target, so it
 * works once; a second call throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Home_Filter_ViewBinding implements Unbinder {
  private Home_Filter target;

  public Home_Filter_ViewBinding(Home_Filter target, View source) {
    this.target = target;

    target.elasticListView_filterBook = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'elasticListView_filterBook'", ElasticListView.class);
    target.circleLabel_borrowCar = Utils.findRequiredView(source, R.id.circleLabel_borrowCar, "field 'circleLabel_borrowCar'");
    target.circleLabel_up = Utils.findRequiredView(source, R.id.circleLabel_up, "field 'circleLabel_up'");
  }

  @Override
  public void unbind() {
    Home_Filter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_filterBook = null;
    target.circleLabel_borrowCar = null;
    target.circleLabel_up = null;
  }
}
