/*
 * Opens the promotion-code screen for user 1 and checks the default baby's name, its class and
 * kindergarten, that a code image is drawn, and where the two adverts lead. The first advert
 * starts the web page with its link as "carouselContent". The second starts the book page for a
 * result, and the result coming back finishes the promotion screen.
 */
package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Library_PromotionCodeTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** The default baby's card with the user's QR code; the adverts open a web page or a book, and back from the book the page closes. */
    @Test
    public void showsTheDefaultBabyTheCodeAndTheAdverts() throws Exception {
        DataModel.getInstance().user_id = 1;
        Library_PromotionCode screen = Robolectric.buildActivity(Library_PromotionCode.class).setup().get();
        // The name arriving marks the load as done before the other views are read.
        assertTrue(server.await(() -> "朵朵".equals(screen.userName.getText().toString())));
        assertEquals("中二班 阳光幼儿园", screen.className.getText().toString());
        // Only the presence of a drawable is checked here; the code's content is covered by
        // EncodingHandlerTest.
        assertNotNull(screen.imageView_promotionCode.getDrawable());

        screen.adImage1.performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home_Web.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.bookstore.example/borrow", web.getStringExtra("carouselContent"));
        screen.adImage2.performClick();
        Intent book = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(4, book.getIntExtra("bookInfoId", 0));
        // A result code of 0 with no data is enough to finish the screen.
        shadowOf(screen).receiveResult(book, 0, null);
        assertTrue(screen.isFinishing());
    }
}
