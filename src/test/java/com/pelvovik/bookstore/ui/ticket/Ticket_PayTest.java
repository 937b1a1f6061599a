/*
 * Follows a logged-in purchase of annual tickets from the tickets tab through Ticket_Buy,
 * Ticket_SelectAddress and Ticket_Pay to Ticket_PaySuccess. It checks that the my-tickets list
 * grows only once payment reports paid. PayTask.answerPaidInTests switches the payment answer, and
 * the After method sets it back to unpaid so that later tests start from unpaid.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.TicketStadiumFragmentTest.ticketsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;
import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Ticket_PayTest {
    @Rule
    public final AppStart app = new AppStart();

    @After
    public void billingAnswersUnpaidAgain() {
        PayTask.answerPaidInTests(false);
    }

    /** Two physical tickets, sent to the default address, paid by Alipay: unpaid first, then paid. */
    @Test
    public void onlyAPaidOrderIssuesItsTickets() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        ChildFragment tab = ticketsTab(app, main);
        // Child fragment 1 is the annual ticket page and child fragment 2 is the my-tickets page.
        // changeTo(2) shows the my-tickets page so that its list loads the user's two existing
        // tickets.
        AnnualTicketFragment page = (AnnualTicketFragment) tab.getChildFragmentManager().getFragments().get(1);
        MyTicketFragment tickets = (MyTicketFragment) tab.getChildFragmentManager().getFragments().get(2);
        ((ChildFragment) tickets.getParentFragment()).changeTo(2);
        assertTrue(app.await(() -> rows(tickets.listView) == 2));
        page.textView_annualTicket_buyTicket.performClick();
        Ticket_Buy buy = app.follow(main);
        // The buy screen shows the price for one ticket once its data arrives.
        assertTrue(app.await(() -> buy.textView_price_InTicketBuy.getText().toString().equals("￥198.00")));
        // One tap on the plus control takes the count to 2, which doubles the price from 198.00 to
        // 396.00.
        buy.relativeLayout_jia.performClick();
        assertEquals("￥396.00", buy.textView_price_InTicketBuy.getText().toString());
        buy.linearLayout_selectTicket_1.performClick();
        buy.button_nextStep__InTicketBuy.performClick();

        Ticket_SelectAddress address = app.follow(buy);
        // The screen goes on only after both addresses are listed. The first one is kept, and the
        // pay screen shows it below.
        assertTrue(app.await(() -> address.linearLayout_addressList_InTicketSelectAddress.getChildCount() == 2));
        address.button_nextStep_InTicketSelectAddress.performClick();
        Ticket_Pay pay = app.follow(address);
        assertTrue(app.await(() -> pay.textView_userAdress_InTicketPay.getText().toString().equals("上海市浦东新区世纪大道100号")));
        assertEquals("实体年票", pay.textView_orderType_InTicketPay.getText().toString());
        assertEquals("×2", pay.textView_ticketNumber_InTicketPay.getText().toString());

        // Paying with no method chosen only shows a toast. Choosing payRecharge_0 lets the second
        // tap start payment.
        pay.button_toPay_InTicketPay.performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.relativeLayout_payRecharge_0.performClick();
        pay.button_toPay_InTicketPay.performClick();
        // An order id appears once the order exists, even though payment answers unpaid.
        assertTrue(app.await(() -> pay.orderId != null));
        // await returning false means the condition never held in its wait, so no screen started
        // after the unpaid answer.
        assertFalse(app.await(() -> shadowOf(pay).peekNextStartedActivity() != null)); // the billing stand-in: unpaid
        tickets.onUpdate();
        // After a refresh the list still holds 2 rows, so an unpaid order issues no tickets.
        assertFalse(app.await(() -> rows(tickets.listView) != 2));

        PayTask.answerPaidInTests(true);
        // With paid answers on, another tap finishes Ticket_Pay and opens the success screen.
        pay.button_toPay_InTicketPay.performClick();
        assertTrue(app.await(pay::isFinishing));
        Ticket_PaySuccess done = app.follow(pay);
        assertEquals("购买成功", done.textView_payResult_0.getText().toString());
        tickets.onUpdate();
        // The two bought tickets join the two already held, so 2 + 2 = 4 rows.
        assertTrue(app.await(() -> rows(tickets.listView) == 4));
    }
}
