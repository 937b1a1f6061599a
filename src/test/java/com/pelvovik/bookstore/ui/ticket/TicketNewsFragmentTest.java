/*
 * Drives the main screen to its tickets tab and takes the news page, which is the fourth child
 * fragment of that tab. Tapping a news row must start Home_Web with that row's id and title, while
 * tapping position 0 starts nothing.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.TicketStadiumFragmentTest.ticketsTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Home_Web;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TicketNewsFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theCitysNewsOpenInTheWebPage() throws Exception {
        NewBaseTabActivity main = app.start();
        // Index 3 of the tab's child fragments is taken to be the news page, so the cast fails if
        // the order of the child fragments changes.
        TicketNewsFragment news = (TicketNewsFragment) ticketsTab(app, main).getChildFragmentManager().getFragments().get(3);
        // The test waits for the two news items before it clicks, because the list fills
        // asynchronously.
        assertTrue(app.await(() -> news.adapter.getCount() == 2));
        // Position 1 is the first news item because the list has a header: ListView puts the
        // header at position 0 and moves each adapter item down by one.
        news.elasticListView_homeNews.performItemClick(null, 1, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Home_Web.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getIntExtra("id", 0));
        assertEquals("海洋馆暑期夜场开放", web.getStringExtra("title"));
        news.elasticListView_homeNews.performItemClick(null, 0, 0); // the list's own header
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
