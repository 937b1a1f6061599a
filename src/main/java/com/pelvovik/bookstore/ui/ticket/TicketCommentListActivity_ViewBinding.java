/*
 * Binds the ElasticListView with id renewList into TicketCommentListActivity.listview, and nulls
 * it on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class TicketCommentListActivity_ViewBinding implements Unbinder {
  private TicketCommentListActivity target;

  public TicketCommentListActivity_ViewBinding(TicketCommentListActivity target) {
    // The one-argument form searches the window decor view, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public TicketCommentListActivity_ViewBinding(TicketCommentListActivity target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'listview'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    TicketCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.listview = null;
  }
}
