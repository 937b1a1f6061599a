/*
 * Opens the first home column's more row and checks that Home_Theme lists all seven books of 新书上架
 * under that title. It then checks that clicking a row opens the book detail.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Home_ThemeTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void listsEveryBookOfTheColumnAndOpensOne() throws Exception {
        NewBaseTabActivity main = app.start();
        LinearLayout columns = main.findViewById(R.id.linearLayout_bookItemContent_InHomeIndex);
        // Both columns must be present before tapping, since child 0 is picked by index.
        assertTrue(app.await(() -> columns.getChildCount() == 2));
        columns.getChildAt(0).findViewById(R.id.relativeLayout_moreIndexItem).performClick();
        Home_Theme theme = app.follow(main);
        // The theme list fills after its request, so the count of 7 is awaited before the first
        // row's bookName is read.
        assertTrue(app.await(() -> theme.adapter.getCount() == 7));
        assertEquals("新书上架", ((TextView) theme.findViewById(R.id.textView_label_topMiddle)).getText().toString());
        assertEquals("好饿的小蛇", theme.adapter.arrayList_filterBookList.get(0).get("bookName"));

        // getView builds row 1 without attaching it to the list. Its click handler still starts
        // Book_Detail, here for book 11.
        theme.adapter.getView(1, null, theme.elasticListView_homeTheme).performClick();
        assertEquals(11, app.<Book_Detail>follow(theme).bookInfoId);
    }
}
