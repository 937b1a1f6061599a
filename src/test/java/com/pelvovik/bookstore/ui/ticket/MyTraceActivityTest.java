/*
 * Checks MyTraceActivity, the list of visits made with user 1's ticket: the order of the rows,
 * what each row shows, and that tapping a visit opens its stadium's detail screen with the
 * stadium's id.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTraceActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opened as the user centre's 我的足迹 opens it: user 1's ticket has two visits. */
    @Test
    public void theVisitsShowNewestFirstAndOpenTheirStadium() throws Exception {
        DataModel.getInstance().user_id = 1;
        MyTraceActivity screen = Robolectric.buildActivity(MyTraceActivity.class).setup().get();
        // Two visits below the header.
        assertTrue(server.await(() -> rows(screen.traceListView) == 2));
        assertEquals("海洋馆", text(screen.traceListView, 0, R.id.textView_trace_0).getText().toString());
        assertEquals("北京亲子乐园年票", text(screen.traceListView, 0, R.id.textView_trace_1).getText().toString());

        // Header count plus 1 is the second row, the older visit. A default of 0 means a missing
        // stadiumId extra fails the test.
        screen.traceListView.performItemClick(null, screen.traceListView.getHeaderViewsCount() + 1, 0);
        Intent stadium = shadowOf(screen).getNextStartedActivity();
        assertEquals(Stadium_Detail.class.getName(), stadium.getComponent().getClassName());
        assertEquals(1, stadium.getIntExtra("stadiumId", 0));
    }
}
