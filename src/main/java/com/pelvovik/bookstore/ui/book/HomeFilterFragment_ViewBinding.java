/*
 * Binds the book list, the two round buttons and the popup anchor view of a HomeFilterFragment
 * from its root view, and sets all four back to null on unbind. The list uses a typed lookup; the
 * other three are plain views, so any view type fits their ids.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class HomeFilterFragment_ViewBinding implements Unbinder {
  private HomeFilterFragment target;

  @UiThread
  public HomeFilterFragment_ViewBinding(HomeFilterFragment target, View source) {
    this.target = target;

    target.elasticListView_filterBook = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'elasticListView_filterBook'", ElasticListView.class);
    target.circleLabel_borrowCar = Utils.findRequiredView(source, R.id.circleLabel_borrowCar, "field 'circleLabel_borrowCar'");
    target.circleLabel_up = Utils.findRequiredView(source, R.id.circleLabel_up, "field 'circleLabel_up'");
    target.parentView = Utils.findRequiredView(source, R.id.layout, "field 'parentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFilterFragment target = this.target;
    // A second call finds target null and throws, so the fields are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_filterBook = null;
    target.circleLabel_borrowCar = null;
    target.circleLabel_up = null;
    target.parentView = null;
  }
}
