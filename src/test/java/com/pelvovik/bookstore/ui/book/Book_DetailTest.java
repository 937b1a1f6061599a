/*
 * Drives Book_Detail for book 1, reached from the home page. It covers the title, press and first
 * two comments, borrowing (which needs a member), the detail web page, and the two-page DragLayout
 * that turns on a long upward drag. open is shared with Book_RemarkTest. dragUp builds a touch
 * sequence in window coordinates. drawn draws the decor view into an off-screen bitmap on every
 * check, so animation steps taken during drawing make progress while the test waits.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.slideViewPager.DragLayout;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Book_DetailTest {
    @Rule
    public final AppStart app = new AppStart();

    /** From the app's start, the first book of the home page's second column (book 1), loaded. */
    static Book_Detail open(AppStart app, boolean loggedIn) throws Exception {
        // Member id 1 counts as logged in and 0 as a guest; it is saved before start so the main
        // screen reads it.
        new SP().putInt(R.string.SP_MemberId, loggedIn ? 1 : 0).commit();
        NewBaseTabActivity main = app.start();
        LinearLayout columns = main.findViewById(R.id.linearLayout_bookItemContent_InHomeIndex);
        // The home page fills two columns after loading. The first item of the second column opens
        // book 1.
        assertTrue(app.await(() -> columns.getChildCount() == 2));
        columns.getChildAt(1).findViewById(R.id.linearLayout_indexItem_0).performClick();
        Book_Detail detail = app.follow(main);
        // The detail screen is only returned once its two first comments have arrived.
        assertTrue(app.await(() -> detail.arrayList_remark.size() == 2));
        return detail;
    }

    private static String text(Book_Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookItsFirstCommentsAndItsPageAndPutsItInTheCart() throws Exception {
        Book_Detail detail = open(app, true);
        assertEquals("好饿的毛毛虫", text(detail, R.id.textView_collection_bookName));
        assertEquals("明天出版社", text(detail, R.id.textView_pressName_InBookDetail));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.linearLayout_remark_InBookDetail)).getChildCount());

        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        // Borrowing as a member relabels the button to borrow_book_alreadly once the request
        // returns.
        assertTrue(app.await(() -> text(detail, R.id.textView195).equals(detail.getString(R.string.borrow_book_alreadly))));

        detail.findViewById(R.id.linearLayout_More_InBookDetail).performClick();
        Home_Web web = app.follow(detail);
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        // The page's WebView is the first child of R.id.webView. It must have loaded the
        // bookDetail URL held in the detail screen's map.
        assertEquals(detail.map_bookDetail.get("bookDetail"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aGuestWhoBorrowsIsSentToLogIn() throws Exception {
        Book_Detail detail = open(app, false);
        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        assertEquals(MyCenter_Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger on the screen drags from the middle of a view up by a number of pixels, and lifts. */
    private static void dragUp(Book_Detail detail, View from, float up) {
        int[] at = new int[2];
        from.getLocationInWindow(at);
        // The drag starts at the centre of the view in window coordinates.
        float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of a quarter of the distance each, 100 ms apart, then the lift at the full
        // distance. For up = 200 the finger passes y-50, y-100, y-150 and lifts at y-200.
        for (int step = 1; step <= 4; step++) {
            detail.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 100, MotionEvent.ACTION_MOVE, x, y - up * step / 4, 0));
        }
        detail.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, y - up, 0));
    }

    /** The screen drawn frame by frame, as the display draws it, until done holds. */
    private boolean drawn(Book_Detail detail, BooleanSupplier done) throws InterruptedException {
        View screen = detail.getWindow().getDecorView();
        // The bitmap matches the decor view's size, so the screen must already be laid out with a
        // non-zero size.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        return app.await(() -> {
            screen.draw(frame);
            return done.getAsBoolean();
        });
    }

    @Test
    public void aDragUpPastTheBottomOfTheFirstPageTurnsToTheSecondAndAShortOneSpringsBack() throws Exception {
        Book_Detail detail = open(app, true);
        DragLayout pages = detail.findViewById(R.id.dragLayout);
        boolean[] turned = {false};
        pages.setNextPageListener(() -> turned[0] = true);
        View scroll = detail.findViewById(R.id.detailScrollView), hint = AppStart.text(scroll, "上拉查看图文详情");
        // Dragging three scroll-view heights scrolls the first page to its bottom, so the later
        // drags reach the DragLayout instead of the ScrollView.
        dragUp(detail, scroll, scroll.getHeight() * 3);
        assertTrue(app.await(() -> !scroll.canScrollVertically(1)));

        // A tenth of the height moves the layout but is too short to turn it. It springs back to
        // 0, stays on index 0 and never calls the listener.
        dragUp(detail, hint, pages.getHeight() / 10f);
        assertTrue(pages.getScrollY() > 0);
        assertTrue(drawn(detail, () -> pages.getScrollY() == 0));
        assertEquals(0, pages.getCurrentIndex());
        assertFalse(turned[0]);

        // Half the height is enough to turn. The layout settles one full height down, on index 1,
        // and the listener fires.
        dragUp(detail, hint, pages.getHeight() / 2f);
        assertTrue(drawn(detail, () -> pages.getScrollY() == pages.getHeight()));
        assertEquals(1, pages.getCurrentIndex());
        assertTrue(turned[0]);
        // the "up" button goes back to the first page
        detail.findViewById(R.id.circleLabel_up).performClick();
        assertTrue(drawn(detail, () -> pages.getScrollY() == 0));
        assertEquals(0, pages.getCurrentIndex());
    }
}
