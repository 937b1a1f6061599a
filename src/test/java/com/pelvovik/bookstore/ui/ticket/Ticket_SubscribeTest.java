/*
 * Books a visit from a stadium's detail. The stadium is opened through
 * Ticket_SearchTest.openStadium and the user is signed in as user 1. Ticket_Subscribe must refuse
 * to book until a date and then a holder are chosen, in that order. A second Stadium_Detail built
 * from the same intent must read the booking back with its date.
 */
package com.pelvovik.bookstore.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Ticket_SubscribeTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void aHolderIsBookedInOnAPickedDay() throws Exception {
        Stadium_Detail detail = Ticket_SearchTest.openStadium(app, "科技");
        // User 1 is set only after the detail is open, before the booking screen is started.
        DataModel.getInstance().user_id = 1;
        detail.linearLayout_subscribe_InStadiumDetail.performClick();
        Ticket_Subscribe subscribe = app.follow(detail);
        // Only tickets that have a holder are listed, which leaves one.
        assertTrue(app.await(() -> subscribe.arrayList.size() == 1)); // the one ticket with a holder

        // Each booking attempt with something missing shows the toast for the first missing input,
        // the date before the holder.
        subscribe.button_ticketSubscribe.performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        subscribe.linearLayout_ticketSubscribe_selectTime.performClick();
        // The date dialog is the latest one shown. DatePicker months count from 0, so the 6 below
        // means July, which is shown as 2098-07-01.
        AlertDialog date = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) shadowOf(date).getView()).updateDate(2098, 6, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's pending callbacks before the date text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2098-07-01", subscribe.textView_ticketSubscribe_time.getText().toString());
        subscribe.button_ticketSubscribe.performClick();
        assertEquals("请添加预约人", ShadowToast.getTextOfLatestToast());

        subscribe.relativeLayout_ticketSubscribe_addPerson.performClick();
        android.app.Dialog persons = ShadowDialog.getLatestDialog();
        // Completing with no person ticked is refused with a toast. Ticking the first row and
        // completing then adds one ticket id row to the booking screen.
        persons.findViewById(R.id.textView_addPerson_complete).performClick();
        assertEquals("请选择预约人", ShadowToast.getTextOfLatestToast());
        ((LinearLayout) persons.findViewById(R.id.linearLayout_addPersonContent)).getChildAt(0).performClick();
        persons.findViewById(R.id.textView_addPerson_complete).performClick();
        assertEquals(1, subscribe.linearLayout_ticketSubscribe_ticketIdList.getChildCount());
        subscribe.button_ticketSubscribe.performClick();
        // A successful booking finishes the screen.
        assertTrue(app.await(subscribe::isFinishing));

        // A new detail built from the first detail's intent loads its state afresh instead of
        // reusing the open screen.
        Stadium_Detail again = Robolectric.buildActivity(Stadium_Detail.class, detail.getIntent()).setup().get();
        assertTrue(app.await(() -> again.textView_subscribeState_InStadiumDetail.getText().toString().equals("已预约:2098-07-01")));
    }
}
