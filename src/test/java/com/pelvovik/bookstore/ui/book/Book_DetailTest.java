package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Book_DetailTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private Book_Detail open(int userId) throws InterruptedException {
        DataModel.getInstance().user_id = userId;
        Book_Detail detail = Robolectric.buildActivity(Book_Detail.class, new Intent().putExtra("bookInfoId", 1)).setup().get();
        assertTrue(server.await(() -> detail.arrayList_remark.size() == 2));
        return detail;
    }

    private static String text(Book_Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBookItsFirstCommentsAndItsPageAndPutsItInTheCart() throws Exception {
        Book_Detail detail = open(1);
        assertEquals("好饿的毛毛虫", text(detail, R.id.textView_collection_bookName));
        assertEquals("明天出版社", text(detail, R.id.textView_pressName_InBookDetail));
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.linearLayout_remark_InBookDetail)).getChildCount());

        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        assertTrue(server.await(() -> text(detail, R.id.textView195).equals(detail.getString(R.string.borrow_book_alreadly))));

        detail.findViewById(R.id.linearLayout_More_InBookDetail).performClick();
        Home_Web web = Robolectric.buildActivity(Home_Web.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webView)).getChildAt(0);
        assertEquals(detail.map_bookDetail.get("bookDetail"), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aGuestWhoBorrowsIsSentToLogIn() throws Exception {
        Book_Detail detail = open(0);
        detail.findViewById(R.id.linearLayout_borrow_InBookDetail).performClick();
        assertEquals(MyCenter_Login.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
