/*
 * Looks up each view that the Ticket_Buy activity needs and stores it straight into that
 * activity's fields, then clears the same fields on unbind. The one-argument constructor searches
 * the window's decor view, so every id must exist in the activity's current layout. The
 * two-argument form lets any other root view be searched instead. A binding holds the activity
 * until unbind runs once; a second unbind throws.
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

/**
 * @Description:门票购买
 */
public class Ticket_Buy_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private Ticket_Buy target;

    public Ticket_Buy_ViewBinding(Ticket_Buy target) {
        // Uses the window's decor view as the search root, so the lookups below succeed only once
        // the activity's layout is in its window.
        this(target, target.getWindow().getDecorView());
    }

    public Ticket_Buy_ViewBinding(Ticket_Buy target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, quoting the field string, if the id is absent
        // under source or the view is not of the given class. Lookups run in order, so one missing
        // id stops the constructor with the later fields unset.
        target.textView_stadiumName_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.textView_stadiumName_InTicketBuy, "field 'textView_stadiumName_InTicketBuy'", TextView.class);
        target.relativeLayout_jian = Utils.findRequiredViewAsType(source, R.id.relativeLayout_jian, "field 'relativeLayout_jian'", RelativeLayout.class);
        target.relativeLayout_jia = Utils.findRequiredViewAsType(source, R.id.relativeLayout_jia, "field 'relativeLayout_jia'", RelativeLayout.class);
        target.textView_selectedCount = Utils.findRequiredViewAsType(source, R.id.textView_selectedCount, "field 'textView_selectedCount'", TextView.class);
        target.relativeLayout_selectTicket_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.relativeLayout_selectTicket_InTicketBuy, "field 'relativeLayout_selectTicket_InTicketBuy'", RelativeLayout.class);
        target.textView_selectTicket_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.textView_selectTicket_InTicketBuy, "field 'textView_selectTicket_InTicketBuy'", TextView.class);
        target.imageView_selectTicket_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.imageView_selectTicket_InTicketBuy, "field 'imageView_selectTicket_InTicketBuy'", ImageView.class);
        target.linearLayout_selectTicket_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectTicket_InTicketBuy, "field 'linearLayout_selectTicket_InTicketBuy'", LinearLayout.class);
        target.imageView_selectTicket_0 = Utils.findRequiredViewAsType(source, R.id.imageView_selectTicket_0, "field 'imageView_selectTicket_0'", ImageView.class);
        target.imageView_selectTicket_1 = Utils.findRequiredViewAsType(source, R.id.imageView_selectTicket_1, "field 'imageView_selectTicket_1'", ImageView.class);
        target.textView_price_InTicketBuy = Utils.findRequiredViewAsType(source, R.id.textView_price_InTicketBuy, "field 'textView_price_InTicketBuy'", TextView.class);
        // The id has one underscore before InTicketBuy while the field has two. Renaming either
        // side means changing this line and the matching line in unbind.
        target.button_nextStep__InTicketBuy = Utils.findRequiredViewAsType(source, R.id.button_nextStep_InTicketBuy, "field 'button_nextStep__InTicketBuy'", Button.class);
        target.linearLayout_selectTicket_0 = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectTicket_0, "field 'linearLayout_selectTicket_0'", LinearLayout.class);
        target.linearLayout_selectTicket_1 = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectTicket_1, "field 'linearLayout_selectTicket_1'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Ticket_Buy target = this.target;
        // The stored target is nulled before any field is cleared, so a second call throws here
        // instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference set in the constructor so the activity no longer holds its
        // views. A field added to the constructor needs a matching line here.
        target.textView_stadiumName_InTicketBuy = null;
        target.relativeLayout_jian = null;
        target.relativeLayout_jia = null;
        target.textView_selectedCount = null;
        target.relativeLayout_selectTicket_InTicketBuy = null;
        target.textView_selectTicket_InTicketBuy = null;
        target.imageView_selectTicket_InTicketBuy = null;
        target.linearLayout_selectTicket_InTicketBuy = null;
        target.imageView_selectTicket_0 = null;
        target.imageView_selectTicket_1 = null;
        target.textView_price_InTicketBuy = null;
        target.button_nextStep__InTicketBuy = null;
        target.linearLayout_selectTicket_0 = null;
        target.linearLayout_selectTicket_1 = null;
    }
}
