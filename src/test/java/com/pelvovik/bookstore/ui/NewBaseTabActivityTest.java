/*
 * Exercises the main tab screen: what its top bar and bottom tabs open for a guest and for a
 * returning member, the city label and its round trip through City_Filter, the empty-keyword
 * search toast, and the double-back exit. next reads the class of the activity the screen last
 * started, and city reads the top-left label. A guest starts in 北京, while a member with saved id 1
 * starts in 上海. For a guest, tabs 2 and 3 send to MyCenter_Login and tab 4 opens YouZanActivity.
 */
package com.pelvovik.bookstore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.book.City_Filter;
import com.pelvovik.bookstore.ui.book.Home_Search;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Login;
import com.pelvovik.bookstore.ui.myCenter.MyCenter_Set;
import com.pelvovik.bookstore.ui.ticket.Ticket_Search;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.google.zxing.CaptureActivity;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewBaseTabActivityTest {
    @Rule
    public final AppStart app = new AppStart();

    private static String next(NewBaseTabActivity main) {
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    private static String city(NewBaseTabActivity main) {
        return main.textView_label_topLeft.getText().toString();
    }

    @Test
    public void aGuestStartsOnTheBooksTabAndTheTopBarOpensSearchAndScanner() throws Exception {
        NewBaseTabActivity main = app.start();
        assertEquals("北京", city(main));
        // The annual ticket id arrives after start, so the test waits for it to become 1 before
        // using the top bar.
        assertTrue(app.await(() -> DataModel.getInstance().annualTicketId == 1));
        main.editText_top_search.performClick();
        assertEquals(Home_Search.class.getName(), next(main));
        main.imageView_icon_right.performClick();
        assertEquals(CaptureActivity.class.getName(), next(main));
        main.imageView_icon_secondRight.performClick();
        assertEquals(MyCenter_Login.class.getName(), next(main));

        // Tab 1 keeps the same city label, but its search field opens Ticket_Search instead of
        // Home_Search.
        app.tab(main, 1);
        assertEquals("北京", city(main));
        main.editText_top_search.performClick();
        assertEquals(Ticket_Search.class.getName(), next(main));
        app.tab(main, 2);
        assertEquals(MyCenter_Login.class.getName(), next(main));
        app.tab(main, 3);
        assertEquals(MyCenter_Login.class.getName(), next(main));
        app.tab(main, 4);
        assertEquals(YouZanActivity.class.getName(), next(main));
    }

    @Test
    public void aUserWhoLoggedInBeforeStartsInTheirCityAndLogsOutFromTheSettings() throws Exception {
        new SP().putInt(R.string.SP_MemberId, 1).commit();
        NewBaseTabActivity main = app.start();
        assertEquals("上海", city(main));
        app.tab(main, 3);
        assertEquals("上海", main.textView_label_topMiddle.getText().toString());
        main.imageView_icon_left.performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCenter_Set.class.getName(), settings.getComponent().getClassName());

        // Clearing user_id and then delivering request code 10086 back from the settings screen
        // stands for a logout there. The screen is then expected to reset area_Id_bookStore to 1,
        // return to tab 0 and show the top search bar again.
        DataModel.getInstance().user_id = 0;
        shadowOf(main).receiveResult(settings, 10086, null);
        assertTrue(app.await(() -> DataModel.getInstance().area_Id_bookStore == 1));
        assertEquals(0, DataModel.getInstance().bottomTabIndex);
        assertEquals(View.VISIBLE, main.linearLayout_top_search.getVisibility());
    }

    /** The city label tapped, the first city that the typed text finds picked: the label then. */
    private String pickCity(NewBaseTabActivity main, String typed) throws Exception {
        main.textView_label_topLeft.performClick();
        City_Filter filter = app.follow(main);
        ListView cities = filter.findViewById(R.id.country_lvcountry);
        // The list adapter must exist before the filter text is set. performItemClick on position
        // 0 then picks the first city the text left.
        assertTrue(app.await(() -> cities.getAdapter() != null));
        ((EditText) filter.findViewById(R.id.filter_edit)).setText(typed);
        cities.performItemClick(null, 0, 0);
        // Returning from the filter to main is what lets the label show the picked city.
        app.back(filter, main);
        return city(main);
    }

    @Test
    public void theCityPickedChangesTheLabel() throws Exception {
        // "guang" narrows the list to 广州, so the label reads 广州.
        assertEquals("广州", pickCity(app.start(), "guang"));
    }

    @Test
    public void aCityPickedOnTheChildrensTabLeavesThatTabShown() throws Exception {
        NewBaseTabActivity main = app.start();
        app.tab(main, 1);
        // Picking on tab 1 must leave tab 1 shown, which the search field opening Ticket_Search
        // afterwards confirms.
        assertEquals("杭州", pickCity(main, "hang"));
        main.editText_top_search.performClick();
        assertEquals(Ticket_Search.class.getName(), next(main));
    }

    @Test
    public void theKeyboardSearchWithNoKeywordAsksForOne() throws Exception {
        NewBaseTabActivity main = app.start();
        main.editText_top_search.setText("");
        // An empty field with the keyboard's search action must toast instead of starting a
        // search.
        main.editText_top_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() throws Exception {
        NewBaseTabActivity main = app.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only toasts. The second comes right after, well inside the
        // two-second window, so the screen finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
