/*
 * Writes a comment for a returned book and reads it back on the user's comment list. The comment
 * screen is built from the extras the borrow records pass, with the ids given as strings. An empty
 * commit stops at a toast; with a picture picked through a hand-made result, a text and four
 * stars, the commit finishes the screen. A fresh Library_MyRemark, loading from the same server,
 * must list the new comment first.
 */
package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class Library_ToRemarkTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** A comment with a picture, written for a returned book, heads the user's comments. */
    @Test
    public void aWrittenCommentIsListedInMyComments() throws Exception {
        DataModel.getInstance().user_id = 1;
        // as the borrow records' "待评论" tab opens it for order 1
        Intent order = new Intent().putExtra("borrowBookOrderId", "1").putExtra("bookInfoId", "2").putExtra("bookName", "我爸爸");
        Library_ToRemark screen = Robolectric.buildActivity(Library_ToRemark.class, order).setup().get();
        // Committing with no text must stop at this toast.
        screen.button_commitComment.performClick();
        assertEquals("请客官填写您的评价", ShadowToast.getTextOfLatestToast());

        // A real PNG file gives the upload bytes to read at the returned path.
        File picture = File.createTempFile("remark", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.uploadImage_0.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's reply is given by hand as RESULT_OK with a "result" list that holds the one
        // path.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        screen.editText_ratingContent.setText("睡前读了三遍");
        screen.orderRatingBar.setRating(4);
        screen.button_commitComment.performClick();
        // The screen finishes only after the server accepts the comment.
        assertTrue(server.await(screen::isFinishing));

        Library_MyRemark mine = Robolectric.buildActivity(Library_MyRemark.class).setup().get();
        // The list loads asynchronously, and row 0 must be the newest comment.
        assertTrue(server.await(() -> !mine.adapter.arrayList_remarkList.isEmpty()));
        HashMap<?, ?> newest = mine.adapter.arrayList_remarkList.get(0);
        assertEquals("睡前读了三遍", newest.get("bookCommentContent"));
        assertEquals(4, newest.get("bookCommentStarLevel"));
        // "images" arrives as a JSONArray, and its single entry is the uploaded picture.
        assertEquals(1, ((JSONArray) newest.get("images")).length());
        assertEquals("我爸爸", newest.get("bookName"));
    }
}
