/*
 * Binds ten views of an AnnualTicketFragment from a given root view: an elastic list, two action
 * text views and a row of filter spinners and text views. Each lookup checks both presence and
 * type by resource id and throws, naming the field, if either check fails, so the fragment's
 * layout must contain every id used here. Only a constructor taking a source view exists, so the
 * caller supplies the fragment's inflated root. unbind sets every bound field back to null.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class AnnualTicketFragment_ViewBinding implements Unbinder {
  private AnnualTicketFragment target;

  public AnnualTicketFragment_ViewBinding(AnnualTicketFragment target, View source) {
    this.target = target;

    target.elasticListView_annualTicket = Utils.findRequiredViewAsType(source, R.id.elasticListView_annualTicket, "field 'elasticListView_annualTicket'", ElasticListView.class);
    target.textView_annualTicket_checkMore = Utils.findRequiredViewAsType(source, R.id.textView_annualTicket_checkMore, "field 'textView_annualTicket_checkMore'", TextView.class);
    target.textView_annualTicket_buyTicket = Utils.findRequiredViewAsType(source, R.id.textView_annualTicket_buyTicket, "field 'textView_annualTicket_buyTicket'", TextView.class);
    // Filter indices 0, 1 and 3 each have both a spinner and a text view; index 2 has only a text
    // view.
    target.spinner_ticketFilter_0 = Utils.findRequiredViewAsType(source, R.id.spinner_ticketFilter_0, "field 'spinner_ticketFilter_0'", Spinner.class);
    target.spinner_ticketFilter_1 = Utils.findRequiredViewAsType(source, R.id.spinner_ticketFilter_1, "field 'spinner_ticketFilter_1'", Spinner.class);
    target.textView_ticketFilter_0 = Utils.findRequiredViewAsType(source, R.id.textView_ticketFilter_0, "field 'textView_ticketFilter_0'", TextView.class);
    target.textView_ticketFilter_1 = Utils.findRequiredViewAsType(source, R.id.textView_ticketFilter_1, "field 'textView_ticketFilter_1'", TextView.class);
    target.textView_ticketFilter_2 = Utils.findRequiredViewAsType(source, R.id.textView_ticketFilter_2, "field 'textView_ticketFilter_2'", TextView.class);
    target.spinner_ticketFilter_3 = Utils.findRequiredViewAsType(source, R.id.spinner_ticketFilter_3, "field 'spinner_ticketFilter_3'", Spinner.class);
    target.textView_ticketFilter_3 = Utils.findRequiredViewAsType(source, R.id.textView_ticketFilter_3, "field 'textView_ticketFilter_3'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnualTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above rather than null the fields a
    // second time.
    this.target = null;

    // After this the fragment holds none of these views, so any use of them after unbind sees
    // null.
    target.elasticListView_annualTicket = null;
    target.textView_annualTicket_checkMore = null;
    target.textView_annualTicket_buyTicket = null;
    target.spinner_ticketFilter_0 = null;
    target.spinner_ticketFilter_1 = null;
    target.textView_ticketFilter_0 = null;
    target.textView_ticketFilter_1 = null;
    target.textView_ticketFilter_2 = null;
    target.spinner_ticketFilter_3 = null;
    target.textView_ticketFilter_3 = null;
  }
}
