/*
 * Binds the results container of Ticket_Search to its view, and releases it again on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Ticket_Search_ViewBinding implements Unbinder {
  private Ticket_Search target;

  public Ticket_Search_ViewBinding(Ticket_Search target) {
    // The one-argument form looks the view up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public Ticket_Search_ViewBinding(Ticket_Search target, View source) {
    this.target = target;

    target.linearLayout_ticketSearch = Utils.findRequiredViewAsType(source, R.id.linearLayout_ticketSearch, "field 'linearLayout_ticketSearch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Ticket_Search target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field drops the activity's reference to the container view.
    target.linearLayout_ticketSearch = null;
  }
}
