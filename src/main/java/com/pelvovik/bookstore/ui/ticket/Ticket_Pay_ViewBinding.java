/*
 * Connects every view field Ticket_Pay uses to the matching view under a source view, by default
 * the window's decor view. Each id is required and must have the declared widget type, so every
 * one of these views must exist in the layout. unbind nulls all fourteen fields and drops the
 * target. Calling unbind a second time throws IllegalStateException instead of silently doing
 * nothing. The field list here must stay in step with the annotated fields in Ticket_Pay, because
 * its initComponent uses them right away to build the option arrays and fill the labels.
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

public class Ticket_Pay_ViewBinding implements Unbinder {
  private Ticket_Pay target;

  public Ticket_Pay_ViewBinding(Ticket_Pay target) {
    // Uses the window's decor view, so the layout must already be attached before this constructor
    // runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Ticket_Pay_ViewBinding(Ticket_Pay target, View source) {
    // The target is stored first, so unbind can later detect whether the bindings are still live.
    this.target = target;

    target.textView_stadiumName_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_stadiumName_InTicketPay, "field 'textView_stadiumName_InTicketPay'", TextView.class);
    target.textView_orderType_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_orderType_InTicketPay, "field 'textView_orderType_InTicketPay'", TextView.class);
    target.textView_ticketNumber_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_ticketNumber_InTicketPay, "field 'textView_ticketNumber_InTicketPay'", TextView.class);
    target.textView_userName_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_userName_InTicketPay, "field 'textView_userName_InTicketPay'", TextView.class);
    target.textView_phoneNumber_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_phoneNumber_InTicketPay, "field 'textView_phoneNumber_InTicketPay'", TextView.class);
    target.textView_userAdress_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_userAdress_InTicketPay, "field 'textView_userAdress_InTicketPay'", TextView.class);
    target.textView_postCode_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_postCode_InTicketPay, "field 'textView_postCode_InTicketPay'", TextView.class);
    target.textView_price_InTicketPay = Utils.findRequiredViewAsType(source, R.id.textView_price_InTicketPay, "field 'textView_price_InTicketPay'", TextView.class);
    target.button_toPay_InTicketPay = Utils.findRequiredViewAsType(source, R.id.button_toPay_InTicketPay, "field 'button_toPay_InTicketPay'", Button.class);
    target.relativeLayout_payRecharge_0 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_payRecharge_0, "field 'relativeLayout_payRecharge_0'", RelativeLayout.class);
    target.relativeLayout_payRecharge_1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_payRecharge_1, "field 'relativeLayout_payRecharge_1'", RelativeLayout.class);
    target.imageView_payRecharge_0 = Utils.findRequiredViewAsType(source, R.id.imageView_payRecharge_0, "field 'imageView_payRecharge_0'", ImageView.class);
    target.imageView_payRecharge_1 = Utils.findRequiredViewAsType(source, R.id.imageView_payRecharge_1, "field 'imageView_payRecharge_1'", ImageView.class);
    // The address block is bound even when it will be hidden, so it has to exist in every layout
    // variant.
    target.linearLayout_addressInfo_InTicketPay = Utils.findRequiredViewAsType(source, R.id.linearLayout_addressInfo_InTicketPay, "field 'linearLayout_addressInfo_InTicketPay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Ticket_Pay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any later unbind hit the exception above.
    this.target = null;

    target.textView_stadiumName_InTicketPay = null;
    target.textView_orderType_InTicketPay = null;
    target.textView_ticketNumber_InTicketPay = null;
    target.textView_userName_InTicketPay = null;
    target.textView_phoneNumber_InTicketPay = null;
    target.textView_userAdress_InTicketPay = null;
    target.textView_postCode_InTicketPay = null;
    target.textView_price_InTicketPay = null;
    target.button_toPay_InTicketPay = null;
    target.relativeLayout_payRecharge_0 = null;
    target.relativeLayout_payRecharge_1 = null;
    target.imageView_payRecharge_0 = null;
    target.imageView_payRecharge_1 = null;
    target.linearLayout_addressInfo_InTicketPay = null;
  }
}
