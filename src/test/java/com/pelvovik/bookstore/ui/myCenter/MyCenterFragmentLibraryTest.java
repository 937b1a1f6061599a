/*
 * Checks the library entries of the logged-in "my centre" tab. myCentre is shared with
 * Tab_RecordTest. It starts the app, logs in, opens tab 3 and waits until entry 1 has a click
 * listener, which is taken as the sign that the entries are wired. ITEMS and SCREENS are parallel
 * arrays: the entry at index i must open the activity whose simple name is at index i. Other tests
 * check that entries needing a baby refuse with a toast, both after every baby is deleted and
 * before the baby list has arrived.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.library.Library_BabyInformation;
import com.pelvovik.bookstore.ui.library.Library_OpenDoor;
import com.pelvovik.bookstore.ui.library.Library_PromotionCode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCenterFragmentLibraryTest {
    /**
     * Parallel to SCREENS, index for index. The ticket entries are covered in
     * MyCenterFragmentTest.
     */
    private static final int[] ITEMS = {R.id.item_myCenterBase_0, R.id.item_myCenterBase_1, R.id.item_myCenterBase_2,
            R.id.item_myCenterBase_3, R.id.item_myCenterBase_4, R.id.item_myCenterBase_5, R.id.item_myCenterBase_6,
            R.id.item_myCenterBase_7, R.id.item_myCenterBase_12, R.id.item_myCenterBase_16, R.id.item_myCenterBase_17,
            R.id.item_myCenterBase_18};
    /**
     * These are compared with getSimpleName, so they are class names without a package.
     */
    private static final String[] SCREENS = {"Library_BabyInformation", "Library_OpenDoor", "Library_Deposit",
            "Library_PromotionCode", "Tab_Record", "Library_Renew", "Library_MyRemark", "Tab_Collection", "MyTraceActivity",
            "MyCenter_Help", "MyCenter_FeedBack", "MyCenter_About"};
    @Rule
    public final AppStart app = new AppStart();

    /** From the app's start, logged in: "my centre" with its library entries wired. */
    public static NewBaseTabActivity myCentre(AppStart app) throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        app.tab(main, 3);
        // Entry 1 stands for all the entries: the wait ends once its click listener is set.
        assertTrue(app.await(() -> main.findViewById(R.id.item_myCenterBase_1).hasOnClickListeners()));
        return main;
    }

    /** From the app's start, logged in: each library entry of "my centre" opens its screen. */
    @Test
    public void eachLibraryEntryOpensItsScreen() throws Exception {
        NewBaseTabActivity main = myCentre(app);
        // Each screen is finished before the next entry is clicked, so follow always deals with
        // the start made by that click.
        for (int i = 0; i < ITEMS.length; i++) {
            main.findViewById(ITEMS[i]).performClick();
            Activity screen = app.follow(main);
            assertEquals(SCREENS[i], screen.getClass().getSimpleName());
            screen.finish();
        }
        // Indexes 1 and 3 are opened a second time to await their loaded content: the kindergarten
        // name on the opening-hours screen and the user name on the code screen.
        Library_OpenDoor hours = (Library_OpenDoor) openAgain(main, 1);
        assertTrue(app.await(() -> "阳光幼儿园".equals(((TextView) hours.findViewById(R.id.textView_openDoor_kindergartenName)).getText().toString())));
        Library_PromotionCode code = (Library_PromotionCode) openAgain(main, 3);
        assertTrue(app.await(() -> "朵朵".equals(((TextView) code.findViewById(R.id.user_name)).getText().toString())));
    }

    /**
     * Clicks ITEMS[item] and returns what follow gives for it. It is typed as a plain Activity, so
     * callers cast.
     */
    private Activity openAgain(NewBaseTabActivity main, int item) throws Exception {
        main.findViewById(ITEMS[item]).performClick();
        return app.follow(main);
    }

    /** With no baby left, opening hours and the QR code ask for one first. */
    @Test
    public void openingHoursAndTheQrCodeNeedABaby() throws Exception {
        NewBaseTabActivity main = myCentre(app);
        main.findViewById(ITEMS[0]).performClick();
        Library_BabyInformation babies = app.follow(main);
        // Starts at 2 and deletes the first baby in the list each round. The count is checked
        // before each delete: 2, then 1, then 0 after the loop.
        for (int left = 2; left > 0; left--) {
            // A copy of left, because the lambda can only capture an effectively final variable.
            int count = left;
            assertTrue(app.await(() -> babies.findViewById(R.id.recyclerView_babyList) != null
                    && ((RecyclerView) babies.findViewById(R.id.recyclerView_babyList)).getAdapter().getItemCount() == count));
            RecyclerView list = babies.findViewById(R.id.recyclerView_babyList);
            // Measuring and laying out at 480 by 1600 makes the RecyclerView bind view holders.
            // Without this, findViewHolderForAdapterPosition would return none.
            list.measure(0, 0);
            list.layout(0, 0, 480, 1600);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView_babyDelete).performClick();
        }
        assertTrue(app.await(() -> ((RecyclerView) babies.findViewById(R.id.recyclerView_babyList)).getAdapter().getItemCount() == 0));
        babies.finish();
        // Leaving for tab 0 and returning to tab 3 comes before the check. The click is repeated
        // inside await until the refusal toast shows, rather than expected at once.
        app.tab(main, 0);
        app.tab(main, 3);
        assertTrue(app.await(() -> {
            main.findViewById(ITEMS[1]).performClick();
            return "您必须先添加一个宝贝并且绑定幼儿园".equals(ShadowToast.getTextOfLatestToast());
        }));
        View qr = main.findViewById(ITEMS[3]);
        // The toast is reset first, so the check below passes only if the QR click raises its own
        // toast.
        ShadowToast.reset();
        qr.performClick();
        assertEquals("您必须先添加一个宝贝并且绑定幼儿园", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapped as soon as "my centre" shows, before the reply with the babies has been handled (it
     * waits on the main looper), opening hours, the QR code and my orders ask for a baby first.
     */
    @Test
    public void entriesThatNeedABabyAskForOneBeforeTheBabyListHasCome() throws Exception {
        NewBaseTabActivity main = app.start();
        app.logIn(main);
        main.findViewById(R.id.relativeLayout_baseTab_3).performClick();
        // Runs the tab switch's transaction at once, so the entries exist before the babies reply
        // is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        for (int item : new int[]{R.id.item_myCenterBase_1, R.id.item_myCenterBase_3, R.id.item_myCenterBase_10}) {
            // Resetting each time means every click must raise its own toast.
            ShadowToast.reset();
            main.findViewById(item).performClick();
            assertEquals("您必须先添加一个宝贝并且绑定幼儿园", ShadowToast.getTextOfLatestToast());
        }
        // None of the three clicks may have started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
