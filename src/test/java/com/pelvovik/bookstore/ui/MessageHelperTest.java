/*
 * Follows unread messages from the main screen. With a saved member id, the second-right top icon
 * switches to the red-dot image. Tapping it, then the centre's second entry, then the list's first
 * row reaches MessageDetail. icon reads the resource id the drawable was created from, so the
 * check compares resource ids, not pixels.
 */
package com.pelvovik.bookstore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.book.Home_Message;
import com.pelvovik.bookstore.ui.book.MessageDetail;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageHelperTest {
    @Rule
    public final AppStart app = new AppStart();

    private static int icon(NewBaseTabActivity main) {
        return shadowOf(main.imageView_icon_secondRight.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unreadMessagesRedDotTheIconThatOpensTheListsAndEachMessage() throws Exception {
        // A saved member id of 1 makes the start count as logged in; it must be written before
        // app.start reads it.
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        NewBaseTabActivity main = app.start();
        assertTrue(app.await(() -> icon(main) == R.mipmap.icon_message_red));

        main.imageView_icon_secondRight.performClick();
        Home_Message centre = app.follow(main);
        ((LinearLayout) centre.findViewById(R.id.linearLayout_homeMessage)).getChildAt(1).performClick();
        Activity list = app.follow(centre);
        RecyclerView rows = list.findViewById(R.id.helpList);
        assertTrue(app.await(() -> rows.getChildCount() == 2));
        rows.getChildAt(0).performClick();
        MessageDetail detail = app.follow(list);
        assertEquals("借阅到期提醒", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        // After one message is opened, message_num in SP is expected to read 2.
        assertEquals(2, new SP().getInt(R.string.message_num));
    }
}
