/*
 * Covers the cart tab end to end for a logged-in user: listing, choosing and deleting books, the
 * borrow limit, the order and success screens, and the cart badge elsewhere. showCart brings the
 * main screen up, waits for the books tab's filter page and all start-up requests, then switches
 * to the cart and stores its fragment in the cart field. The cart's RecyclerView holds one row per
 * book plus a trailing recommendations row, so books() subtracts one and a book's index equals its
 * row position. borrowFirstRecommended adds a book through Book_Detail, and orderFromCart builds
 * on it.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.HomeBookFragment;
import com.pelvovik.bookstore.ui.book.HomeFilterFragment;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.ui.customComponent.adapter.BorrowCarBookListAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The borrow cart (bottom tab 2) of the seeded user, whose cart holds 我妈妈, and the order made from it. */
@RunWith(RobolectricTestRunner.class)
public class BorrowCarTest {
    @Rule
    public final AppStart app = new AppStart();
    /**
     * main and cart must be set, by showCart or inline as in the badge test, before row, books and
     * the other helpers are used.
     */
    private NewBaseTabActivity main;
    private BorrowCarFragment cart;

    /**
     * The filter page (图书) of the books tab, shown, once the main screen's requests are done: the
     * pages' request chains and Book_Detail's go by the one DataModel.requestStep, so a book is
     * opened only after they end, as a user would.
     */
    private View filterPage() throws Exception {
        // Finds the books tab fragment among the main screen's fragments. The loop keeps the last
        // match.
        HomeBookFragment books = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeBookFragment) {
                books = (HomeBookFragment) fragment;
            }
        }
        // changeTo(2) switches the books tab to its filter page. That page's view is then found
        // among the tab's child fragments.
        books.changeTo(2);
        View filter = null;
        for (Fragment fragment : books.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeFilterFragment) {
                filter = fragment.getView();
            }
        }
        ListView list = filter.findViewById(R.id.elasticListView_filterBook);
        // Waits for the filter list to hold more than two entries, meaning its books have loaded.
        assertTrue(app.await(() -> list.getCount() > 2));
        // and the other start-up chains
        assertTrue(app.quiet());
        return filter;
    }


    /** Logged in, on the cart tab. */
    private void showCart() throws Exception {
        main = app.start();
        app.logIn(main);
        filterPage();
        // Bottom tab 2 is the cart. Its fragment is looked up after the switch.
        app.tab(main, 2);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BorrowCarFragment) {
                cart = (BorrowCarFragment) fragment;
            }
        }
    }

    /** Logged in, on the cart tab, its rows and recommendations loaded. */
    private void openCart() throws Exception {
        showCart();
        // The seeded state is one book plus 我爸爸 first among the recommendations. Both load
        // asynchronously, so they are awaited together.
        assertTrue(app.await(() -> books() == 1 && firstRecommendedIs("我爸爸")));
        assertEquals("我妈妈", bookName(0));
    }

    /** The row at a position of the cart list, scrolled into view (the recommendations are the last row). */
    private View row(int position) {
        // Rows off screen have no view holder. The list is therefore scrolled to the position and
        // the looper run for 20 ms to lay it out, and null is returned if no holder appears.
        cart.borrowBookList.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = cart.borrowBookList.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private String bookName(int position) {
        View row = row(position);
        // Both a missing row and the recommendations row, at position books(), give an empty name.
        // This lets await conditions keep polling instead of throwing.
        return row == null || position == books() ? "" : ((TextView) row.findViewById(R.id.textView166)).getText().toString();
    }

    private int books() {
        // The adapter count includes the trailing recommendations row, hence the minus one.
        return cart.borrowBookList.getAdapter().getItemCount() - 1;
    }

    /** The first book of the recommendations row. */
    private View firstRecommended() {
        // The recommendations row holds a nested RecyclerView. Its child 0 is the first laid-out
        // book.
        return ((RecyclerView) row(books()).findViewById(R.id.recommendList)).getChildAt(0);
    }

    private boolean firstRecommendedIs(String name) {
        RecyclerView list = row(books()).findViewById(R.id.recommendList);
        return list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.textView173)).getText().toString().equals(name);
    }

    /** Opens the first recommended book, puts it in the cart and comes back to the cart. */
    private void borrowFirstRecommended() throws Exception {
        // before is read ahead of the click, because the new book is expected at index before, the
        // end of the list.
        int before = books();
        firstRecommended().findViewById(R.id.imageView_recommend).performClick();
        Book_Detail detail = app.follow(main);
        assertTrue(app.await(() -> detail.map_bookDetail != null));
        String name = (String) detail.map_bookDetail.get("bookName");
        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        // Compared through String.valueOf so the check holds whatever type the map stores for
        // isInBorrowCart.
        assertTrue(app.await(() -> "1".equals(String.valueOf(detail.map_bookDetail.get("isInBorrowCart")))));
        detail.finish();
        // After the detail is finished, the main screen is paused and resumed. The cart is then
        // expected to show the new book at the end and no longer recommend it first.
        app.lifecycle(main).pause().resume();
        assertTrue(app.await(() -> books() == before + 1 && bookName(before).equals(name) && !firstRecommendedIs(name)));
    }

    @Test
    public void theCartListsItsBooksChecksTheChoiceAndDeletes() throws Exception {
        openCart();
        // With nothing chosen, the borrow button only shows the borrow_car_empty toast.
        cart.textViewCalculate.performClick();
        assertEquals(main.getString(R.string.borrow_car_empty), ShadowToast.getTextOfLatestToast());
        borrowFirstRecommended();
        borrowFirstRecommended();
        // Check all chooses three books. The button shows 去借书(3) but refuses with the remove-one
        // toast, since at most two can be borrowed at once.
        cart.imageViewCheckAll.performClick();
        assertEquals("去借书(3)", cart.textViewCalculate.getText().toString());
        cart.textViewCalculate.performClick();
        assertEquals("每次最多借2本书，请先移除1本", ShadowToast.getTextOfLatestToast());

        // Deleting row 0 removes 我妈妈, which leaves 我爸爸 first, two books chosen and
        // DataModel.borrowBookNum at 2.
        row(0).findViewById(R.id.imageView_deleteSelectedBook).performClick();
        assertTrue(app.await(() -> books() == 2));
        assertEquals("我爸爸", bookName(0));
        assertEquals("去借书(2)", cart.textViewCalculate.getText().toString());
        assertEquals(2, DataModel.getInstance().borrowBookNum);
    }

    /** Two books deleted one after the other, before the first delete's reply lands: just those two go. */
    @Test
    public void twoQuickDeletesRemoveTheTappedBooks() throws Exception {
        // Three cart rows for user 1 replace the seeded cart before the screen opens.
        app.replaceRows("borrowCart", "[{\"userId\": 1, \"bookInfoId\": 3, \"createTime\": \"2024-06-21 08:00:00\"},"
                + " {\"userId\": 1, \"bookInfoId\": 2, \"createTime\": \"2024-06-22 08:00:00\"},"
                + " {\"userId\": 1, \"bookInfoId\": 1, \"createTime\": \"2024-06-23 08:00:00\"}]");
        showCart();
        assertTrue(app.await(() -> books() == 3));
        assertTrue(app.quiet());
        // Both delete icons are fetched before any click. The second tap therefore hits the book
        // shown at row 1 when the list first appeared, even after the first delete.
        View first = row(0).findViewById(R.id.imageView_deleteSelectedBook);
        View second = row(1).findViewById(R.id.imageView_deleteSelectedBook);
        first.performClick();
        // The second tap happens while the first reply is waiting on the looper, which is the
        // overlap under test. Afterwards only the untouched book, 好饿的毛毛虫, remains.
        assertTrue(app.answered()); // the first reply is in, unhandled until the looper runs
        second.performClick();
        assertTrue(app.quiet());
        assertEquals(1, books());
        assertEquals("好饿的毛毛虫", bookName(0));
    }

    /** 我爸爸 put in the cart from the recommendations, chosen, and the order screen opened. */
    private Borrow_Order orderFromCart() throws Exception {
        openCart();
        borrowFirstRecommended();
        // Row 1 is the book just added, 我爸爸. Choosing only it gives 去借书(1).
        row(1).findViewById(R.id.selectImg).performClick();
        assertEquals("去借书(1)", cart.textViewCalculate.getText().toString());
        cart.textViewCalculate.performClick();
        Borrow_Order order = app.follow(main);
        // The pickup time text fills once the order screen's request answers, and the helper
        // returns only then.
        assertTrue(app.await(() -> order.borrowBookTime.getText().length() > 0));
        return order;
    }

    @Test
    public void theOrderShowsTheChosenBooksAndWhereToFetchThemAndTakesThemOutOfTheCart() throws Exception {
        Borrow_Order order = orderFromCart();
        assertEquals(1, order.linearLayout_InBorrowOrder.getChildCount());
        assertEquals("我爸爸", ((TextView) order.linearLayout_InBorrowOrder.getChildAt(0).findViewById(R.id.textView166)).getText().toString());
        assertEquals("上海徐汇亲子绘本馆", order.borrowBookAddress.getText().toString());

        // Submitting finishes the order screen and starts Borrow_Success. The count in DataModel
        // drops from 2 to 1.
        order.button_borrowOrder_submitOrder.performClick();
        assertTrue(app.await(order::isFinishing));
        assertEquals(Borrow_Success.class.getName(), shadowOf(order).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DataModel.getInstance().borrowBookNum);
        // back returns to the main screen. The cart tab is shown again to check that only 我妈妈 is
        // left.
        app.back(order, main);
        app.tab(main, 2);
        assertTrue(app.await(() -> books() == 1));
        assertEquals("我妈妈", bookName(0));
    }

    @Test
    public void theSuccessPageShowsTheLibraryItsAdvertsAndGoesBackHome() throws Exception {
        Borrow_Order order = orderFromCart();
        order.button_borrowOrder_submitOrder.performClick();
        assertTrue(app.await(order::isFinishing));
        Borrow_Success success = app.follow(order);
        // After leaving the order screen, the main screen is on the home tab, index 0, and the
        // cart is hidden.
        app.back(order, main);
        assertEquals(0, DataModel.getInstance().bottomTabIndex);
        assertFalse(cart.isVisible());

        assertEquals("上海徐汇亲子绘本馆", success.bookAddress.getText().toString());
        assertEquals(order.borrowBookTime.getText().toString(), success.textView_willGetBookTime.getText().toString());
        // adImage1 opens book 6's detail and adImage2 a web page. The back-home button finishes
        // the success page.
        success.adImage1.performClick();
        Intent book = shadowOf(success).getNextStartedActivity();
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(6, book.getIntExtra("bookInfoId", 0));
        success.adImage2.performClick();
        assertEquals(Home_Web.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        success.button_backToHomePage.performClick();
        assertTrue(success.isFinishing());
    }

    /** The filter page (books tab, page 图书) and a book opened from it show the cart's count as it changes. */
    @Test
    public void theCartBadgeFollowsAddsAndDeletes() throws Exception {
        main = app.start();
        app.logIn(main);
        View filter = filterPage();
        // The badge text view inside the filter page's cart label. It starts at 1, the seeded
        // cart.
        TextView filterBadge = filter.findViewById(R.id.circleLabel_borrowCar).findViewById(R.id.textView_homeIcon_small);
        assertTrue(app.await(() -> "1".equals(filterBadge.getText().toString())));
        ListView list = filter.findViewById(R.id.elasticListView_filterBook);
        // Child 1 is the first book, so the detail opened is that book's.
        list.getChildAt(1).performClick(); // row 0 is the pull-to-update header

        Book_Detail detail = app.follow(main);
        TextView detailBadge = detail.findViewById(R.id.circleLabel_borrowCar).findViewById(R.id.textView_homeIcon_small);
        assertTrue(app.await(() -> detail.map_bookDetail != null && "1".equals(detailBadge.getText().toString())));
        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        // Borrowing from the detail raises its badge to 2. Tapping the cart label then leads back
        // to the main screen on the cart tab, whose fragment is found again.
        assertTrue(app.await(() -> "2".equals(detailBadge.getText().toString())));
        detail.findViewById(R.id.circleLabel_borrowCar).performClick();
        app.back(detail, main);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BorrowCarFragment) {
                cart = (BorrowCarFragment) fragment;
            }
        }
        assertTrue(cart.isVisible());
        // quiet lets the cart's load finish, so books() reads the final count of 2.
        assertTrue(app.quiet());
        assertEquals(2, books());
        row(0).findViewById(R.id.imageView_deleteSelectedBook).performClick();
        assertTrue(app.await(() -> books() == 1));

        // On tab 0, a pause and resume brings the filter page's badge back to 1 after the delete.
        app.tab(main, 0);
        app.lifecycle(main).pause().resume();
        assertEquals("1", filterBadge.getText().toString());
    }
}
