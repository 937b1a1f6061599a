/*
 * Opens the 习惯养成 type from the category grid on top tab 1 and checks Classify_Detail. It expects
 * the title, two adapter rows of up to three books each with the second row holding one book, and
 * Book_Detail for book 7 when the second book of the first row is tapped.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Classify_DetailTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void aTypeOfTheCategoryGridShowsItsBooksThreeARowAndOpensOne() throws Exception {
        NewBaseTabActivity main = app.start();
        app.topTab(main, 1);
        View content = main.findViewById(R.id.linearLayout_classifyLeft_content);
        // The category grid loads after the tab is shown, so the test waits for the type's text to
        // appear before clicking it.
        assertTrue(app.await(() -> AppStart.text(content, "习惯养成") != null));
        AppStart.text(content, "习惯养成").performClick();

        Classify_Detail detail = app.follow(main);
        assertEquals("习惯养成", ((TextView) detail.findViewById(R.id.textView_label_topMiddle)).getText().toString());
        assertTrue(app.await(() -> detail.adapter != null && detail.adapter.getCount() == 2));
        assertArrayEquals(new String[]{"鳄鱼怕怕牙医怕怕", null, null}, (String[]) detail.adapter.getItem(1));
        // linearLayout_searchBook_1 is the second column of row 0.
        detail.adapter.getView(0, null, detail.elasticListView_classifyDetail).findViewById(R.id.linearLayout_searchBook_1).performClick();
        assertEquals(7, app.<Book_Detail>follow(detail).bookInfoId);
    }
}
