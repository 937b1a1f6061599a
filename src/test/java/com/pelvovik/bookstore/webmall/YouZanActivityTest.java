/*
 * Checks that the web mall screen loads the page named in the carouselContent extra and otherwise
 * falls back to SHOP_URL.
 */
package com.pelvovik.bookstore.webmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelvovik.bookstore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YouZanActivityTest {

    private static String loadedUrl(Intent intent) {
        // Each call builds a new activity, so the intent's extras are read again at creation.
        YouZanActivity mall = Robolectric.buildActivity(YouZanActivity.class, intent).setup().get();
        ViewGroup container = mall.findViewById(R.id.webView);
        // The WebView is the first child added into the container with id webView, not the
        // container itself.
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void opensTheGivenPageOrElseTheShop() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouZanActivity.class);
        assertEquals(YouZanActivity.SHOP_URL, loadedUrl(intent));
        // The same intent is reused, so adding this extra is the only difference between the two
        // launches.
        intent.putExtra("carouselContent", "https://j.youzan.com/item/42");
        assertEquals("https://j.youzan.com/item/42", loadedUrl(intent));
    }
}
