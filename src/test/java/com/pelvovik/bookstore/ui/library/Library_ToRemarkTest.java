/*
 * Writes a comment with a photo through Library_ToRemark, as if for a returned book, then reads it
 * back from Library_MyRemark. The server is the bare StubServerRule, so no login runs and the user
 * is set directly on DataModel.
 */
package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Library_ToRemarkTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A comment with a picture, written for a returned book, heads the user's comments. */
    @Test
    public void aWrittenCommentIsListedInMyComments() throws Exception {
        // With no login, the user id that both screens read from DataModel is set by hand.
        DataModel.getInstance().user_id = 1;
        // as the borrow records' "待评论" tab opens it for order 1
        Intent order = new Intent().putExtra("borrowBookOrderId", "1").putExtra("bookInfoId", "2").putExtra("bookName", "我爸爸");
        Library_ToRemark screen = Robolectric.buildActivity(Library_ToRemark.class, order).setup().get();
        screen.button_commitComment.performClick();
        // An empty comment is refused with a toast, so the screen stays open for the steps below.
        assertEquals("请客官填写您的评价", ShadowToast.getTextOfLatestToast());

        screen.uploadImage_0.performClick();
        // The photo slot starts a picker for a result. pickPhoto answers it with one PNG, which
        // later shows as the single entry of the comment's images.
        AppStart.pickPhoto(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        screen.editText_ratingContent.setText("睡前读了三遍");
        screen.orderRatingBar.setRating(4);
        screen.button_commitComment.performClick();
        // The screen finishes once the commit goes through. await runs the main looper so the
        // request can complete.
        assertTrue(server.await(screen::isFinishing));

        Library_MyRemark mine = Robolectric.buildActivity(Library_MyRemark.class).setup().get();
        assertTrue(server.await(() -> !mine.adapter.arrayList_remarkList.isEmpty()));
        // The newest comment is expected first in the list. It should hold the text, the star
        // level as the int 4, one image, and the book name from the order intent.
        HashMap<?, ?> newest = mine.adapter.arrayList_remarkList.get(0);
        assertEquals("睡前读了三遍", newest.get("bookCommentContent"));
        assertEquals(4, newest.get("bookCommentStarLevel"));
        assertEquals(1, ((JSONArray) newest.get("images")).length());
        assertEquals("我爸爸", newest.get("bookName"));
    }
}
