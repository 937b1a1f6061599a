/*
 * Reuses the visit list screen with its own title, route and two row lines. Loading, images and
 * row taps behave exactly as in MyTraceActivity.
 */
package com.pelvovik.bookstore.ui.ticket;

import com.pelvovik.bookstore.data.StadiumModel;

/**
 * 我的预约: the user's stadium bookings (made on Ticket_Subscribe), shown as the visits are on
 * MyTraceActivity.
 */
public class TicketAppointmentActivity extends MyTraceActivity {
    @Override
    protected String title() {
        return "我的预约";
    }

    @Override
    protected String router() {
        return "/app/getMyAppointmentList/v1";
    }

    @Override
    protected void bindRow(ViewHolder holder, StadiumModel item) {
        holder.textView_trace_1.setText("预约时间:" + item.appoiontmentTime);
        // Only isAppoiontment == 1 counts as booked; any other value shows as expired.
        holder.textView_trace_2.setText(item.isAppoiontment == 1 ? "已预约" : "已过期");
    }
}
