/*
 * Opens the news tab of the main screen and waits for its three items. It checks that the newest
 * is listed first, then taps the last item and follows into Home_Web. There it checks the title
 * extra and the page the web view loads.
 */
package com.pelvovik.bookstore.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelvovik.bookstore.AppStart;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.NewBaseTabActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeNewsFragmentTest {
    @Rule
    public final AppStart app = new AppStart();

    @Test
    public void theAreasNewsNewestFirstOpenTheirPages() throws Exception {
        NewBaseTabActivity main = app.start();
        // Top tab 3 is the news tab. Its adapter fills once the request answers, so the count is
        // polled rather than read once.
        HomeNewsFragment news = app.topTab(main, 3);
        assertTrue(app.await(() -> news.adapter.getCount() == 3));
        assertEquals("暑期亲子阅读打卡开始啦", news.adapter.arrayList_homeNewsList.get(0).get("informationName"));

        // Position 2 is the third and oldest item.
        news.elasticListView_homeNews.performItemClick(null, 2, 2);
        Home_Web page = app.follow(main);
        assertEquals("如何为3岁宝宝挑选绘本", page.getIntent().getStringExtra("title"));
        ViewGroup web = page.findViewById(R.id.webView);
        // The WebView is added to the container later, so both its presence and its last loaded
        // URL are polled together.
        assertTrue(app.await(() -> web.getChildCount() > 0
                && "http://kids-server.example/file/page.html?news=2".equals(shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl())));
    }
}
