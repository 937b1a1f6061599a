package com.pelvovik.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.HomeBookFragment;
import com.pelvovik.bookstore.ui.customComponent.App_Launch;
import com.sl.lib.android.data.SP;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its start in a test, against the backend stand-in (a JUnit rule, used as
 * StubServerRule is): App_Launch as the launcher starts it, past the boot page to the main screen
 * NewBaseTabActivity; logging in as the seeded user the way a guest does; the bottom tabs; and the
 * screens the app starts, each built as the system would build it.
 * <pre>
 * &#64;Rule public final AppStart app = new AppStart();
 * NewBaseTabActivity main = app.start();
 * app.logIn(main);
 * app.tab(main, 2);
 * Book_Detail detail = app.follow(main);
 * </pre>
 */
public class AppStart extends StubServerRule {
    /** The seeded user (stubs/server/seed/account.json). */
    public static final String PHONE = "13800000001", PASSWORD = "123456";
    private static final int[] TABS = {R.id.relativeLayout_baseTab_0, R.id.relativeLayout_baseTab_1,
            R.id.relativeLayout_baseTab_2, R.id.relativeLayout_baseTab_3, R.id.relativeLayout_baseTab_4};
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    /** A copy of each Intent as it was when its screen was started (the system parcels it then). */
    private final Map<Intent, Intent> sent = new IdentityHashMap<>();

    /** A new process: the stand-in's seed data and an empty DataModel. */
    @Override
    protected void before() throws Throwable {
        super.before();
        Field instance = DataModel.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        InstrumentationRegistry.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                Parcel parcel = Parcel.obtain();
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                sent.put(intent, Intent.CREATOR.createFromParcel(parcel));
                parcel.recycle();
                return null;
            }
        });
    }

    /**
     * Runs the main looper until done holds, for at most twenty seconds; its clock moves on with the
     * time waited, so the app's timers fire as they would.
     */
    @Override
    public boolean await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; !done.getAsBoolean(); waited += 10) {
            if (waited >= 20000) {
                return false;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }

    /**
     * App_Launch, followed to the screen it opens: the guide only on a first launch, else the main
     * screen. An ad on the boot page is skipped.
     */
    public <T extends Activity> T launch(boolean firstLaunch) throws Exception {
        new SP().putBoolean(SP.FIRST_LAUNCH, !firstLaunch).commit();
        App_Launch launch = show(Robolectric.buildActivity(App_Launch.class));
        View skip = launch.findViewById(R.id.button_skipAdvertise);
        assertTrue("App_Launch went nowhere", await(() -> {
            if (skip.getVisibility() == View.VISIBLE && !launch.isFinishing()) {
                skip.performClick();
            }
            return launch.isFinishing();
        }));
        return follow(launch);
    }

    /** The main screen after App_Launch, once its start-up requests have wired the bottom tabs. */
    public NewBaseTabActivity start() throws Exception {
        NewBaseTabActivity main = launch(false);
        assertTrue("the main screen got no tabs", await(() -> main.findViewById(TABS[0]).hasOnClickListeners()));
        // its pages step their requests through one shared DataModel.requestStep: let them land,
        // as a user sees the home page loaded before going on
        assertTrue(quiet());
        return main;
    }

    /** The next screen the app started (from any screen), created and shown. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        Class<T> screen = (Class<T>) Class.forName(next.getComponent().getClassName());
        return show(Robolectric.buildActivity(screen, sent.getOrDefault(next, next)));
    }

    private <T extends Activity> T show(ActivityController<T> screen) {
        screens.put(screen.setup().get(), screen);
        return screen.get();
    }

    /** The lifecycle of a screen this rule opened (pause, stop, restart, destroy...). */
    public ActivityController<?> lifecycle(Activity screen) {
        return screens.get(screen);
    }

    /** A screen has finished: its result goes back to the screen that started it for one. */
    public void back(Activity screen, Activity to) {
        assertTrue(screen.getClass().getSimpleName() + " is still open", screen.isFinishing());
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a bottom tab of the main screen: 0 books, 1 tickets, 2 cart, 3 my centre, 4 mall. */
    public void tab(NewBaseTabActivity main, int index) {
        main.findViewById(TABS[index]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the centre of where view is drawn: the touch goes to whichever view is on top there. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a top tab of the books tab (bottom tab 0): 0 home, 1 categories, 2 books, 3 news; gives
     * the page it shows.
     */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T topTab(NewBaseTabActivity main, int index) {
        for (Fragment books : main.getSupportFragmentManager().getFragments()) {
            if (books instanceof HomeBookFragment) {
                View tabs = books.getView().findViewById(R.id.tabLayout);
                float x = tabs.getWidth() * (index + 0.5f) / 4;
                tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
                tabs.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
                shadowOf(Looper.getMainLooper()).idle();
                ViewPager pages = books.getView().findViewById(R.id.viewpager);
                assertEquals(index, pages.getCurrentItem());
                return (T) ((FragmentPagerAdapter) pages.getAdapter()).getItem(index);
            }
        }
        throw new AssertionError("the books tab is not shown");
    }

    /** The first view under root (itself included) that shows text. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The image picker screen started for a result answers with a small PNG file picked. */
    public static void pickPhoto(Activity screen, Intent picker) throws IOException {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
    }

    /** A guest taps "my centre", logs in as the seeded user, and comes back to the main screen. */
    public void logIn(NewBaseTabActivity main) throws Exception {
        tab(main, 3);
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.editText_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.editText_login_password)).setText(PASSWORD);
        login.findViewById(R.id.button_login).performClick();
        assertTrue("the login failed", await(login::isFinishing));
        back(login, main);
        assertTrue(quiet());
    }
}
