/*
 * Binds the ElasticListView with id renewList into TicketCollectionActivity.listView, and nulls it
 * again on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class TicketCollectionActivity_ViewBinding implements Unbinder {
  private TicketCollectionActivity target;

  public TicketCollectionActivity_ViewBinding(TicketCollectionActivity target) {
    // The one-argument form searches the whole window decor view, so the content view must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  public TicketCollectionActivity_ViewBinding(TicketCollectionActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'listView'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    TicketCollectionActivity target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
