/*
 * Fills the activity's eight annotated view fields with views looked up by id under a root view,
 * and sets them back to null on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Ticket_Subscribe_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private Ticket_Subscribe target;

  public Ticket_Subscribe_ViewBinding(Ticket_Subscribe target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Ticket_Subscribe_ViewBinding(Ticket_Subscribe target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.textView_ticketSubscribe_name = Utils.findRequiredViewAsType(source, R.id.textView_ticketSubscribe_name, "field 'textView_ticketSubscribe_name'", TextView.class);
    target.textView_ticketSubscribe_time = Utils.findRequiredViewAsType(source, R.id.textView_ticketSubscribe_time, "field 'textView_ticketSubscribe_time'", TextView.class);
    target.button_ticketSubscribe = Utils.findRequiredViewAsType(source, R.id.button_ticketSubscribe, "field 'button_ticketSubscribe'", Button.class);
    target.linearLayout_ticketSubscribe_selectTime = Utils.findRequiredViewAsType(source, R.id.linearLayout_ticketSubscribe_selectTime, "field 'linearLayout_ticketSubscribe_selectTime'", LinearLayout.class);
    target.relativeLayout_ticketSubscribe_addPerson = Utils.findRequiredViewAsType(source, R.id.relativeLayout_ticketSubscribe_addPerson, "field 'relativeLayout_ticketSubscribe_addPerson'", RelativeLayout.class);
    target.imageView_ticketSubscribe_addPerson = Utils.findRequiredViewAsType(source, R.id.imageView_ticketSubscribe_addPerson, "field 'imageView_ticketSubscribe_addPerson'", ImageView.class);
    target.textView_ticketSubscribe_addPerson = Utils.findRequiredViewAsType(source, R.id.textView_ticketSubscribe_addPerson, "field 'textView_ticketSubscribe_addPerson'", TextView.class);
    target.linearLayout_ticketSubscribe_ticketIdList = Utils.findRequiredViewAsType(source, R.id.linearLayout_ticketSubscribe_ticketIdList, "field 'linearLayout_ticketSubscribe_ticketIdList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Ticket_Subscribe target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are nulled, so the binding no longer refers to the activity.
    this.target = null;

    target.textView_ticketSubscribe_name = null;
    target.textView_ticketSubscribe_time = null;
    target.button_ticketSubscribe = null;
    target.linearLayout_ticketSubscribe_selectTime = null;
    target.relativeLayout_ticketSubscribe_addPerson = null;
    target.imageView_ticketSubscribe_addPerson = null;
    target.textView_ticketSubscribe_addPerson = null;
    target.linearLayout_ticketSubscribe_ticketIdList = null;
  }
}
