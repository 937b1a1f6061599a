package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Book_RemarkTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void listsAllCommentsOfTheBookNewestFirst() throws Exception {
        Book_Remark remarks = Robolectric.buildActivity(Book_Remark.class, new Intent().putExtra("bookInfoId", 1)).setup().get();
        assertTrue(server.await(() -> remarks.adapter.getCount() == 3));
        assertEquals("乐乐妈妈", remarks.adapter.arrayList_remarkList.get(2).get("nickname"));
    }
}
