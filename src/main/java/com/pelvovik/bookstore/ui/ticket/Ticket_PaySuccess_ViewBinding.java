/*
 * Connects Ticket_PaySuccess's button and two text fields to the views found under a source view,
 * by default the window's decor view. Each lookup is required and must match its declared type.
 * unbind clears the fields and the target, and a second unbind throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Ticket_PaySuccess_ViewBinding implements Unbinder {
  private Ticket_PaySuccess target;

  public Ticket_PaySuccess_ViewBinding(Ticket_PaySuccess target) {
    // Uses the decor view as the source, so the activity's content must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public Ticket_PaySuccess_ViewBinding(Ticket_PaySuccess target, View source) {
    this.target = target;

    target.button_payResult = Utils.findRequiredViewAsType(source, R.id.button_payResult, "field 'button_payResult'", Button.class);
    target.textView_payResult_0 = Utils.findRequiredViewAsType(source, R.id.textView_payResult_0, "field 'textView_payResult_0'", TextView.class);
    target.textView_payResult_1 = Utils.findRequiredViewAsType(source, R.id.textView_payResult_1, "field 'textView_payResult_1'", TextView.class);
  }

  @Override
  public void unbind() {
    Ticket_PaySuccess target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_payResult = null;
    target.textView_payResult_0 = null;
    target.textView_payResult_1 = null;
  }
}
