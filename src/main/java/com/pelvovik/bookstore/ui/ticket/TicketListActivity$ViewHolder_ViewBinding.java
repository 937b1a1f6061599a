/*
 * Looks up the four views of one ticket row inside the given row view and stores them in the
 * holder's fields. The lookup fails with an exception if any id is missing or has the wrong view
 * type. unbind later clears those fields and drops the back reference to the holder.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class TicketListActivity$ViewHolder_ViewBinding implements Unbinder {
  private TicketListActivity.ViewHolder target;

  public TicketListActivity$ViewHolder_ViewBinding(TicketListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.imageTicket = Utils.findRequiredViewAsType(source, R.id.image_ticket, "field 'imageTicket'", ImageView.class);
    target.textTicketName = Utils.findRequiredViewAsType(source, R.id.text_ticket_name, "field 'textTicketName'", TextView.class);
    target.textTicketTime = Utils.findRequiredViewAsType(source, R.id.text_ticket_time, "field 'textTicketTime'", TextView.class);
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
  }

  @Override
  public void unbind() {
    TicketListActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageTicket = null;
    target.textTicketName = null;
    target.textTicketTime = null;
    target.btnComment = null;
  }
}
