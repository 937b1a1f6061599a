/*
 * Binds the eight views Ticket_More uses to its fields by id and clears them on unbind. The
 * one-argument constructor searches the activity window's decor view. Each lookup throws
 * IllegalStateException naming the field if the id is missing or the view has another type. unbind
 * may run only once: it nulls the stored activity first, so a second call throws.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.MyProgressBar;

public class Ticket_More_ViewBinding implements Unbinder {
    private Ticket_More target;

    public Ticket_More_ViewBinding(Ticket_More target) {
        // Lookups succeed only once the activity's layout, including the web view and progress
        // bar, is in its window.
        this(target, target.getWindow().getDecorView());
    }

    public Ticket_More_ViewBinding(Ticket_More target, View source) {
        this.target = target;

        target.linearLayout_ticketMore_annualList = Utils.findRequiredViewAsType(source, R.id.linearLayout_ticketMore_annualList, "field 'linearLayout_ticketMore_annualList'", LinearLayout.class);
        target.textView_ticketMore_cityName = Utils.findRequiredViewAsType(source, R.id.textView_ticketMore_cityName, "field 'textView_ticketMore_cityName'", TextView.class);
        target.textView_ticketMore_ticketName = Utils.findRequiredViewAsType(source, R.id.textView_ticketMore_ticketName, "field 'textView_ticketMore_ticketName'", TextView.class);
        // This web view and the progress bar below are the pair Ticket_More hands to
        // WebViewHelper.
        target.webView_ticketMore = Utils.findRequiredViewAsType(source, R.id.webView_ticketMore, "field 'webView_ticketMore'", WebView.class);
        target.myProgressBar_ticketMore = Utils.findRequiredViewAsType(source, R.id.myProgressBar_ticketMore, "field 'myProgressBar_ticketMore'", MyProgressBar.class);
        target.textView_ticketMore_buyTicket = Utils.findRequiredViewAsType(source, R.id.textView_ticketMore_buyTicket, "field 'textView_ticketMore_buyTicket'", TextView.class);
        target.textView_ticketMore_returnToTop = Utils.findRequiredViewAsType(source, R.id.textView_ticketMore_returnToTop, "field 'textView_ticketMore_returnToTop'", TextView.class);
        target.scrollView_ticketMore = Utils.findRequiredViewAsType(source, R.id.scrollView_ticketMore, "field 'scrollView_ticketMore'", ScrollView.class);
    }

    @Override
    public void unbind() {
        Ticket_More target = this.target;
        // Rejects a second unbind before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is reset here; keep both lists in step when views
        // are added or removed.
        target.linearLayout_ticketMore_annualList = null;
        target.textView_ticketMore_cityName = null;
        target.textView_ticketMore_ticketName = null;
        target.webView_ticketMore = null;
        target.myProgressBar_ticketMore = null;
        target.textView_ticketMore_buyTicket = null;
        target.textView_ticketMore_returnToTop = null;
        target.scrollView_ticketMore = null;
    }
}
