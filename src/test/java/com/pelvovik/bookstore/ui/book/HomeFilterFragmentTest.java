/*
 * Tests the filterable book list on top tab 2: paging by pull-up, sort and filter choices from the
 * popup kept in DataModel, the cart badge, and opening a book. A page holds 10 books, and pulling
 * up after the last row brings the list to 12. pullUp scrolls by half-heights, at most 100 times,
 * until the last row is visible, then sends a down at y 400 and a lift at y 0. The second test
 * shows that a filter picked after a sort keeps that sort and its label.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.borrowCar.BorrowCarFragment;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFilterFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    private static String book(HomeFilterFragment books, int row) {
        return (String) books.adapter.arrayList_filterBookList.get(row).get("bookName");
    }

    /** The list scrolled to its end and pulled up. */
    private static void pullUp(ListView list) {
        for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    @Test
    public void theBookListPagesSortsFiltersOpensABookAndTheCartFromItsBadge() throws Exception {
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        NewBaseTabActivity main = app.start();
        HomeFilterFragment books = app.topTab(main, 2);
        TextView badge = books.circleLabel_borrowCar.findViewById(R.id.textView_homeIcon_small);
        // The badge text comes from the member's cart; "1" is expected once the first page has
        // loaded.
        assertTrue(app.await(() -> books.adapter.getCount() == 10 && "1".equals(badge.getText().toString())));
        assertEquals(View.VISIBLE, badge.getVisibility());
        pullUp(books.elasticListView_filterBook);
        assertTrue(app.await(() -> books.adapter.getCount() == 12));

        TextView sort = books.getView().findViewById(R.id.textView_filterBook_1);
        sort.performClick();
        // The popup content view is reached through DataModel, where the fragment keeps the popup
        // it shows.
        AppStart.text(DataModel.getInstance().popupWindow_homeFilter.getContentView(), "最新上架").performClick();
        assertEquals("最新上架", sort.getText().toString());
        assertTrue(app.await(() -> books.adapter.getCount() == 10 && "好饿的小蛇".equals(book(books, 0))));
        assertEquals("【文】宫西达也", books.adapter.arrayList_filterBookList.get(0).get("authorName"));

        books.getView().findViewById(R.id.textView_filterBook_2).performClick();
        AppStart.text(DataModel.getInstance().popupWindow_homeFilter.getContentView(), "英文").performClick();
        assertTrue(app.await(() -> books.adapter.getCount() == 1 && "Brown Bear, Brown Bear".equals(book(books, 0))));
        View row = books.adapter.getView(0, null, books.elasticListView_filterBook);
        row.performClick();
        // A click on the freshly built row right after filtering starts nothing. After the
        // pull-up, the same row opens book 5.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        pullUp(books.elasticListView_filterBook);
        row.performClick();
        Book_Detail detail = app.follow(main);
        assertEquals(5, detail.bookInfoId);
        // The stand-in answers in turn: the next page (of the filter, so empty) came before the book's details.
        assertTrue(app.await(() -> detail.map_publishInfo != null));
        // The filter's next page is empty, so the single filtered row is kept rather than cleared.
        assertEquals(1, books.adapter.getCount());

        books.circleLabel_borrowCar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean cartShown = false;
        // The cart is shown when some fragment of the main screen is a visible BorrowCarFragment.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            cartShown |= tab instanceof BorrowCarFragment && tab.isVisible();
        }
        assertTrue(cartShown);
    }

    @Test
    public void aFilterPickedAfterASortKeepsTheSort() throws Exception {
        NewBaseTabActivity main = app.start();
        HomeFilterFragment books = app.topTab(main, 2);
        assertTrue(app.await(() -> books.adapter.getCount() == 10));
        TextView sort = books.getView().findViewById(R.id.textView_filterBook_1);
        sort.performClick();
        AppStart.text(DataModel.getInstance().popupWindow_homeFilter.getContentView(), "人气优先").performClick();
        assertTrue(app.await(() -> books.adapter.getCount() == 10 && "我爸爸".equals(book(books, 0))));

        books.getView().findViewById(R.id.textView_filterBook_2).performClick();
        // The age filter is applied while the 人气优先 sort stays in force.
        AppStart.text(DataModel.getInstance().popupWindow_homeFilter.getContentView(), "0-3岁").performClick();
        // the six books for 0-3 by times borrowed; unsorted, Brown Bear would come second
        assertTrue(app.await(() -> books.adapter.getCount() == 6));
        assertEquals("好饿的小蛇", book(books, 1));
        assertEquals("人气优先", sort.getText().toString());
    }
}
