/*
 * Binds the fragment's single ButterKnife view. The constructor looks up the list view in source
 * and fails if it is absent. unbind clears the field and forbids a second unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class TicketStadiumFragment_ViewBinding implements Unbinder {
  private TicketStadiumFragment target;

  public TicketStadiumFragment_ViewBinding(TicketStadiumFragment target, View source) {
    this.target = target;

    target.elasticListView_ticketStadium = Utils.findRequiredViewAsType(source, R.id.elasticListView_ticketStadium, "field 'elasticListView_ticketStadium'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    TicketStadiumFragment target = this.target;
    // A second unbind throws because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_ticketStadium = null;
  }
}
