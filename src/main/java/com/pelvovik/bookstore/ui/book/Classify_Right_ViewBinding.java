/*
 * Binds the list view with id elasticListView_searchBook into a Classify_Right instance and
 * releases it again. The constructor fills the field from the given root view, and unbind clears
 * it.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Classify_Right_ViewBinding implements Unbinder {
  private Classify_Right target;

  @UiThread
  public Classify_Right_ViewBinding(Classify_Right target, View source) {
    this.target = target;

    target.elasticListView_searchBook = Utils.findRequiredViewAsType(source, R.id.elasticListView_searchBook, "field 'elasticListView_searchBook'", ElasticListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Classify_Right target = this.target;
    // A second unbind finds target already null and throws here, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_searchBook = null;
  }
}
