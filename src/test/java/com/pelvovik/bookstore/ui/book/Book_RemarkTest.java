/*
 * Tests the comment list and the theme search reached from Book_Detail, plus a pull-to-refresh on
 * the comment list. The first test expects three comments with 乐乐妈妈 last, then a theme query
 * screen with two entries, the second of which opens four books titled 习惯养成. The second test
 * checks that the list stays consistent when a refresh empties the adapter and the list is laid
 * out again before the reply arrives.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Book_RemarkTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void aBookListsAllItsCommentsNewestFirstAndTheBooksOfOneOfItsThemes() throws Exception {
        Book_Detail detail = Book_DetailTest.open(app, false);

        detail.findViewById(R.id.relativeLayout_remark_InBookDetail).performClick();
        Book_Remark remarks = app.follow(detail);
        assertTrue(app.await(() -> remarks.adapter.getCount() == 3));
        // Index 2 is the last of the three comments; with newest first, this nickname's comment
        // comes at the end.
        assertEquals("乐乐妈妈", remarks.adapter.arrayList_remarkList.get(2).get("nickname"));

        detail.findViewById(R.id.linearLayout_queryBookByTheme).performClick();
        Home_Query query = app.follow(detail);
        assertEquals(2, query.linearLayout_homeQuery.getChildCount());
        query.linearLayout_homeQuery.getChildAt(1).performClick();
        Home_SearchResult result = app.follow(query);
        assertTrue(app.await(() -> result.adapter.getCount() == 4));
        assertEquals("习惯养成", ((TextView) result.findViewById(R.id.textView_label_topMiddle)).getText().toString());
    }

    @Test
    public void aPullToRefreshLeavesTheListSoundUntilTheCommentsComeBack() throws Exception {
        Book_Detail detail = Book_DetailTest.open(app, false);
        detail.findViewById(R.id.relativeLayout_remark_InBookDetail).performClick();
        Book_Remark remarks = app.follow(detail);
        ListView list = remarks.elasticListView_myRemark;
        assertTrue(app.await(() -> remarks.adapter.getCount() == 3));
        // Lets the list finish laying out its rows before touches are sent to it.
        shadowOf(Looper.getMainLooper()).idle();
        // the finger pulls the list down from its top and lets go
        float x = list.getWidth() / 2f;
        // Down at y 10, a move 400 px lower, then the lift: a pull from the top that starts a
        // refresh and empties the adapter at once.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, x, 410, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, 410, 0));
        assertEquals(0, remarks.adapter.getCount());
        // before the reply lands the list is laid out again (moved, so without a new measure)
        list.layout(list.getLeft(), list.getTop() + 1, list.getRight(), list.getBottom() + 1);
        assertTrue(app.await(() -> remarks.adapter.getCount() == 3));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, list.getCount()); // the header, the three comments, the footer
    }
}
