/*
 * Tests App_Launch on a later launch. With a boot page advert it shows the picture and the skip
 * button for five seconds. Without one it shows the start image for about one and a half seconds.
 * Either way it then starts the main screen. A tap on the advert finishes the launch screen and
 * starts the screen named by bootPageActionType, with bootPageActionContent as its extra. tapAd
 * replaces the boot page rows with one current row of the given type and content before each
 * launch.
 */
package com.pelvovik.bookstore.ui.customComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.CrashHandler;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;
import com.pelvovik.bookstore.ui.book.Book_Detail;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.pelvovik.bookstore.webmall.YouZanActivity;
import com.sl.lib.android.data.SP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class App_LaunchTest {
    @Rule
    public final AppStart app = new AppStart();

    /** App_Launch, a later launch, once the boot page has come. */
    private App_Launch launched() throws Exception {
        new SP().putBoolean(SP.FIRST_LAUNCH, true).commit();
        App_Launch launch = Robolectric.buildActivity(App_Launch.class).setup().get();
        // Either condition ends the wait. data is set once the boot page arrives, while the tests
        // without an advert end when the screen has already finished.
        assertTrue(app.await(() -> launch.data != null || launch.isFinishing()));
        return launch;
    }

    private Intent tapAd(int type, String content) throws Exception {
        // The row is built as JSON by concatenation, so content must not contain a double quote.
        app.replaceRows("bootPages", "[{\"image\": \"/file/boot.png\", \"bootPageActionType\": " + type
                + ", \"bootPageActionContent\": \"" + content + "\", \"startDate\": \"2020-01-01\", \"endDate\": \"2099-12-31\"}]");
        App_Launch launch = launched();
        launch.imageView_advertisement.performClick();
        assertTrue(launch.isFinishing());
        return shadowOf(launch).getNextStartedActivity();
    }

    @Test
    public void theAdShowsWithItsSkipButtonForFiveSeconds() throws Exception {
        // By the time the test runs, CrashHandler is the default uncaught exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        App_Launch launch = launched();
        assertEquals(View.VISIBLE, launch.button_skipAdvertise.getVisibility());
        // At 4900 ms the screen is still up. The next 100 ms reach 5000, which finishes it and
        // starts NewBaseTabActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertTrue(!launch.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(launch.isFinishing());
        assertEquals(NewBaseTabActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAdTheStartImageShowsForOneAndAHalfSeconds() throws Exception {
        app.replaceRows("bootPages", "[]");
        // uptimeMillis follows Robolectric's simulated clock. The difference is therefore the
        // simulated time the await spent until the screen finished: at least 1500 ms, and below
        // the 5000 of an advert.
        long start = SystemClock.uptimeMillis();
        App_Launch launch = launched();
        long shown = SystemClock.uptimeMillis() - start;
        assertTrue(shown + " ms", shown >= 1500 && shown < 5000);
        // Without an advert the image view shows the start mipmap and the skip button is gone.
        assertEquals(R.mipmap.start, shadowOf(launch.imageView_advertisement.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, launch.button_skipAdvertise.getVisibility());
        assertEquals(NewBaseTabActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnTheAdOpensWhatItsTypeNames() throws Exception {
        // Type 2 opens Book_Detail with the content parsed as bookInfoId, here 7.
        Intent book = tapAd(2, "7");
        assertEquals(Book_Detail.class.getName(), book.getComponent().getClassName());
        assertEquals(7, book.getIntExtra("bookInfoId", 0));
        // Type 3 opens Home_Web for an ordinary URL but YouZanActivity for the mall URL, each with
        // the URL as carouselContent.
        Intent page = tapAd(3, "http://www.bookstore.example/spring");
        assertEquals(Home_Web.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.bookstore.example/spring", page.getStringExtra("carouselContent"));
        Intent mall = tapAd(3, "https://shop.youzan.com/v2/goods/42");
        assertEquals(YouZanActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("https://shop.youzan.com/v2/goods/42", mall.getStringExtra("carouselContent"));
        // Type 4 goes to NewBaseTabActivity with the content parsed as position, here 1.
        Intent tickets = tapAd(4, "1");
        assertEquals(NewBaseTabActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals(1, tickets.getIntExtra("position", 0));
    }

    @Test
    public void anAdWithoutAPictureGoesOnToTheMainScreen() throws Exception {
        // The row has no image field. The launch screen is still expected to finish on its own and
        // start the main screen.
        app.replaceRows("bootPages", "[{\"bootPageActionType\": 4, \"bootPageActionContent\": \"1\","
                + " \"startDate\": \"2020-01-01\", \"endDate\": \"2099-12-31\"}]");
        App_Launch launch = launched();
        assertTrue("the start screen stays", app.await(launch::isFinishing));
        assertEquals(NewBaseTabActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
