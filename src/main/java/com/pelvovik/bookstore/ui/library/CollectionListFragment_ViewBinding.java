/*
 * Binds the fragment's single list view from its layout and clears it again on unbind; once
 * cleared, the fragment's onUpdate returns early because the field is null.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class CollectionListFragment_ViewBinding implements Unbinder {
  private CollectionListFragment target;

  public CollectionListFragment_ViewBinding(CollectionListFragment target, View source) {
    this.target = target;

    target.elasticListView = Utils.findRequiredViewAsType(source, R.id.elasticListView, "field 'elasticListView'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    CollectionListFragment target = this.target;
    // Unbind is allowed once; a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView = null;
  }
}
