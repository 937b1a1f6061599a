/*
 * Checks that the opening-hours screen loads the hours of the kindergarten set in DataModel, here
 * 2, and shows them with a closed day and a remark. DataModel is set before the activity is built,
 * because the screen loads on setup.
 */
package com.pelvovik.bookstore.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Library_OpenDoorTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    @Test
    public void showsTheOpeningHoursOfTheUsersKindergarten() throws Exception {
        DataModel.getInstance().user_id = 1;
        DataModel.getInstance().kindergarten_Id = 2;
        Library_OpenDoor screen = Robolectric.buildActivity(Library_OpenDoor.class).setup().get();
        // The kindergarten name arriving is taken as the whole reply having been shown, so the
        // other fields are read without waiting.
        assertTrue(server.await(() -> "彩虹幼儿园".equals(screen.textView_openDoor_kindergartenName.getText().toString())));
        assertEquals("09:00-16:00", screen.textView_openDoor_0.getText().toString());
        assertEquals("闭馆", screen.textView_openDoor_2.getText().toString());
        assertEquals("09:00-12:00", screen.textView_openDoor_5.getText().toString());
        assertEquals("备注：周三整理图书", screen.textView_openDoor_remark.getText().toString());
    }
}
