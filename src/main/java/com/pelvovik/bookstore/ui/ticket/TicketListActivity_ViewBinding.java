/*
 * Finds the activity's list view inside a root view, by default the window's decor view, and
 * stores it in listView. unbind nulls that field and throws if it is called a second time.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class TicketListActivity_ViewBinding implements Unbinder {
  private TicketListActivity target;

  public TicketListActivity_ViewBinding(TicketListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketListActivity_ViewBinding(TicketListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'listView'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    TicketListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
