/*
 * Opens two my-centre entries for a logged-in user, starting from the app's start: the user's
 * ticket comments and the user's favourite stadiums. For the favourites it checks the row, that
 * tapping it opens stadium 2, and that cancelling the favourite empties the list, which must stay
 * empty after a pause and resume.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketCollectionActivityTest {
    @Rule
    public final AppStart app = new AppStart();

    /** The my-centre entries 年票评论 and 场馆收藏 of a logged-in user. */
    @Test
    public void theUsersCommentsAndFavouritesAreListedAndAFavouriteIsCancelled() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        // item_myCenterBase_13 opens the comments list; the user has four comments.
        main.findViewById(R.id.item_myCenterBase_13).performClick();
        TicketCommentListActivity comments = app.follow(main);
        assertTrue(app.await(() -> rows(comments.listview) == 4));

        // Started from main again; the comments screen is left open.
        main.findViewById(R.id.item_myCenterBase_14).performClick();
        TicketCollectionActivity favourites = app.follow(main);
        assertTrue(app.await(() -> rows(favourites.listView) == 1));
        assertEquals("海洋馆", text(favourites.listView, 0, R.id.textView_homeNews_0).getText().toString());
        // Position 1 is the first row past the single header.
        favourites.listView.performItemClick(null, 1, 0);
        assertEquals(2, shadowOf(favourites).getNextStartedActivity().getIntExtra("stadiumId", 0));
        text(favourites.listView, 0, R.id.cancelCollection).performClick();
        assertTrue(app.await(() -> rows(favourites.listView) == 0));
        // Checked again after a pause and resume cycle, so the empty list cannot rest only on the
        // adapter's own removal.
        app.lifecycle(favourites).pause().resume();
        assertTrue(app.await(() -> rows(favourites.listView) == 0));
    }
}
