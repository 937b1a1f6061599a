/*
 * Binds the elastic list view of a Ticket_Stadium page from an explicit source view, and clears it
 * on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Ticket_Stadium_ViewBinding implements Unbinder {
  private Ticket_Stadium target;

  /**
   * Only a source-view constructor exists, because Ticket_Stadium is not an activity and has no
   * window to search.
   */
  public Ticket_Stadium_ViewBinding(Ticket_Stadium target, View source) {
    this.target = target;

    target.elasticListView_ticketStadium = Utils.findRequiredViewAsType(source, R.id.elasticListView_ticketStadium, "field 'elasticListView_ticketStadium'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Ticket_Stadium target = this.target;
    // A second unbind throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_ticketStadium = null;
  }
}
