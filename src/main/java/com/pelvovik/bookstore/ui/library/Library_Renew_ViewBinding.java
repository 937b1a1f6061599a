/*
 * Butter Knife binder that finds the renew activity's list view by id under a root view, the
 * window's decor view by default, and clears that field on unbind.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Library_Renew_ViewBinding implements Unbinder {
  private Library_Renew target;

  public Library_Renew_ViewBinding(Library_Renew target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_Renew_ViewBinding(Library_Renew target, View source) {
    this.target = target;

    target.renewList = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'renewList'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Library_Renew target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.renewList = null;
  }
}
