/*
 * Turns the ticket list into an order list. It swaps the route, adds the status from its arguments
 * to the query, redraws each row as an order and sends the row button to payment. Refresh and
 * adapter logic stay those of MyTicketFragment. Instances must come from newInstance, because
 * query reads the status argument.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.pelvovik.bookstore.data.MRequestParams;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONObject;

/**
 * One page of TicketOrderActivity: the user's annual-ticket orders of one status, 2 paid or 1
 * unpaid, on the rows of MyTicketFragment. An unpaid order is paid through Ticket_Pay, which then
 * uses its order id.
 */
public class TicketOrderFragment extends MyTicketFragment {
    /**
     * Serves as the argument key, the query key and the field read from each order row.
     */
    private static final String STATUS = "status";

    /**
     * The status lives in the arguments so it survives the system recreating the fragment.
     */
    public static Fragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(STATUS, status);
        TicketOrderFragment fragment = new TicketOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String router() {
        return "/app/getAnnualOrderList/v1";
    }

    @Override
    protected MRequestParams query() {
        MRequestParams query = super.query();
        // getArguments() is null for an instance not made by newInstance, and then this line
        // throws.
        query.put(STATUS, getArguments().getInt(STATUS));
        return query;
    }

    @Override
    protected void bindRow(ViewHolder holder, JSONObject item) {
        // An absent count reads as 0, so the total shows as 0.00.
        int count = item.optInt(dataModel().cc_count);
        holder.textView_myTicket_name.setText(item.optString(dataModel().cc_annualTicketName));
        // The total is unit price times count: price 99.5 with count 2 shows "￥199.00". orderType
        // 1 reads 实体年票 and any other value 电子年票.
        holder.textView_myTicket_code.setText((item.optInt(dataModel().cc_orderType) == 1 ? "实体年票" : "电子年票")
                + " ×" + count + "  ￥" + AndroidUtil.formatThePrice(item.optDouble(dataModel().cc_price) * count));
        holder.textView_myTicket_holder.setText(item.optString(dataModel().cc_createTime));
        holder.button_myTicket_info.setText("去支付");
        // The pay button shows only when the order's own status field is 1, and is hidden for
        // every other value.
        holder.button_myTicket_info.setVisibility(item.optInt(STATUS) == 1 ? View.VISIBLE : View.GONE);
    }

    /** Pays an unpaid order. */
    @Override
    protected void onButtonClicked(JSONObject order) {
        // The ticket name travels under the cc_stadiumName key, and count and unit price go
        // separately rather than as a total.
        startActivity(new Intent(getActivity(), Ticket_Pay.class)
                .putExtra("hasOrderId", true)
                .putExtra(dataModel().cc_orderId, order.optString(dataModel().cc_orderId))
                .putExtra(dataModel().cc_annualTicketId, order.optInt(dataModel().cc_annualTicketId))
                .putExtra(dataModel().cc_stadiumName, order.optString(dataModel().cc_annualTicketName))
                .putExtra(dataModel().cc_orderType, order.optInt(dataModel().cc_orderType))
                .putExtra(dataModel().cc_count, order.optInt(dataModel().cc_count))
                .putExtra(dataModel().cc_price, order.optDouble(dataModel().cc_price)));
    }

    /** An order row opens nothing. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
