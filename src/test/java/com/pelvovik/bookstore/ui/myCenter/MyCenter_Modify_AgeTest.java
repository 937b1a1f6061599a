/*
 * Checks the age round trip between the profile and MyCenter_Modify_Age. The profile's age row
 * starts the page for a result, and the page shows the current age. Its picker dialog selects a
 * new age, and the back icon sets a result that is handed to the profile by hand. The picker list
 * starts at age 1, so a list position is the age minus one.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_Modify_AgeTest {
    /** The profile's age row opens the page; the age picked there shows on the profile. */
    @Test
    public void thePickedAgeShowsOnTheProfile() {
        // Age 30 in DataModel is where both the page label and the picker's checked row start.
        DataModel.getInstance().user_age = "30";
        MyCenter_Infomation profile = Robolectric.buildActivity(MyCenter_Infomation.class).setup().get();
        profile.relativeLayout_userInfomation_3.performClick();
        ShadowActivity.IntentForResult request = shadowOf(profile).getNextStartedActivityForResult();
        MyCenter_Modify_Age page = Robolectric.buildActivity(MyCenter_Modify_Age.class, request.intent).setup().get();
        assertEquals("30", page.textView_selectAge.getText().toString());

        page.findViewById(R.id.relativeLayout_selectAge).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView ages = (ListView) ((FrameLayout) shadowOf(picker).getView()).getChildAt(0);
        // Age 30 sits at position 29.
        assertEquals(29, ages.getCheckedItemPosition());
        // Position 5 picks age 6.
        ages.setItemChecked(5, true);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work queued by the dialog's click run before the label
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("6", page.textView_selectAge.getText().toString());

        page.findViewById(R.id.imageView_icon_left).performClick();
        // The result is handed over with a null data intent, so the profile can only pick up the
        // new age of 6 through shared state.
        shadowOf(profile).receiveResult(request.intent, shadowOf(page).getResultCode(), null);
        assertEquals("6", ((TextView) profile.findViewById(R.id.textView_userInfomation_3)).getText().toString());
    }
}
