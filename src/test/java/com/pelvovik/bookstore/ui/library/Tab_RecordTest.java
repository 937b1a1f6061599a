/*
 * Checks the borrow-record screens against the rule's server. setUp posts a cart add and a borrow
 * order for user 1, so each test starts with one more waiting order on top of the server's rows.
 * The tests reach Tab_Record through myCentre and pick its four RecordListFragments by their
 * position in the fragment manager. They read each list through rows and button, both of which
 * assume the list has one header view. Every assertion after a click is gated on server.await or
 * server.quiet.
 */
package com.pelvovik.bookstore.ui.library;

import static com.pelvovik.bookstore.ui.myCenter.MyCenterFragmentLibraryTest.myCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Tab_RecordTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own rule
     * instance.
     */
    @Rule
    public final AppStart server = new AppStart();

    /** User 1 has an order waiting for a comment, one borrowed with two books, and orders one more book. */
    @Before
    public void setUp() throws Exception {
        // The two posts add one waiting order for book 5. This is why tab 1 later shows one row,
        // and why cancelling it leaves that tab at 0.
        post("/app/addOneBookIntoBorrowCart/v1", "userId=1&bookInfoId=5");
        post("/app/createBorrowBookrder/v1", "userId=1&bookInfoIds=5");
    }

    /**
     * Sends the form as a POST: setDoOutput makes HttpURLConnection switch from GET to POST once
     * the output stream is used. Reading the response code completes the exchange, and the test
     * fails unless the reply is 200.
     */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection request = (HttpURLConnection) new URL("http://kids-server.example" + path).openConnection();
        request.setDoOutput(true);
        try (OutputStream out = request.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, request.getResponseCode());
    }

    /**
     * Unwraps the header and footer wrapper, so counts and getItem see only order rows. The cast
     * requires the list's adapter to be a HeaderViewListAdapter.
     */
    static ListAdapter rows(android.widget.ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Position row + 1 skips exactly one header view, so row 0 is the first order. getView is
     * asked again on every call with no view to recycle, which is why the tests call button again
     * after a reply to read the updated label.
     */
    static Button button(android.widget.ListView list, int row) {
        return list.getAdapter().getView(row + 1, null, list).findViewById(R.id.button);
    }

    @Test
    public void eachTabListsItsOrdersWhichAreCancelledRenewedAndCommented() throws Exception {
        NewBaseTabActivity main = myCentre(server);
        main.findViewById(R.id.item_myCenterBase_4).performClick();
        Tab_Record screen = server.follow(main);
        // The counts below show the tab order by position: 0 holds all orders, 1 the waiting ones,
        // 2 the borrowed books and 3 the orders awaiting a comment.
        RecordListFragment[] tabs = new RecordListFragment[4];
        for (int i = 0; i < 4; i++) {
            tabs[i] = (RecordListFragment) screen.getSupportFragmentManager().getFragments().get(i);
        }
        // All four counts must hold at the same moment. Tab 0's 4 is the sum of tab 1's 1 new
        // order, tab 2's 2 borrowed books and tab 3's 1 order to comment.
        assertTrue(server.await(() -> rows(tabs[0].borrowList).getCount() == 4 && rows(tabs[1].borrowList).getCount() == 1
                && rows(tabs[2].borrowList).getCount() == 2 && rows(tabs[3].borrowList).getCount() == 1));
        assertEquals("Brown Bear, Brown Bear", ((BookModel) rows(tabs[1].borrowList).getItem(0)).getName());

        // Cancelling the only waiting order must empty tab 1.
        button(tabs[1].borrowList, 0).performClick();
        assertTrue(server.await(() -> rows(tabs[1].borrowList).getCount() == 0));

        // The label of the first borrowed row changes to the renewed text only once the reply has
        // been handled, so it is re-read inside the wait.
        button(tabs[2].borrowList, 0).performClick();
        assertTrue(server.await(() -> "已续借".equals(button(tabs[2].borrowList, 0).getText().toString())));
        // renewed once: the button now leads to the comment page
        button(tabs[2].borrowList, 0).performClick();
        assertEquals(Library_ToRemark.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Waiting for quiet after selecting tab 3 lets that tab's load finish before its row's
        // button is used.
        screen.tabLayout.getTabAt(3).select();
        assertTrue(server.quiet());
        button(tabs[3].borrowList, 0).performClick();
        Library_ToRemark comment = server.follow(screen);
        Intent remark = comment.getIntent();
        // The comment page gets order 1, book 2 and that book's name, all as string extras.
        assertEquals("1", remark.getStringExtra("borrowBookOrderId"));
        assertEquals("2", remark.getStringExtra("bookInfoId"));
        assertEquals("我爸爸", remark.getStringExtra("bookName"));
        // the score's bar is as high as its stars: they show whole
        assertTrue(comment.orderRatingBar.getHeight() >= comment.orderRatingBar.getProgressDrawable().getIntrinsicHeight());
        // commented: the tab's only order leaves it
        comment.editText_ratingContent.setText("好看");
        comment.button_commitComment.performClick();
        assertTrue(server.await(comment::isFinishing));
        // The count is read from the wrapping adapter, so it includes the header; only the drop of
        // one matters. The pause and resume come before the drop is awaited, so the row is
        // expected to go on that reload rather than right after the commit.
        int shown = tabs[3].borrowList.getCount();
        server.lifecycle(screen).pause().resume();
        assertTrue(server.await(() -> tabs[3].borrowList.getCount() == shown - 1));
    }

    /** Library_Renew lists the borrowed orders; an order is renewed once only. */
    @Test
    public void theRenewPageRenewsABorrowedOrderOnce() throws Exception {
        // The user id is set on the DataModel singleton before the activity is built, with no
        // login. User 1's two borrowed books give two rows.
        DataModel.getInstance().user_id = 1;
        Library_Renew screen = Robolectric.buildActivity(Library_Renew.class).setup().get();
        assertTrue(server.await(() -> rows(screen.renewList).getCount() == 2));
        button(screen.renewList, 0).performClick();
        assertTrue(server.await(() -> "已续借".equals(button(screen.renewList, 0).getText().toString())));
        // Row 1 belongs to the same order as row 0, one order with two books, so it gets the
        // once-only toast instead of a renewal.
        button(screen.renewList, 1).performClick();
        assertTrue(server.await(() -> "每个订单只能续借一次".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Two orders waiting to be fetched, cancelled one after the other before the first reply lands: both go. */
    @Test
    public void twoQuickCancelsRemoveBothOrders() throws Exception {
        // A second waiting order, for book 7, gives tab 1 two rows to cancel.
        post("/app/addOneBookIntoBorrowCart/v1", "userId=1&bookInfoId=7");
        post("/app/createBorrowBookrder/v1", "userId=1&bookInfoIds=7");
        NewBaseTabActivity main = myCentre(server);
        main.findViewById(R.id.item_myCenterBase_4).performClick();
        Tab_Record screen = server.follow(main);
        RecordListFragment waiting = (RecordListFragment) screen.getSupportFragmentManager().getFragments().get(1);
        assertTrue(server.await(() -> rows(waiting.borrowList).getCount() == 2));
        // Both buttons are taken while no request is in flight, before the first click can change
        // the list.
        assertTrue(server.quiet());
        Button first = button(waiting.borrowList, 0), second = button(waiting.borrowList, 1);
        first.performClick();
        // The second click is made while the first cancel's reply is still queued, so the list has
        // not yet dropped the first row.
        assertTrue(server.answered()); // the first reply is in, unhandled until the looper runs
        second.performClick();
        assertTrue(server.quiet());
        assertEquals("orders shown", 0, rows(waiting.borrowList).getCount());
    }

    /** Once the borrowed orders are all back at the library, a pull to refresh empties the renew page. */
    @Test
    public void theRenewPageEmptiesOnARefreshOnceNothingIsBorrowed() throws Exception {
        DataModel.getInstance().user_id = 1;
        Library_Renew screen = Robolectric.buildActivity(Library_Renew.class).setup().get();
        assertTrue(server.await(() -> rows(screen.renewList).getCount() == 2));
        // The server's borrowOrders rows become an empty JSON array, so the next fetch returns
        // none.
        server.replaceRows("borrowOrders", "[]");
        // A down at y 0 and an up at y 400, both at x 10 and time 0, make a downward drag of 400
        // pixels: the pull that asks for a refresh.
        screen.renewList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        screen.renewList.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        assertTrue(server.quiet());
        assertEquals("orders shown", 0, rows(screen.renewList).getCount());
    }
}
