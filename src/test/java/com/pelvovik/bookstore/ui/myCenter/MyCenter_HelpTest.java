/*
 * Checks three myCenter screens against StubServerRule: help, feedback and about. The help test
 * reads two HelpFragments by their order in the fragment manager and waits for both lists to fill.
 * It then opens a help row and follows its intent into Home_Web, checking the URL that the first
 * child WebView of its container last loaded. Feedback must refuse missing content with a toast,
 * then finish once it is sent. About only checks its title label.
 */
package com.pelvovik.bookstore.ui.myCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.server.StubServerRule;
import com.pelvovik.bookstore.ui.book.Home_Web;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCenter_HelpTest {
    @Rule
    public final StubServerRule server = new StubServerRule();

    /** Each tab lists the help pages of its kind before the two contact rows; a page opens in Home_Web. */
    @Test
    public void aHelpPageOfTheFirstTabOpensInTheWebPage() throws Exception {
        MyCenter_Help screen = Robolectric.buildActivity(MyCenter_Help.class).setup().get();
        HelpFragment first = (HelpFragment) screen.getSupportFragmentManager().getFragments().get(0);
        HelpFragment others = (HelpFragment) screen.getSupportFragmentManager().getFragments().get(2);
        // 4 rows in the first tab against 3 in the third. With the two contact rows at the end,
        // this means 2 help pages in the first tab and 1 in the third.
        assertTrue(server.await(() -> first.helpList.getAdapter().getItemCount() == 4 && others.helpList.getAdapter().getItemCount() == 3));
        // Layout at 480 by 1600 so that view holders exist to be found by position.
        first.helpList.measure(0, 0);
        first.helpList.layout(0, 0, 480, 1600);
        // Position 2 is the first contact row, right after the first tab's two help pages.
        assertEquals("联系电话:", ((TextView) first.helpList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.title)).getText().toString());
        // Position 1 is the second help page. Its id, 2, travels as the helpId extra.
        first.helpList.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Home_Web.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("helpId", 0));
        // The started intent is given to Home_Web, so it builds from the same extras.
        Home_Web web = Robolectric.buildActivity(Home_Web.class, page).setup().get();
        ViewGroup container = web.findViewById(R.id.webView);
        // The WebView is added to the container at run time, so both its presence and its last
        // loaded URL are awaited. The URL carries help=2 from the extra.
        assertTrue(server.await(() -> container.getChildCount() > 0
                && "http://kids-server.example/file/page.html?help=2".equals(shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl())));
    }

    @Test
    public void feedbackNeedsItsContentAndIsSent() throws Exception {
        DataModel.getInstance().user_id = 1;
        MyCenter_FeedBack screen = Robolectric.buildActivity(MyCenter_FeedBack.class).setup().get();
        // Only the title field is filled, so the first commit lacks content.
        screen.editText_feedBack_title.setText("13800000001");
        screen.commitBtn.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A spinner choice plus content is then enough for the send to go through and the page to
        // finish.
        screen.spinner.setSelection(1);
        screen.editText_feedBack_content.setText("希望多一些科普绘本");
        screen.commitBtn.performClick();
        assertTrue(server.await(screen::isFinishing));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheApp() {
        MyCenter_About screen = Robolectric.buildActivity(MyCenter_About.class).setup().get();
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.textView_label_topMiddle)).getText().toString());
    }
}
