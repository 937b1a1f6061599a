/*
 * Checks the annual-ticket page of the tickets tab: its first load, narrowing stadiums by
 * category, switching the selected ticket, the more-details screen, and the login gate on the buy
 * button. The page is child fragment 1 of the tab returned by
 * TicketStadiumFragmentTest.ticketsTab. Its adapter and filter views are read directly, and
 * changes that depend on the server are polled with app.await.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.TicketStadiumFragmentTest.ticketsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnnualTicketFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    /** The page's stadium rows (after its web view row), by name. */
    private static String names(AnnualTicketFragment page) {
        // Names are joined with spaces and trimmed, so one stadium yields its bare name and none
        // yields an empty string.
        StringBuilder names = new StringBuilder();
        for (int i = 1; i < page.adapter.getCount(); i++) {
            names.append(page.adapter.getItem(i).stadiumName).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Takes the next started activity off main's queue, so each call sees a new start.
     */
    private static String next(NewBaseTabActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theTicketsStadiumsAreFilteredAndItIsBoughtAfterALogin() throws Exception {
        NewBaseTabActivity main = app.start();
        ChildFragment tab = ticketsTab(app, main);
        AnnualTicketFragment page = (AnnualTicketFragment) tab.getChildFragmentManager().getFragments().get(1);
        // isFirst clears once the first load has filled the page.
        assertTrue(app.await(() -> !page.isFirst));
        assertEquals("北京亲子乐园年票", page.textView_annualTicketName_InAnnualTicket.getText().toString());
        assertEquals(2, page.linearLayout_annualList_InAnnualStadium.getChildCount());
        assertEquals("儿童科技馆 海洋馆", names(page));

        // as the spinner reports a pick (Robolectric's setSelection would report it twice)
        page.spinner_ticketFilter_0.getOnItemSelectedListener().onItemSelected(page.spinner_ticketFilter_0, null, 2, 2);
        assertTrue(app.await(() -> names(page).equals("海洋馆")));
        assertEquals("动物海洋", page.textView_ticketFilter_0.getText().toString());

        // the ticket picker: the second ticket of the city
        page.textView_ticketFilter_3.performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((ListView) ((FrameLayout) shadowOf(picker).getView()).getChildAt(0)).setItemChecked(2, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Switching ticket refetches the stadiums and resets the category filter to its default
        // label.
        assertTrue(app.await(() -> names(page).equals("海洋馆 小橘灯绘本馆")));
        assertEquals("北京绘本馆年票", page.textView_annualTicketName_InAnnualTicket.getText().toString());
        assertEquals("分类筛选", page.textView_ticketFilter_0.getText().toString());

        page.textView_annualTicket_checkMore.performClick();
        // The more screen is started from main, not from the fragment, and shows the ticket just
        // selected.
        Ticket_More more = app.follow(main);
        assertTrue(app.await(() -> more.linearLayout_ticketMore_annualList.getChildCount() == 2));
        assertEquals("北京绘本馆年票", more.textView_ticketMore_ticketName.getText().toString());

        // With user_id 0, buying leads to login; setting user_id to 1 is enough to reach the buy
        // screen.
        page.textView_annualTicket_buyTicket.performClick();
        assertEquals(MyCenter_Login.class.getName(), next(main));
        DataModel.getInstance().user_id = 1;
        page.textView_annualTicket_buyTicket.performClick();
        assertEquals(Ticket_Buy.class.getName(), next(main));

        // annualTicketId 0 means no ticket is chosen. The idle afterwards runs whatever the taps
        // posted to the main looper before the test ends.
        DataModel.getInstance().annualTicketId = 0;
        page.textView_annualTicket_buyTicket.performClick();
        assertEquals("请选择年票", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
