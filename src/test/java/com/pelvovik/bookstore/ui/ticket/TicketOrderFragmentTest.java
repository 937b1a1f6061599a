/*
 * Opens TicketOrderActivity against StubServerRule and checks its two order pages. The first page
 * holds a paid order and hides its action button. The second page loads only once its tab is
 * chosen, and its button starts Ticket_Pay with the existing order's details. The helpers rows and
 * text come from MyTicketFragmentTest.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketOrderFragmentTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Opened as the user centre's 我的订单 opens it: user 1 has one paid and one unpaid order. */
    @Test
    public void anUnpaidOrderIsPaidByItsOrderIdAndAPaidOneIsNot() throws Exception {
        // The user is set before the activity is built, so everything the screen reads at creation
        // already sees user 1.
        DataModel.getInstance().user_id = 1;
        TicketOrderActivity screen = Robolectric.buildActivity(TicketOrderActivity.class).setup().get();
        // This waits until both pages are attached, because their order in the fragment manager
        // decides which one is taken as paid and which as unpaid below.
        assertTrue(server.await(() -> screen.getSupportFragmentManager().getFragments().size() == 2));
        TicketOrderFragment paid = (TicketOrderFragment) screen.getSupportFragmentManager().getFragments().get(0);
        TicketOrderFragment unpaid = (TicketOrderFragment) screen.getSupportFragmentManager().getFragments().get(1);
        assertTrue(server.await(() -> rows(paid.listView) == 1));
        // A paid order's row keeps its action button GONE, so the only payable row is on the
        // second page.
        assertEquals(View.GONE, text(paid.listView, 0, R.id.button_myTicket_info).getVisibility());
        // the unpaid page loads when its tab is chosen
        screen.viewpager.setCurrentItem(1);
        assertTrue(server.await(() -> rows(unpaid.listView) == 1));
        // The row text joins type, count and total: a count of 2 at the unit price of 198.0
        // checked below gives 396.00.
        assertEquals("实体年票 ×2  ￥396.00", text(unpaid.listView, 0, R.id.textView_myTicket_code).getText().toString());

        // The button of the unpaid row leads to payment for that same order.
        text(unpaid.listView, 0, R.id.button_myTicket_info).performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ticket_Pay.class.getName(), pay.getComponent().getClassName());
        // hasOrderId is true and the order number comes with it. The price extra is the unit
        // price, not the 396.00 total.
        assertTrue(pay.getBooleanExtra("hasOrderId", false));
        assertEquals("A2024060100002", pay.getStringExtra("orderId"));
        assertEquals("北京亲子乐园年票", pay.getStringExtra("stadiumName"));
        assertEquals(2, pay.getIntExtra("count", 0));
        assertEquals(198.0, pay.getDoubleExtra("price", 0), 0);
    }
}
