package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        assertEquals("乐乐妈妈", remarks.adapter.arrayList_remarkList.get(2).get("nickname"));

        detail.findViewById(R.id.linearLayout_queryBookByTheme).performClick();
        Home_Query query = app.follow(detail);
        assertEquals(2, query.linearLayout_homeQuery.getChildCount());
        query.linearLayout_homeQuery.getChildAt(1).performClick();
        Home_SearchResult result = app.follow(query);
        assertTrue(app.await(() -> result.adapter.getCount() == 4));
        assertEquals("习惯养成", ((TextView) result.findViewById(R.id.textView_label_topMiddle)).getText().toString());
    }
}
