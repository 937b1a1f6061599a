/*
 * Exercises keyword search from the top bar. Home_Search shows suggestion rows as a keyword is
 * typed, and a row or the search button opens Home_SearchResult, which loads its books in pages.
 * Most tests reach Home_Search through the main screen with the private search helper. Others
 * build Home_SearchResult straight from an Intent when only the results matter. app.quiet is used
 * where nothing more should arrive, so a test can assert that no second suggestion list or extra
 * rows appeared.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Home_SearchTest {
    @Rule
    public final AppStart app = new AppStart();

    /**
     * Returns the result page's title bar text: the searched name, or 暂无搜索结果 when nothing matched.
     */
    private static String title(Home_SearchResult result) {
        return ((TextView) result.findViewById(R.id.textView_label_topMiddle)).getText().toString();
    }

    @Test
    public void anAuthorRowThenAPressRowSearchEachByItsOwnKey() throws Exception {
        Home_Search search = search("明");
        // For 明, the suggestions are one author row followed by one press row.
        assertTrue(app.await(() -> search.linearLayout_InSearch.getChildCount() == 2));

        // The author row starts its activity with a name extra. The press row starts one without
        // it, so the result page must take its key from another extra.
        search.linearLayout_InSearch.getChildAt(0).performClick();
        assertEquals("明月", shadowOf(search).getNextStartedActivity().getStringExtra("name"));
        search.linearLayout_InSearch.getChildAt(1).performClick();
        Intent press = shadowOf(search).getNextStartedActivity();
        assertFalse(press.hasExtra("name"));

        // The press row's Intent is replayed into a freshly built result page. This checks what
        // that Intent alone yields: three books with the press name as the title.
        Home_SearchResult result = Robolectric.buildActivity(Home_SearchResult.class, press).setup().get();
        assertTrue(app.await(() -> result.adapter.getCount() == 3));
        assertEquals("明天出版社", title(result));
        assertEquals("好饿的毛毛虫", result.adapter.arrayList_homeSearchResultList.get(0).get("bookName"));

        // pulled up past the last page: the rows found and the title stay
        ListView list = result.findViewById(R.id.elasticListView_searchResult);
        // A scroll to the end, then a drag from y 400 up to 0, triggers a next-page load.
        // currentPage advances to 2 even though the count stays at 3.
        list.scrollListBy(list.getHeight());
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        assertTrue(app.quiet());
        assertEquals(2, result.currentPage);
        assertEquals(3, result.adapter.getCount());
        assertEquals("明天出版社", title(result));
    }

    @Test
    public void twoQuickKeystrokesShowTheSuggestionsOnce() throws Exception {
        // 毛 and then 毛毛 are typed without waiting in between. After everything settles only one
        // suggestion row exists, so the first keystroke's answer did not add rows beside the
        // second's.
        Home_Search search = search("毛");
        ((EditText) search.findViewById(R.id.editText_top_search)).setText("毛毛");
        assertTrue(app.quiet());
        assertEquals(1, search.linearLayout_InSearch.getChildCount());
        assertEquals("好饿的毛毛虫", ((TextView) search.linearLayout_InSearch.getChildAt(0)).getText().toString());
    }

    /** From the app's start: the top search bar opens Home_Search, and keyWord is typed in. */
    private Home_Search search(String keyWord) throws Exception {
        NewBaseTabActivity main = app.start();
        main.findViewById(R.id.editText_top_search).performClick();
        // Clicking the main screen's search box starts Home_Search, and follow returns that
        // started activity.
        Home_Search search = app.follow(main);
        ((EditText) search.findViewById(R.id.editText_top_search)).setText(keyWord);
        return search;
    }

    /** The "搜索" button at the right of the box, touched where it is drawn, searches the keyword. */
    @Test
    public void theSearchButtonShowsTheBooksOfTheKeyword() throws Exception {
        Home_Search search = search("毛毛虫");
        assertTrue(app.quiet()); // its suggestions land first: they share DataModel.requestStep with the results
        AppStart.touch(search.findViewById(R.id.textView_label_topRight));
        Home_SearchResult result = app.follow(search);
        // Only one book matches 毛毛虫, and its result list fills after the request answers.
        assertTrue(app.await(() -> result.adapter.getCount() == 1));
        assertEquals("好饿的毛毛虫", result.adapter.arrayList_homeSearchResultList.get(0).get("bookName"));
    }

    @Test
    public void aKeywordNothingMatchesSaysSo() throws Exception {
        // No suggestions are involved: the result page gets just the keyWord extra.
        Intent keyWord = new Intent().putExtra("keyWord", "恐龙蛋");
        Home_SearchResult result = Robolectric.buildActivity(Home_SearchResult.class, keyWord).setup().get();
        // An empty answer leaves the adapter at 0 and sets the title to 暂无搜索结果, which is awaited
        // because it is set after the reply.
        assertTrue(app.await(() -> title(result).equals("暂无搜索结果")));
        assertEquals(0, result.adapter.getCount());
    }
}
