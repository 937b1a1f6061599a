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
public class Home_ThemeTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void listsEveryBookOfTheColumnAndOpensOne() throws Exception {
        Intent column = new Intent().putExtra("theme", "新书上架").putExtra("homePageColumnId", 1);
        Home_Theme theme = Robolectric.buildActivity(Home_Theme.class, column).setup().get();
        assertTrue(server.await(() -> theme.adapter.getCount() == 7));
        assertEquals("新书上架", ((TextView) theme.findViewById(R.id.textView_label_topMiddle)).getText().toString());
        assertEquals("好饿的小蛇", theme.adapter.arrayList_filterBookList.get(0).get("bookName"));

        theme.adapter.getView(1, null, theme.elasticListView_homeTheme).performClick();
        assertEquals(11, shadowOf(theme).getNextStartedActivity().getIntExtra("bookInfoId", 0));
    }
}
