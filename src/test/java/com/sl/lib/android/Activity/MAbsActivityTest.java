/*
 * Checks that a bare MAbsActivity subclass sets the status bar to colorPrimaryDark and becomes
 * AppManager's current activity. Finishing it by class name through AppManager must finish it, and
 * once it is destroyed it is no longer current.
 */
package com.sl.lib.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sl.lib.AppManager;
import com.sl.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MAbsActivityTest {

    public static class Screen extends MAbsActivity {
        @Override
        public int getContentView() {
            return R.layout.pop_layout;
        }
    }

    @Test
    public void screenTintsTheStatusBarAndStaysOnTheStackUntilDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        assertEquals(screen.getColor(R.color.colorPrimaryDark), screen.getWindow().getStatusBarColor());
        assertSame(screen, AppManager.getAppManager().currentActivity());

        // Finishing by name only marks the screen as finishing. The screen leaves the current slot
        // after the lifecycle reaches destroy.
        AppManager.getAppManager().finishActivity(Screen.class.getName());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertNotEquals(screen, AppManager.getAppManager().currentActivity());
    }
}
