/*
 * Follows a logged-in user from the tickets tab's own ticket list, which is child fragment 2 shown
 * through changeTo(2), to the visits of the first ticket, and then through a comment on one visit.
 * Comment buttons are read from fresh adapter views, so each check sees the row as the adapter
 * builds it now. The visit already commented shows already_comment from the start, and commenting
 * on the other visit must make it show the same.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.TicketStadiumFragmentTest.ticketsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {
    @Rule
    public final AppStart app = new AppStart();

    private static Button commentButton(TicketListActivity visits, int row) {
        // The comment button of a visit row, counting past the list's headers.
        return visits.listView.getAdapter().getView(row + visits.listView.getHeaderViewsCount(), null, visits.listView).findViewById(R.id.btn_comment);
    }

    /** 验票 page of the tickets tab: a ticket's visits, and a comment on the one not yet commented. */
    @Test
    public void aVisitIsCommentedOnce() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        MyTicketFragment tickets = (MyTicketFragment) ticketsTab(app, main).getChildFragmentManager().getFragments().get(2);
        ((ChildFragment) tickets.getParentFragment()).changeTo(2);
        assertTrue(app.await(() -> rows(tickets.listView) == 2));
        tickets.listView.performItemClick(null, tickets.listView.getHeaderViewsCount(), 0);
        TicketListActivity visits = app.follow(main);
        assertTrue(app.await(() -> rows(visits.listView) == 2));
        // Row 1 starts out already commented.
        assertEquals(visits.getString(R.string.already_comment), commentButton(visits, 1).getText().toString());

        commentButton(visits, 0).performClick();
        TicketCommentAty comment = app.follow(visits);
        // An empty comment is refused with a toast.
        comment.findViewById(R.id.button_commitComment).performClick();
        assertEquals("请客官填写您的评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) comment.findViewById(R.id.orderRatingBar)).setRating(4);
        ((EditText) comment.findViewById(R.id.editText_ratingContent)).setText("科学实验很好玩");
        comment.findViewById(R.id.button_commitComment).performClick();
        // Once the comment is sent the screen finishes; back returns its result to the visits
        // screen, which must then show row 0 as commented.
        assertTrue(app.await(comment::isFinishing));
        app.back(comment, visits);
        assertTrue(app.await(() -> commentButton(visits, 0).getText().toString().equals(visits.getString(R.string.already_comment))));
    }
}
