/*
 * Drives the main screen's home index tab against the seeded data. It waits for the column list to
 * render, then checks the first column's title and that the advert and rolling views are visible.
 * It accepts the privacy dialog and then taps a book in the first column and the more row of the
 * second. AppStart handles the launch, the waiting and the following of started activities. This
 * test only reads views and taps them.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeIndexFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void showsTheAreasCarouselNewsAdvertsAndColumnsAndOpensABookAndAColumn() throws Exception {
        NewBaseTabActivity main = app.start();
        LinearLayout columns = main.findViewById(R.id.linearLayout_bookItemContent_InHomeIndex);
        // The columns arrive after a request answers, so the count is awaited first. Asserting
        // exactly 2 straight away could see an empty layout.
        assertTrue(app.await(() -> columns.getChildCount() > 0));
        assertEquals(2, columns.getChildCount());
        assertEquals("新书上架", ((TextView) columns.getChildAt(0).findViewById(R.id.textView_showIndexItem)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_advertisement_InHomeIndex).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearLayout_rollingViewContent_InHomeIndex).getVisibility());

        // The privacy dialog is the latest dialog shown. Idling the main looper after the click
        // lets its handler store isReadPrivacy before the preference is read.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSharedPreferences("privacyProtocol", Context.MODE_PRIVATE).getBoolean("isReadPrivacy", false));

        // Item 1 of the first column opens the detail of book 11.
        columns.getChildAt(0).findViewById(R.id.linearLayout_indexItem_1).performClick();
        Book_Detail detail = app.follow(main);
        assertEquals(11, detail.bookInfoId);
        columns.getChildAt(1).findViewById(R.id.relativeLayout_moreIndexItem).performClick();
        Home_Theme theme = app.follow(main);
        // The second column's more row opens Home_Theme. Its list fills later, hence the await on
        // a count of 4.
        assertTrue(app.await(() -> theme.adapter.getCount() == 4));
    }
}
