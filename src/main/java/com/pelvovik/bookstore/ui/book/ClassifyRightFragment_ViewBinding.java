/*
 * Butter Knife binding for ClassifyRightFragment: the constructor finds the required
 * ElasticListView in the inflated view and assigns it to the fragment's field. unbind clears that
 * field and the stored target, and a repeated unbind throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class ClassifyRightFragment_ViewBinding implements Unbinder {
  private ClassifyRightFragment target;

  public ClassifyRightFragment_ViewBinding(ClassifyRightFragment target, View source) {
    this.target = target;

    target.elasticListView_searchBook = Utils.findRequiredViewAsType(source, R.id.elasticListView_searchBook, "field 'elasticListView_searchBook'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    ClassifyRightFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_searchBook = null;
  }
}
