/*
 * Checks, under Robolectric, how YouZanActivity handles the system's ACTION_CLOSE_SYSTEM_DIALOGS
 * broadcast. One test sends the broadcast with the reason "globalactions", then pauses, stops and
 * restarts the screen, and expects no new screen to have been started. The other test destroys the
 * screen and expects the application to hold no receiver for that action afterwards.
 */
package com.pelvovik.bookstore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pelvovik.bookstore.webmall.YouZanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InnerRecevierTest {

    /** The system closes its dialogs for the reason while the screen shows; then the app comes back. */
    private static ActivityController<YouZanActivity> comeBackAfter(String reason) {
        ActivityController<YouZanActivity> screen = Robolectric.buildActivity(YouZanActivity.class).setup();
        // The broadcast goes out through the screen's own context. The main looper is idled so
        // that any registered receiver handles it before the lifecycle moves on.
        screen.get().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
        return screen.pause().stop().restart();
    }

    @Test
    public void otherDialogsClosingShowNoAdvert() {
        assertNull(shadowOf(comeBackAfter("globalactions").get()).getNextStartedActivity());
    }

    @Test
    public void aClosedScreenNoLongerListens() {
        Robolectric.buildActivity(YouZanActivity.class).setup().destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }
}
