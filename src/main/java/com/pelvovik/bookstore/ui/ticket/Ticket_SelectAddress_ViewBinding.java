/*
 * Binds the address list container, the add-address row and the next-step button of
 * Ticket_SelectAddress to their views, and clears all three again on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Ticket_SelectAddress_ViewBinding implements Unbinder {
  private Ticket_SelectAddress target;

  public Ticket_SelectAddress_ViewBinding(Ticket_SelectAddress target) {
    // Without an explicit source, the views are searched for under the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public Ticket_SelectAddress_ViewBinding(Ticket_SelectAddress target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used to
    // describe a failed lookup.
    target.linearLayout_addressList_InTicketSelectAddress = Utils.findRequiredViewAsType(source, R.id.linearLayout_addressList_InTicketSelectAddress, "field 'linearLayout_addressList_InTicketSelectAddress'", LinearLayout.class);
    target.relativeLayout_addAddress_InTicketSelectAddress = Utils.findRequiredViewAsType(source, R.id.relativeLayout_addAddress_InTicketSelectAddress, "field 'relativeLayout_addAddress_InTicketSelectAddress'", RelativeLayout.class);
    target.button_nextStep_InTicketSelectAddress = Utils.findRequiredViewAsType(source, R.id.button_nextStep_InTicketSelectAddress, "field 'button_nextStep_InTicketSelectAddress'", Button.class);
  }

  @Override
  public void unbind() {
    Ticket_SelectAddress target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_addressList_InTicketSelectAddress = null;
    target.relativeLayout_addAddress_InTicketSelectAddress = null;
    // All three fields are nulled so the activity no longer holds these views.
    target.button_nextStep_InTicketSelectAddress = null;
  }
}
