package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;

import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SortModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class City_FilterTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    private static String names(ListAdapter adapter) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((SortModel) adapter.getItem(i)).getName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void citiesAreSortedByPinyinFilteredByPinyinAndPicked() throws Exception {
        DataModel.getInstance().bottomTabIndex = 0;
        City_Filter filter = Robolectric.buildActivity(City_Filter.class).setup().get();
        assertTrue(server.await(() -> filter.sortListView.getAdapter() != null));
        assertEquals("北京 广州 上海", names(filter.sortListView.getAdapter()));
        assertEquals(1, filter.adapter.getPositionForSection('G'));

        filter.mClearEditText.setText("sh");
        assertEquals("上海", names(filter.sortListView.getAdapter()));
        filter.sortListView.performItemClick(null, 0, 0);
        assertEquals("上海", DataModel.getInstance().cityName_book);
        assertEquals(2, DataModel.getInstance().area_Id_bookStore);
        assertEquals(111, shadowOf(filter).getResultCode());
    }
}
