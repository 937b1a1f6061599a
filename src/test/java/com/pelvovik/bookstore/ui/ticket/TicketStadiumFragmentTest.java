/*
 * Checks the stadium page of the tickets tab end to end: loading the city's three stadiums,
 * refresh and load-more, every tap target and switching city. ticketsTab is shared with the other
 * ticket tests to reach the tab's ChildFragment. next takes one started intent off Robolectric's
 * record, so each check reads the intent left by the tap just before it.
 */
package com.pelvovik.bookstore.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketStadiumFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    /** The tickets tab of the main screen, once shown. */
    static ChildFragment ticketsTab(AppStart app, NewBaseTabActivity main) {
        // Tab index 1 is selected first so that the tab's fragment exists. The loop then returns
        // the first ChildFragment among the activity's fragments and fails the test when there is
        // none.
        app.tab(main, 1);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChildFragment) {
                return (ChildFragment) fragment;
            }
        }
        throw new AssertionError("no tickets tab");
    }

    private static Intent next(NewBaseTabActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theStadiumPageShowsTheCitysStadiumsAndEachTapOpensItsTarget() throws Exception {
        NewBaseTabActivity main = app.start();
        TicketStadiumFragment page = ticketsTab(app, main).ticketStadiumFragment;
        // The first page must bring three stadiums. Index 1 is the second one, whose name and id 2
        // are checked below.
        assertTrue(app.await(() -> page.adapter.getCount() == 3));
        TextView name = page.adapter.getView(1, null, page.elasticListView_ticketStadium).findViewById(R.id.textView_stadiumName_InStadiumList);
        assertEquals("海洋馆", name.getText().toString());
        // onLoad asks for page 2, which adds nothing, and onUpdate reloads page 1. The count must
        // therefore stay 3: it would be 6 if the rows were appended and 0 if the list were
        // cleared.
        page.onLoad(); // page 2 holds nothing more
        page.onUpdate();
        assertTrue(app.await(() -> page.adapter.getCount() == 3));

        // Clicking a row view made by the adapter opens Stadium_Detail with the stadium's id.
        page.adapter.getView(1, null, page.elasticListView_ticketStadium).performClick();
        Intent detail = next(main);
        assertEquals(Stadium_Detail.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("stadiumId", 0));

        // Banner 0 carries the book id 7, and banner 1 carries a web address that is passed on as
        // carouselContent.
        page.onBannerClick(0);
        assertEquals(7, next(main).getIntExtra("bookInfoId", -1));
        page.onBannerClick(1);
        assertEquals("http://www.bookstore.example/summer", next(main).getStringExtra("carouselContent"));
        // The second ad opens the same book 7 in Book_Detail, and the third ad opens Home_Web.
        page.imageView_advertisement_2.performClick();
        Intent book = next(main);
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(7, book.getIntExtra("bookInfoId", -1));
        page.imageView_advertisement_3.performClick();
        assertEquals(Home_Web.class.getName(), next(main).getComponent().getClassName());

        // the ticker opens the news page and the tab stays the tickets tab
        page.linearLayout_rollingViewContent_InTicketStadium.performClick();
        // After the ticker tap, the tab's view pager sits on page 3, the same index the news test
        // reads the news fragment from.
        assertEquals(3, ticketsTab(app, main).viewPager.getCurrentItem());
        main.findViewById(R.id.editText_top_search).performClick();
        assertEquals(Ticket_Search.class.getName(), next(main).getComponent().getClassName());

        // another city, picked once page 2 was asked for: its stadiums alone, from page 1
        page.onLoad();
        main.findViewById(R.id.textView_label_topLeft).performClick();
        Activity cities = app.follow(main);
        ListView list = cities.findViewById(R.id.country_lvcountry);
        assertTrue(app.await(() -> list.getAdapter() != null));
        // Position 1 of the city list is the city picked, and app.back returns to the main screen
        // with that choice.
        list.performItemClick(null, 1, 1); // 杭州
        app.back(cities, main);
        // Exactly one stadium remains, so the old city's rows were replaced rather than added to.
        assertTrue(app.await(() -> page.adapter.getCount() == 1 && page.adapter.arrayList_ticketStadium.get(0).stadiumName.equals("西湖儿童乐园")));
    }
}
