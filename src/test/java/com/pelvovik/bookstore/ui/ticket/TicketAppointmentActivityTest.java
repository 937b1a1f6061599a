/*
 * Checks TicketAppointmentActivity's list of user 1's bookings, whose third text marks a booking
 * still to come apart from one that has passed.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketAppointmentActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opened as the user centre's 我的预约 opens it: user 1 has a booking to come and one past. */
    @Test
    public void theBookingsShowWhetherTheirDayIsStillToCome() throws Exception {
        DataModel.getInstance().user_id = 1;
        TicketAppointmentActivity screen = Robolectric.buildActivity(TicketAppointmentActivity.class).setup().get();
        // The list field is also named traceListView, so the shared rows and text helpers apply.
        assertTrue(server.await(() -> rows(screen.traceListView) == 2));
        assertEquals("儿童科技馆", text(screen.traceListView, 0, R.id.textView_trace_0).getText().toString());
        // Row 0's date lies far ahead and shows as booked; row 1 shows as expired.
        assertEquals("预约时间:2099-06-01", text(screen.traceListView, 0, R.id.textView_trace_1).getText().toString());
        assertEquals("已预约", text(screen.traceListView, 0, R.id.textView_trace_2).getText().toString());
        assertEquals("已过期", text(screen.traceListView, 1, R.id.textView_trace_2).getText().toString());
    }
}
