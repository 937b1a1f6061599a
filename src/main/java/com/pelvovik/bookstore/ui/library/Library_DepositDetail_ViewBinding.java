/*
 * Fills Library_DepositDetail's content layout and list view from a view tree by id, and
 * implements Unbinder so unbind can null both fields once.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Library_DepositDetail_ViewBinding implements Unbinder {
  private Library_DepositDetail target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public Library_DepositDetail_ViewBinding(Library_DepositDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_DepositDetail_ViewBinding(Library_DepositDetail target, View source) {
    this.target = target;

    target.linearLayout_depositDetail_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_depositDetail_content, "field 'linearLayout_depositDetail_content'", LinearLayout.class);
    // The field despositListView is filled from the elasticListView_filterBook id; a missing id or
    // a wrong view class throws.
    target.despositListView = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'despositListView'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Library_DepositDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_depositDetail_content = null;
    target.despositListView = null;
  }
}
