/*
 * Drives the app through a home-key press and a return to the main screen, then checks the ad
 * screen that opens. backFromHome broadcasts ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey" and
 * idles the main looper. It then cycles the main activity from pause back to resume and follows to
 * the screen that was started. adFromHome also waits until that screen's skip button is visible.
 * Both tests depend on this order: the home press is handled before the activity comes back.
 */
package com.pelvovik.bookstore.ui.customComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class App_RestartTest {
    @Rule
    public final AppStart app = new AppStart();

    /** Home pressed on the main screen, and the app brought back: the ad screen it then shows. */
    private App_Restart backFromHome(NewBaseTabActivity main) throws Exception {
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The broadcast reaches its receivers through the main looper, and idling here delivers it
        // before the lifecycle cycle below resumes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        app.lifecycle(main).pause().stop().restart().start().resume();
        return app.follow(main);
    }

    private App_Restart adFromHome(NewBaseTabActivity main) throws Exception {
        App_Restart ad = backFromHome(main);
        // The skip button becoming visible marks the ad as shown, and the five-second count in the
        // test runs from this point.
        assertTrue(app.await(() -> ad.button_skipAdvertise.getVisibility() == View.VISIBLE));
        return ad;
    }

    @Test
    public void comingBackAfterHomeShowsTheAdOnceForFiveSecondsOrUntilSkipped() throws Exception {
        NewBaseTabActivity main = app.start();
        App_Restart ad = adFromHome(main);
        // 4900 ms is just under five seconds, so the ad must still be open; 200 ms more (5100 in
        // all) must close it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(ad.isFinishing());
        // the reply that set the timer may have landed a looper step after the skip button showed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ad.isFinishing());

        ad = adFromHome(main);
        ad.button_skipAdvertise.performClick();
        assertTrue(ad.isFinishing());
        // Skipping finishes the ad and must start nothing further from the main screen.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // the ad answers one home press: coming back again without one shows nothing
        app.lifecycle(main).pause().stop().restart().start().resume();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAdWithoutAPictureIsLeftAtOnce() throws Exception {
        NewBaseTabActivity main = app.start();
        // Replaces the "bootPages" rows with a single ad that has an action and a date range
        // covering the test clock but no picture field.
        app.replaceRows("bootPages", "[{\"bootPageActionType\": 4, \"bootPageActionContent\": \"1\","
                + " \"startDate\": \"2020-01-01\", \"endDate\": \"2099-12-31\"}]");
        App_Restart ad = backFromHome(main);
        assertTrue("the ad screen stays", app.await(ad::isFinishing));
    }
}
