/*
 * Tests the collections page, reached from my centre's eighth entry after logging in and switching
 * to the fourth tab. open keeps the page and its two list fragments, books first and news second,
 * in the order the fragment manager holds them. Each list has a pull-to-update header at row 0, so
 * a count is one more than the items. Tests cancel collections from a row's button or a news page.
 * quiet lets pending loads land first, and answered shows a reply the looper has not handled yet.
 */
package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Tab_CollectionTest {
    @Rule
    public final AppStart app = new AppStart();

    private Tab_Collection screen;
    private CollectionListFragment books, news;

    /** From the app's start, logged in as user 1, who has collected two books and a news item. */
    private void open() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        // Index 3 is the fourth tab, the one holding item_myCenterBase_7.
        app.tab(main, 3);
        main.findViewById(R.id.item_myCenterBase_7).performClick();
        screen = app.follow(main);
        // The fragment order matches the tab order: 0 is books and 1 is news.
        books = (CollectionListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        news = (CollectionListFragment) screen.getSupportFragmentManager().getFragments().get(1);
    }

    /** One book is cancelled, the others open. */
    @Test
    public void collectedBooksAndNewsAreListedCancelledAndOpened() throws Exception {
        open();
        // row 0 of each list is its pull-to-update header
        assertTrue(app.await(() -> books.elasticListView.getCount() == 3 && news.elasticListView.getCount() == 2));
        assertEquals("我爸爸", ((BookModel) books.elasticListView.getItemAtPosition(1)).getName());

        // getView is called directly with no parent layout, so the row is measured at 480 wide by
        // hand.
        View row = books.elasticListView.getAdapter().getView(1, null, books.elasticListView);
        // A height spec of 0 is UNSPECIFIED, so the row takes the height its content asks for.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        RatingBar stars = row.findViewById(R.id.customRatingBar_collection);
        // the row's bar is as high as its stars: they show whole
        assertTrue(stars.getHeight() >= stars.getProgressDrawable().getIntrinsicHeight());
        // the cancel goes out once the page's loads have landed, as a user waits for the page
        assertTrue(app.quiet());
        // Cancelling the first book leaves two rows: the header and the other book.
        row.findViewById(R.id.textView154).performClick();
        assertTrue(app.await(() -> books.elasticListView.getCount() == 2));
        assertEquals("一园青菜成了精", ((BookModel) books.elasticListView.getItemAtPosition(1)).getName());
        // After the reload, row 1 is the remaining book, id 6; the row view passed is only the
        // view argument of the click.
        books.elasticListView.performItemClick(row, 1, 1);
        Intent book = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(6, book.getIntExtra("bookInfoId", 0));

        // A news click starts the web page without a result, passing the item's id and title.
        news.elasticListView.performItemClick(row, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home_Web.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("id", 0));
        assertEquals("如何为3岁宝宝挑选绘本", page.getStringExtra("title"));
    }

    /** The only news item, uncollected on its page: back on the list, which reloads, it is gone. */
    @Test
    public void aNewsItemUncollectedOnItsPageLeavesTheList() throws Exception {
        open();
        // Selecting the second tab shows the news list.
        screen.tabLayout.getTabAt(1).select();
        assertTrue(app.await(() -> news.elasticListView.getCount() == 2));
        assertTrue(app.quiet());
        // Position 1 is the only news item, after the header.
        news.elasticListView.performItemClick(null, 1, 1);
        Home_Web page = app.follow(screen);
        assertTrue(app.quiet());
        // The page's second-right icon removes the collection, and quiet lets that request finish
        // before leaving.
        page.findViewById(R.id.imageView_icon_secondRight).performClick();
        assertTrue(app.quiet());
        page.findViewById(R.id.imageView_icon_left).performClick();
        // Back on the list screen, pausing and resuming it makes it reload the news.
        app.back(page, screen);
        app.lifecycle(screen).pause().resume();
        assertTrue(app.quiet());
        assertEquals("rows besides the header", 0, news.elasticListView.getCount() - 1);
    }

    /** Both books cancelled one after the other, before the first cancel's reply lands: both leave. */
    @Test
    public void twoQuickCancelsRemoveBothBooks() throws Exception {
        open();
        assertTrue(app.await(() -> books.elasticListView.getCount() == 3));
        assertTrue(app.quiet());
        View first = books.elasticListView.getAdapter().getView(1, null, books.elasticListView);
        View second = books.elasticListView.getAdapter().getView(2, null, books.elasticListView);
        first.findViewById(R.id.textView154).performClick();
        assertTrue(app.answered()); // the first reply is in, unhandled until the looper runs
        // The second cancel goes out while the first reply is still waiting, so the first reply's
        // handling must not bring the second book back.
        second.findViewById(R.id.textView154).performClick();
        assertTrue(app.quiet());
        // Both books are gone and only the header remains.
        assertEquals("rows besides the header", 0, books.elasticListView.getCount() - 1);
    }
}
