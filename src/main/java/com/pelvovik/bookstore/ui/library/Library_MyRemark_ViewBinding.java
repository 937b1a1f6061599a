/*
 * Looks up Library_MyRemark's elastic list view by id, either in a given view or in the activity
 * window's decor view, and implements Unbinder to clear it again.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Library_MyRemark_ViewBinding implements Unbinder {
  private Library_MyRemark target;

  public Library_MyRemark_ViewBinding(Library_MyRemark target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_MyRemark_ViewBinding(Library_MyRemark target, View source) {
    this.target = target;

    target.elasticListView_myRemark = Utils.findRequiredViewAsType(source, R.id.elasticListView_myRemark, "field 'elasticListView_myRemark'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Library_MyRemark target = this.target;
    // Nulling target first means a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_myRemark = null;
  }
}
