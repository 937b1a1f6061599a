/*
 * Checks the path from the tickets tab's search bar to a stadium's detail and on to its actions.
 * openStadium is shared with Ticket_SubscribeTest. It starts the app, searches a keyword that must
 * match exactly one stadium and returns the detail screen once its remarks have loaded. The test
 * then checks favouriting as a guest and as user 1, the phone call, booking and the full remarks
 * list.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.TicketStadiumFragmentTest.ticketsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Ticket_SearchTest {
    @Rule
    public final AppStart app = new AppStart();

    /** From the app's start: the tickets tab's search bar, the keyword, the one stadium found, its detail. */
    public static Stadium_Detail openStadium(AppStart app, String keyWord) throws Exception {
        NewBaseTabActivity main = app.start();
        // The tickets tab is shown before the search bar is clicked.
        ticketsTab(app, main);
        main.findViewById(R.id.editText_top_search).performClick();
        Ticket_Search search = app.follow(main);
        ((EditText) search.findViewById(R.id.editText_top_search)).setText(keyWord);
        // Exactly one result row is required; none or more fails the helper.
        assertTrue(app.await(() -> search.linearLayout_ticketSearch.getChildCount() == 1));
        search.linearLayout_ticketSearch.getChildAt(0).performClick();
        // The search screen finishes itself when a result is picked, so follow(search) gets the
        // Stadium_Detail started from it.
        assertTrue(search.isFinishing());
        Stadium_Detail detail = app.follow(search);
        // The helper returns only after the remarks arrive, so callers get a detail that is
        // already filled.
        assertTrue(app.await(() -> detail.linearLayout_remarkList_InStadiumDetail.getChildCount() > 0));
        return detail;
    }

    /**
     * next gives the class name of the started activity. If nothing was started, it throws a
     * NullPointerException.
     */
    private static String next(Stadium_Detail detail) {
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aFoundStadiumShowsItsDetailAndItsRowsLeadOn() throws Exception {
        Stadium_Detail detail = openStadium(app, "科技");
        assertEquals("儿童科技馆", detail.textView_stadiumName_InStadiumDetail.getText().toString());
        // The detail shows two remarks inline, while the remarks screen below lists three.
        assertEquals(2, detail.linearLayout_remarkList_InStadiumDetail.getChildCount());
        assertEquals("未预约", detail.textView_subscribeState_InStadiumDetail.getText().toString());

        detail.findViewById(R.id.imageView_icon_right).performClick(); // a guest keeps no favourites
        assertEquals(MyCenter_Login.class.getName(), next(detail));
        // After user 1 is set, the same icon tap changes the icon to the selected favourite image
        // instead of asking for a login.
        DataModel.getInstance().user_id = 1;
        detail.findViewById(R.id.imageView_icon_right).performClick();
        assertTrue(app.await(() -> shadowOf(((ImageView) detail.findViewById(R.id.imageView_icon_right)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_shoucang_xuanzhong));

        // The phone row starts an ACTION_CALL intent whose tel: URI is built from the stadium's
        // number.
        detail.linearLayout_stadiumPhoneNum_InStadiumDetail.performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-64001234", call.getDataString());
        detail.linearLayout_subscribe_InStadiumDetail.performClick();
        assertEquals(Ticket_Subscribe.class.getName(), next(detail));

        // More remarks opens Ticket_Remark, whose adapter holds all three.
        detail.linearLayout_moreRemark_InStadiumDetail.performClick();
        Ticket_Remark remarks = app.follow(detail);
        assertTrue(app.await(() -> remarks.adapter.getCount() == 3));
    }
}
