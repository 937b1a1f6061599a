/*
 * Checks the user's ticket list that MyTicketActivity shows inside its ticket_container fragment,
 * for user 1. It also provides rows and text, list helpers that the other ticket tests import.
 * Both skip the list's header views, and text builds a fresh row through the adapter, so it works
 * whether or not the row is on screen.
 */
package com.pelvovik.bookstore.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.myCenter.MyTicketActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTicketFragmentTest {
    /**
     * Used here for await, to poll until the requested data has arrived.
     */
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The rows of a list under its update header. */
    static int rows(ListView list) {
        // Adapter count minus headers; for example, one header and two tickets give 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    static TextView text(ListView list, int row, int id) {
        // The row index is counted after the headers. A null convertView makes the adapter build a
        // new view on every call.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id);
    }

    /** Opened as the user centre's 我的年票 opens it: user 1 has a ticket with its holder and one without. */
    @Test
    public void theUsersTicketsOpenTheirVisitsAndTheirHolder() throws Exception {
        DataModel.getInstance().user_id = 1;
        MyTicketActivity screen = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        // The fragment is added after setup, so the test waits for it first.
        assertTrue(server.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.ticket_container) != null));
        ListView list = ((MyTicketFragment) screen.getSupportFragmentManager().findFragmentById(R.id.ticket_container)).listView;
        assertTrue(server.await(() -> rows(list) == 2));
        assertEquals("持票人:王小明", text(list, 0, R.id.textView_myTicket_holder).getText().toString());

        // The first row past the headers opens that ticket's visits, with its title and entity id
        // as extras.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent visits = shadowOf(screen).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), visits.getComponent().getClassName());
        assertEquals("北京亲子乐园年票", visits.getStringExtra("title"));
        assertEquals(1, visits.getIntExtra("entityId", 0));

        // The ticket with no holder sends its key and hasInfo false to ConfirmInfoActivity. The
        // default true in getBooleanExtra makes a missing extra fail the test.
        assertEquals("未绑定持票人", text(list, 1, R.id.textView_myTicket_holder).getText().toString());
        text(list, 1, R.id.button_myTicket_info).performClick();
        Intent holder = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConfirmInfoActivity.class.getName(), holder.getComponent().getClassName());
        assertEquals("K7Q2-0002", holder.getStringExtra("key"));
        assertFalse(holder.getBooleanExtra("hasInfo", true));
    }
}
