/*
 * Checks that TicketCheckActivity titles itself 绑定审核 and shows user 1's two ticket rows in the
 * same ticket_container fragment that MyTicketActivity uses.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketCheckActivityTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opened as the user centre's (hidden) 绑定审核 entry would open it. */
    @Test
    public void theBindingsOfTheUsersTicketsAreListed() throws Exception {
        DataModel.getInstance().user_id = 1;
        TicketCheckActivity screen = Robolectric.buildActivity(TicketCheckActivity.class).setup().get();
        assertEquals("绑定审核", ((TextView) screen.findViewById(R.id.textView_label_topMiddle)).getText().toString());
        // One await covers both the fragment being added and its two rows loading. The lookup is
        // repeated inside because it returns null until the fragment is added.
        assertTrue(server.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.ticket_container) != null
                && rows(((MyTicketFragment) screen.getSupportFragmentManager().findFragmentById(R.id.ticket_container)).listView) == 2));
    }
}
