package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Classify_DetailTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsTheBooksOfTheTypeThreeARowAndOpensOne() throws Exception {
        Intent type = new Intent().putExtra("label", "习惯养成").putExtra("bookTypeId", 9);
        Classify_Detail detail = Robolectric.buildActivity(Classify_Detail.class, type).setup().get();
        assertTrue(server.await(() -> detail.adapter != null && detail.adapter.getCount() == 2));
        assertArrayEquals(new String[]{"鳄鱼怕怕牙医怕怕", null, null}, (String[]) detail.adapter.getItem(1));

        detail.adapter.getView(0, null, detail.elasticListView_classifyDetail).findViewById(R.id.linearLayout_searchBook_1).performClick();
        assertEquals(7, shadowOf(detail).getNextStartedActivity().getIntExtra("bookInfoId", 0));
    }
}
