/*
 * Checks which page Home_Web loads for each kind of extra, and the collect and share icons of a
 * news page. A strategy or carouselContent extra is loaded as given, with no wait. helpId and id
 * are resolved through the stub server first, so those cases await a loaded URL. A second Home_Web
 * opened later for the same news id also shows the collected icon, so the collected state outlives
 * the first page.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Home_WebTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /**
     * Returns null until the page has added its WebView to the container. After that it returns
     * the URL Robolectric recorded as last loaded.
     */
    private static String loaded(Home_Web web) {
        ViewGroup container = web.findViewById(R.id.webView);
        return container.getChildCount() == 0 ? null : shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    /**
     * Builds and sets up Home_Web directly from the Intent, without the main screen.
     */
    private static Home_Web open(Intent intent) {
        return Robolectric.buildActivity(Home_Web.class, intent).setup().get();
    }

    @Test
    public void opensAStrategyAnAdvertAndAHelpPage() throws Exception {
        assertEquals("http://kids-server.example/file/page.html?strategy=1",
                loaded(open(new Intent().putExtra("strategy", "http://kids-server.example/file/page.html?strategy=1"))));
        assertEquals("http://www.bookstore.example/file/page.html?advert=2",
                loaded(open(new Intent().putExtra("carouselContent", "http://www.bookstore.example/file/page.html?advert=2"))));
        // The help page's URL comes from a request, so it is polled until loaded() is no longer
        // null.
        Home_Web help = open(new Intent().putExtra("helpId", 1));
        assertTrue(server.await(() -> loaded(help) != null));
        assertEquals("http://kids-server.example/file/page.html?help=1", loaded(help));
    }

    /**
     * Returns the resource id the collect icon's drawable was created from. This tells the
     * collected icon, icon_shoucang_xuanzhong, apart from the other one.
     */
    private static int icon(Home_Web web) {
        return shadowOf(((ImageView) web.findViewById(R.id.imageView_icon_secondRight)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aNewsPageIsCollectedStaysCollectedAndIsShared() throws Exception {
        DataModel.getInstance().user_id = 1;
        Home_Web news = open(new Intent().putExtra("id", 3).putExtra("title", "新书上架：小熊宝宝系列"));
        assertTrue(server.await(() -> loaded(news) != null));
        assertEquals("http://kids-server.example/file/page.html?news=3", loaded(news));

        // The collect icon changes only once the server has answered, hence the await.
        news.findViewById(R.id.imageView_icon_secondRight).performClick();
        assertTrue(server.await(() -> icon(news) == R.mipmap.icon_shoucang_xuanzhong));
        // The second page's icon starts from what its own requests return, so it too is awaited.
        Home_Web again = open(new Intent().putExtra("id", 3));
        assertTrue(server.await(() -> icon(again) == R.mipmap.icon_shoucang_xuanzhong));

        // Choosing the QQ item of the share dialog ends here in the share_fail toast.
        news.findViewById(R.id.imageView_icon_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_qq).performClick();
        assertEquals(news.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
    }
}
