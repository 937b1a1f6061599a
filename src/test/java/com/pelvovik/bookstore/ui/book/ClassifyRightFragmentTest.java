/*
 * Tests the advanced search on top tab 1 of the book tab. The list first counts 4 + 3 entries,
 * including its header and footer views, and the option texts in entry 1 refilter the wrapped
 * SearchBookListAdapter. 英文 leaves one grid row, adding 3-6岁 leaves none, and switching to 0-3岁
 * brings it back, so the age option replaces the earlier one while the language stays. The
 * remaining book opens Book_Detail for book 5.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.HeaderViewListAdapter;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.SearchBookListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyRightFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theAdvancedSearchFiltersTheBooksByItsRowsAndOpensOne() throws Exception {
        NewBaseTabActivity main = app.start();
        app.topTab(main, 1);
        main.findViewById(R.id.textView_searchBook_right).performClick();
        // The search panel is shown after a looper turn, before its list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ElasticListView list = main.findViewById(R.id.elasticListView_searchBook);
        assertTrue(app.await(() -> list.getAdapter() != null && list.getCount() == 4 + 3));
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        SearchBookListAdapter grid = (SearchBookListAdapter) rows.getWrappedAdapter();

        // A fresh view of entry 1 is taken for each click so the option texts are found in their
        // current state.
        AppStart.text(rows.getView(1, null, list), "英文").performClick();
        assertTrue(app.await(() -> grid.getCount() == 1));
        // Each grid item is an array of up to three book names, one per column, with null for
        // empty columns.
        assertArrayEquals(new String[]{"Brown Bear, Brown Bear", null, null}, (String[]) grid.getItem(0));
        AppStart.text(rows.getView(1, null, list), "3-6岁").performClick();
        assertTrue(app.await(() -> grid.getCount() == 0));
        AppStart.text(rows.getView(1, null, list), "0-3岁").performClick();
        assertTrue(app.await(() -> grid.getCount() == 1));
        grid.getView(0, null, list).findViewById(R.id.linearLayout_searchBook_0).performClick();
        assertEquals(5, app.<Book_Detail>follow(main).bookInfoId);
    }
}
