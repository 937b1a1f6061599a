/*
 * Checks the message centre for user 1, with a stored read marker for the book messages. Each row
 * shows an unread count or a no-news text, and tapping a row starts MessageListActivity with a
 * location for that row. It uses StubServerRule directly and builds Home_Message itself, without
 * going through the main screen.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Home_MessageTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Reads the content text of one row of the message centre list. It is empty until that row's
     * count has arrived.
     */
    private static String unread(Home_Message centre, int row) {
        return ((TextView) centre.linearLayout_homeMessage.getChildAt(row).findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void eachKindShowsWhatCameSinceItsListWasReadAndOpensThatList() throws Exception {
        // The user id and the message_book marker are set before the activity is built, so its
        // first requests already see them.
        DataModel.getInstance().user_id = 1;
        new SP().putInt(R.string.message_book, 1).commit();
        Home_Message centre = Robolectric.buildActivity(Home_Message.class).setup().get();
        // Row texts start empty and fill when the stub server answers. The first row is awaited
        // before all three are read.
        assertTrue(server.await(() -> unread(centre, 0).length() > 0));
        assertEquals("1条未读消息", unread(centre, 0));
        assertEquals("1条未读消息", unread(centre, 1));
        assertEquals("暂无新消息", unread(centre, 2));

        // Row 1 starts the list with location 2, so the location passed is not the row index.
        centre.linearLayout_homeMessage.getChildAt(1).performClick();
        Intent list = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("location", 0));
    }
}
