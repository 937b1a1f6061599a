package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Home_QueryTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void aThemeRowListsTheBooksOfThatTheme() throws Exception {
        Intent themes = new Intent().putExtra("themes", "自然科普,习惯养成").putExtra("arrBookTypeId", "8,9");
        Home_Query query = Robolectric.buildActivity(Home_Query.class, themes).setup().get();
        assertEquals(2, query.linearLayout_homeQuery.getChildCount());

        query.linearLayout_homeQuery.getChildAt(1).performClick();
        Home_SearchResult result = Robolectric.buildActivity(Home_SearchResult.class, shadowOf(query).getNextStartedActivity()).setup().get();
        assertTrue(server.await(() -> result.adapter.getCount() == 4));
        assertEquals("习惯养成", ((TextView) result.findViewById(R.id.textView_label_topMiddle)).getText().toString());
    }
}
