/*
 * Tests City_Filter. Cities come sorted by pinyin, the section index and letter headers follow
 * that order, and typed pinyin narrows the list. Picking a city stores its name and area id in
 * DataModel and sets result code 111. The second test leaves the children's tab with no city list,
 * then types and touches the side bar, and expects the screen not to finish. names joins the
 * getName of each SortModel in adapter order.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SortModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class City_FilterTest {
    @Rule
    public final AppStart app = new AppStart();

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((SortModel) adapter.getItem(i)).getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void citiesAreSortedByPinyinFilteredByPinyinAndPicked() throws Exception {
        NewBaseTabActivity main = app.start();
        main.findViewById(R.id.textView_label_topLeft).performClick();
        City_Filter filter = app.follow(main);
        assertTrue(app.await(() -> filter.sortListView.getAdapter() != null));
        // 长沙 and 重庆 by their place-name readings, under C
        assertEquals("北京 长沙 重庆 广州 上海", names(filter.sortListView.getAdapter()));
        // G starts at position 3: 北京 0, 长沙 1, 重庆 2, 广州 3.
        assertEquals(3, filter.adapter.getPositionForSection('G'));
        // Row 1 is the first C city, so its catalog header reads C.
        TextView letter = filter.adapter.getView(1, null, filter.sortListView).findViewById(R.id.catalog);
        assertEquals("C", letter.getText().toString());
        // the letter reads dark on its light grey
        assertTrue(Color.luminance(((ColorDrawable) letter.getBackground()).getColor()) - Color.luminance(letter.getCurrentTextColor()) > 0.5f);

        filter.mClearEditText.setText("chong");
        assertEquals("重庆", names(filter.sortListView.getAdapter()));
        // "sh" also occurs inside the reading of 长沙, yet only 上海 is expected, so matching is
        // expected from the start of a city's reading.
        filter.mClearEditText.setText("sh");
        assertEquals("上海", names(filter.sortListView.getAdapter()));
        filter.sortListView.performItemClick(null, 0, 0);
        assertEquals("上海", DataModel.getInstance().cityName_book);
        // Picking 上海 sets area id 2, against 1 for the default city.
        assertEquals(2, DataModel.getInstance().area_Id_bookStore);
        assertEquals(111, shadowOf(filter).getResultCode());
    }

    @Test
    public void typingAndTheLetterBarWhileNoCityListHasComeDoNotCrash() throws Exception {
        NewBaseTabActivity main = app.start();
        app.tab(main, 1);
        assertTrue(app.quiet());
        // no venue has annual tickets now: the children's tab gets no city list
        app.replaceRows("annualTickets", "[]");
        main.findViewById(R.id.textView_label_topLeft).performClick();
        City_Filter filter = app.follow(main);
        assertTrue(app.quiet());
        filter.mClearEditText.setText("sh");
        // The side bar is touched while there is no city list to index into.
        AppStart.touch(filter.sideBar);
        assertFalse(filter.isFinishing());
    }
}
