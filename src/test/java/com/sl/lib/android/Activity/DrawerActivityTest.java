/*
 * Builds a minimal DrawerActivity whose drawer options are an Options fragment. The test clicks an
 * option that carries a Page and a title, then checks that the page is shown in the container
 * under that title and that Back shows the exit tip. Options and Page inflate pop_layout and do
 * nothing in init, so only the base classes' behaviour is tested.
 */
package com.sl.lib.android.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.sl.lib.R;
import com.sl.lib.object.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    public static class Home extends DrawerActivity {
        /**
         * This is kept as a field so the test reaches the same fragment the drawer uses and can
         * call its onClick.
         */
        final Options options = new Options();

        @Override
        protected Fragment getDrawerOption(AbsDrawerOptionFragment.OnDrawerOptionClickListener listener) {
            // The activity's listener is registered on the fragment, and the fragment is returned
            // for the drawer to show.
            return options.setOnDrawerOptionClickListener(listener);
        }
    }

    public static class Options extends AbsDrawerOptionFragment {
        @Override
        protected int initLayoutID() {
            return R.layout.pop_layout;
        }

        @Override
        protected void init() {
        }
    }

    public static class Page extends AbsFragment {
        @Override
        protected int initLayoutID() {
            return R.layout.pop_layout;
        }

        @Override
        protected void init() {
        }
    }

    @Test
    public void drawerOptionShowsItsPageUnderItsTitle() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Idling the main looper runs the pending fragment work before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.options.isAdded());

        Page books = new Page();
        // An option is a map keyed by DrawerItem.FRAGMENT and DrawerItem.TITLE, which is the form
        // onClick hands to the listener.
        Map<String, Object> option = new HashMap<>();
        option.put(DrawerItem.FRAGMENT, books);
        option.put(DrawerItem.TITLE, "绘本");
        home.options.onClick(1, option);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(books.isResumed());
        // The page's view must sit directly inside the view with id container.
        assertEquals(R.id.container, ((android.view.View) books.getView().getParent()).getId());
        assertEquals("绘本", home.getTitle().toString());

        // A Back key press shows app_exit_tip as a toast.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(home.getString(R.string.app_exit_tip), ShadowToast.getTextOfLatestToast());
    }
}
