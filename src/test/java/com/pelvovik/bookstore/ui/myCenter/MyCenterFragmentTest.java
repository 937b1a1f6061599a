/*
 * Checks the ticket entries and the privacy entry of "my centre" after logging in from the app's
 * start. The test first waits for the header's user name and the fragment's baby array. For each
 * entry in ITEMS it then expects a start for result of the class at the same index in SCREENS, all
 * with the request code DataModel.arrActivityRequest[12]. Entry 19 must show an alert dialog
 * instead of starting a screen.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.ticket.TicketAppointmentActivity;
import com.pelvovik.bookstore.ui.ticket.TicketBindingActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCollectionActivity;
import com.pelvovik.bookstore.ui.ticket.TicketCommentListActivity;
import com.pelvovik.bookstore.ui.ticket.TicketOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The "my centre" tab (3) of the main screen, after logging in from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentTest {
    /** The ticket entries (the library ones: MyCenterFragmentLibraryTest). */
    private static final int[] ITEMS = {R.id.item_myCenterBase_8, R.id.item_myCenterBase_9, R.id.item_myCenterBase_10,
            R.id.item_myCenterBase_11, R.id.item_myCenterBase_13, R.id.item_myCenterBase_14};
    /**
     * Parallel to ITEMS; the classes are compared by their full names.
     */
    private static final Class<?>[] SCREENS = {MyTicketActivity.class, TicketBindingActivity.class, TicketOrderActivity.class,
            TicketAppointmentActivity.class, TicketCommentListActivity.class, TicketCollectionActivity.class};
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theHeaderShowsTheUserAndTheTicketEntriesAndThePrivacyDialogOpen() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        TextView name = main.findViewById(R.id.textView_Me);
        // The fragment in home_container is the centre page. Its array_babyInfo being set is taken
        // as the babies having loaded.
        MyCenterFragment page = (MyCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(app.await(() -> "小书虫妈妈".equals(name.getText().toString()) && page.array_babyInfo != null));
        for (int i = 0; i < ITEMS.length; i++) {
            main.findViewById(ITEMS[i]).performClick();
            // Each click's start is consumed here, so the next turn of the loop reads the next
            // start.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(SCREENS[i].getName(), started.intent.getComponent().getClassName());
            // All six entries share this one request code.
            assertEquals(DataModel.getInstance().arrActivityRequest[12], started.requestCode);
        }
        main.findViewById(R.id.item_myCenterBase_19).performClick();
        assertEquals("用户协议与隐私政策", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
