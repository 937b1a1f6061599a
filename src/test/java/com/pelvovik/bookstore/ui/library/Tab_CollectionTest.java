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

    /**
     * From the app's start, logged in as user 1, who has collected two books and a news item; one
     * book is cancelled, the others open.
     */
    @Test
    public void collectedBooksAndNewsAreListedCancelledAndOpened() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        main.findViewById(R.id.item_myCenterBase_7).performClick();
        Tab_Collection screen = app.follow(main);
        CollectionListFragment books = (CollectionListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        CollectionListFragment news = (CollectionListFragment) screen.getSupportFragmentManager().getFragments().get(1);
        // row 0 of each list is its pull-to-update header
        assertTrue(app.await(() -> books.elasticListView.getCount() == 3 && news.elasticListView.getCount() == 2));
        assertEquals("我爸爸", ((BookModel) books.elasticListView.getItemAtPosition(1)).getName());

        View row = books.elasticListView.getAdapter().getView(1, null, books.elasticListView);
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, 480, row.getMeasuredHeight());
        RatingBar stars = row.findViewById(R.id.customRatingBar_collection);
        // the row's bar is as high as its stars: they show whole
        assertTrue(stars.getHeight() >= stars.getProgressDrawable().getIntrinsicHeight());
        row.findViewById(R.id.textView154).performClick();
        assertTrue(app.await(() -> books.elasticListView.getCount() == 2));
        assertEquals("一园青菜成了精", ((BookModel) books.elasticListView.getItemAtPosition(1)).getName());
        books.elasticListView.performItemClick(row, 1, 1);
        Intent book = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(6, book.getIntExtra("bookInfoId", 0));

        news.elasticListView.performItemClick(row, 1, 1);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home_Web.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("id", 0));
        assertEquals("如何为3岁宝宝挑选绘本", page.getStringExtra("title"));
    }
}
