/*
 * Checks the first launch with no boot pages. launch(true) opens App_Guide, whose two pages
 * advance on their own after App_Guide.TIME. The last page reveals the enter button, which
 * finishes the guide and starts the main screen.
 */
package com.pelvovik.bookstore.ui.customComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.sl.lib.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class App_GuideTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theFirstLaunchShowsTheGuideOnceThenItsEnterButtonOpensTheMainScreen() throws Exception {
        app.replaceRows("bootPages", "[]");
        App_Guide guide = app.launch(true);
        // App.firstLaunch() holds here, the state in which the guide is shown.
        assertTrue(App.firstLaunch());
        assertEquals(2, guide.viewPager_guide.getAdapter().getCount());
        // On page 0 the enter button is gone.
        assertEquals(View.GONE, guide.button_enter.getVisibility());

        // Idling the main looper for exactly TIME moves the pager to page 1, the last one, where
        // the enter button becomes visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(App_Guide.TIME));
        assertEquals(1, guide.viewPager_guide.getCurrentItem());
        assertEquals(View.VISIBLE, guide.button_enter.getVisibility());
        guide.button_enter.performClick();
        assertTrue(guide.isFinishing());
        assertTrue(app.follow(guide) instanceof NewBaseTabActivity);
    }
}
