/*
 * Drives binding an annual ticket to the logged-in user. TicketBindingActivity takes a key and
 * starts ConfirmInfoActivity for a result; there the holder's photo, name, birthday, sex and phone
 * are given and sent. fillInTheHolderOf runs that shared part, and each test then checks one
 * outcome: a bound ticket passed back up the chain and shown among the user's tickets, a refused
 * key, a missing birthday, or an empty key. The screen is reached from the app's start, so result
 * codes travel as they do in use.
 */
package com.pelvovik.bookstore.ui.ticket;

import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.rows;
import static com.pelvovik.bookstore.ui.ticket.MyTicketFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.myCenter.MyTicketActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TicketBindingActivityTest {
    /**
     * Starts the app and supplies the log-in, tab, follow, await and quiet steps.
     */
    @Rule
    public final AppStart app = new AppStart();
    /**
     * Holds the photo file and removes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    /**
     * The binding screen every test works on.
     */
    private TicketBindingActivity screen;

    /** Opened from the app's start by the user centre's 年票绑定, logged in. */
    @Before
    public void setUp() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        // item_myCenterBase_9 is the my-centre entry that opens this screen.
        main.findViewById(R.id.item_myCenterBase_9).performClick();
        screen = app.follow(main);
    }

    /** The key typed goes on to ConfirmInfoActivity, where the holder is filled in (a null birthday left unpicked) and sent. */
    private ConfirmInfoActivity fillInTheHolderOf(String key, String birthday) throws Exception {
        screen.editText_ticketBinding_key.setText(key);
        screen.findViewById(R.id.button_ticketBinding_next).performClick();
        // Peeked, not taken, so follow can still start the same ConfirmInfoActivity.
        Intent next = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals(key, next.getStringExtra("key"));
        ConfirmInfoActivity confirm = app.follow(screen);
        // Writes an 8 by 8 PNG to the temporary folder. Its path goes under "result" with request
        // code 0 straight into onActivityResult, as a photo picker's answer would.
        File photo = folder.newFile("photo.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        confirm.onActivityResult(0, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        confirm.textRealName.setText("李小花");
        if (birthday != null) {
            // The birthday is set as the button's text, in year-month-day form without zero
            // padding.
            confirm.btnSelectBirthday.setText(birthday);
        }
        confirm.btnFemale.performClick();
        shadowOf(getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        confirm.editPhone.setText("13900000002");
        // Returns without waiting; callers await the outcome they expect.
        confirm.btnComplete.performClick();
        return confirm;
    }

    @Test
    public void aBoundTicketIsTheUsersAndTheTabScreenHearsOfIt() throws Exception {
        ConfirmInfoActivity confirm = fillInTheHolderOf("K7Q2-0003", "2015-3-1");
        // On success ConfirmInfoActivity finishes with arrActivityRequest[12].
        assertTrue(app.await(confirm::isFinishing));
        int bound = DataModel.getInstance().arrActivityRequest[12];
        assertEquals(bound, shadowOf(confirm).getResultCode());
        // Handing that code to the binding screen makes it finish with the same code, passing the
        // news on to the tab screen.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, bound, null);
        assertTrue(screen.isFinishing());
        assertEquals(bound, shadowOf(screen).getResultCode());

        // the ticket is now among the user's, with its holder
        MyTicketActivity mine = Robolectric.buildActivity(MyTicketActivity.class).setup().get();
        assertTrue(app.await(() -> mine.getSupportFragmentManager().findFragmentById(R.id.ticket_container) != null));
        ListView list = ((MyTicketFragment) mine.getSupportFragmentManager().findFragmentById(R.id.ticket_container)).listView;
        // Two tickets before binding plus this one make 3, with the new one last.
        assertTrue(app.await(() -> rows(list) == 3));
        assertEquals("持票人:李小花", text(list, 2, R.id.textView_myTicket_holder).getText().toString());
    }

    @Test
    public void aWrongKeyIsToldAndNothingIsHandedBack() throws Exception {
        ConfirmInfoActivity confirm = fillInTheHolderOf("K7Q2-9999", "2015-3-1");
        // An unknown key is reported by a toast after the request, and neither screen finishes.
        assertTrue(app.await(() -> "年票密钥不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(confirm.isFinishing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aHolderWithNoBirthdayPickedIsAskedForOneAndNothingIsSent() throws Exception {
        ConfirmInfoActivity confirm = fillInTheHolderOf("K7Q2-0003", null);
        // quiet must hold, showing that nothing went out; the birthday check stops the send
        // locally.
        assertTrue(app.quiet());
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void anEmptyKeyGoesNowhere() {
        screen.findViewById(R.id.button_ticketBinding_next).performClick();
        assertEquals("请输入年票密钥", ShadowToast.getTextOfLatestToast());
        // Null here shows that no screen was started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
