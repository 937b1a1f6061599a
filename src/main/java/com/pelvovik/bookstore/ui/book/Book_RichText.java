/*
 * Shows a book's detail screen with two tabs: a WebView page loaded from a URL, and a panel of ten
 * publish-info text lines. initComponent reads a string list from the launching intent under
 * "arr". It uses entry 10 as the page URL and entries 0 to 9 as the panel texts, so the list needs
 * at least eleven entries. onClick switches which tab is highlighted and which content is shown.
 * MyChromeClient drives a progress bar from the WebView's load progress.
 */
package com.pelvovik.bookstore.ui.book;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.App;
import com.sl.lib.android.view.MyProgressBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图文详情
 */
public class Book_RichText extends AbsBaseActivity {
    @BindView(R.id.webView_InRichText)
    WebView webView_InRichText;
    @BindView(R.id.linearLayout_publishInfo_InBookRichText)
    LinearLayout linearLayout_publishInfo_InBookRichText;
    @BindView(R.id.textView_leftTab_InBookRichText)
    TextView textView_leftTab_InBookRichText;
    @BindView(R.id.imageView_leftTab_InBookRichText)
    ImageView imageView_leftTab_InBookRichText;
    @BindView(R.id.textView_rightTab_InBookRichText)
    TextView textView_rightTab_InBookRichText;
    @BindView(R.id.imageView_rightTab_InBookRichText)
    ImageView imageView_rightTab_InBookRichText;
    @BindView(R.id.myProgressBar_InRichText)
    MyProgressBar myProgressBar_InRichText;
    @BindView(R.id.relativeLayout_leftTab_InBookRichText)
    RelativeLayout relativeLayout_leftTab_InBookRichText;
    @BindView(R.id.relativeLayout_rightTab_InBookRichText)
    RelativeLayout relativeLayout_rightTab_InBookRichText;
    ArrayList<String> arrayList_publishInfo;
    /**
     * Overwritten on each tab click in onClick; an even value means the left tab is active and an
     * odd value the right.
     */
    int tab = 1;//当前点的左tab 还是右tab

    @Override
    protected void initComponent() {
        setTop("\u56fe\u6587\u8be6\u60c5", 0);

        // Entries 0 to 9 feed resetPublishInfo and entry 10 is the URL; a missing extra gives null
        // and a shorter list fails at get(10) below.
        arrayList_publishInfo = getIntent().getStringArrayListExtra("arr");
        // The info panel starts hidden; onClick later shows it and hides the WebView, or the
        // reverse.
        linearLayout_publishInfo_InBookRichText.setVisibility(View.GONE);
        myProgressBar_InRichText.setColor(getResources().getColor(R.color.bookstore_common_red));

        /*清除webView容纳器漏洞**/
        webView_InRichText.removeJavascriptInterface("searchBoxJavaBridge_");
        webView_InRichText.removeJavascriptInterface("accessibility");
        webView_InRichText.removeJavascriptInterface("accessibilityTraversal");

        // Both tab containers share onClick, which tells them apart by view id.
        relativeLayout_leftTab_InBookRichText.setOnClickListener(this);
        relativeLayout_rightTab_InBookRichText.setOnClickListener(this);
        startWeb(arrayList_publishInfo.get(10));
        resetPublishInfo();
    }

    /**
     * Enables JavaScript and turns off caching. A plain WebViewClient keeps link navigation inside
     * this WebView, and MyChromeClient routes load progress to the progress bar. The settings are
     * applied before loadUrl so they hold for this load.
     */
    private void startWeb(String Url) {
        WebSettings settings = webView_InRichText.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // no use cache
        webView_InRichText.setWebViewClient(new WebViewClient());
        webView_InRichText.setWebChromeClient(new MyChromeClient());
        webView_InRichText.loadUrl(Url);
    }

    private void startWebFromString(String text) {
        WebSettings settings;
        webView_InRichText.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
        settings = webView_InRichText.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView_InRichText.setWebViewClient(new WebViewClient());
        webView_InRichText.setWebChromeClient(new WebChromeClient());
        scaleScreen();

    }

    private void scaleScreen() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int mDensity = metrics.densityDpi;
        if (mDensity == DisplayMetrics.DENSITY_HIGH) {
            webView_InRichText.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webView_InRichText.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView_InRichText.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

    }

    /**
     * Fills the ten TextViews inside the info panel, in id order, with list entries 0 to 9; each
     * id must exist inside that panel, or findViewById returns null and setText fails.
     */
    public void resetPublishInfo() {
        final int[] ids = {R.id.textView_publishInfo_0,
                R.id.textView_publishInfo_1,
                R.id.textView_publishInfo_2,
                R.id.textView_publishInfo_3,
                R.id.textView_publishInfo_4,
                R.id.textView_publishInfo_5,
                R.id.textView_publishInfo_6,
                R.id.textView_publishInfo_7,
                R.id.textView_publishInfo_8,
                R.id.textView_publishInfo_9
        };
        for (int i = 0; i < ids.length; i++) {
            TextView tv = (TextView) linearLayout_publishInfo_InBookRichText.findViewById(ids[i]);
            tv.setText(arrayList_publishInfo.get(i));
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.book_richtext);
    }

    @Override
    public void modelUpdate(JSONObject jo) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen; every other clicked view is handled as a tab.
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            default:
                // The left tab container gives 1 and any other view 0; after the increment, the
                // left tab yields 2 (even) and the right tab 1 (odd).
                tab = (v.getId() - R.id.relativeLayout_leftTab_InBookRichText == 0 ? 1 : 0);
                tab += 1;

                // Even tab: the left label turns red and the left indicator and WebView show. Odd
                // tab: the right label, right indicator and info panel show instead. Each pair of
                // lines tests opposite parity, so exactly one side is visible.
                textView_leftTab_InBookRichText.setTextColor(tab % 2 == 0 ? getResources().getColor(R.color.bookstore_common_red) : Color.parseColor("#333333"));
                textView_rightTab_InBookRichText.setTextColor(tab % 2 == 1 ? getResources().getColor(R.color.bookstore_common_red) : Color.parseColor("#333333"));
                imageView_leftTab_InBookRichText.setVisibility(tab % 2 == 0 ? View.VISIBLE : View.GONE);
                imageView_rightTab_InBookRichText.setVisibility(tab % 2 == 1 ? View.VISIBLE : View.GONE);

                webView_InRichText.setVisibility(tab % 2 == 0 ? View.VISIBLE : View.GONE);
                linearLayout_publishInfo_InBookRichText.setVisibility(tab % 2 == 1 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    /**
     * 自定义Chrome客户端
     */
    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value makes it visible again, so a later page
            // load shows it once more.
            if (newProgress == 100) {
                myProgressBar_InRichText.setVisibility(View.GONE);
            } else {
                if (myProgressBar_InRichText.getVisibility() == View.GONE) {
                    myProgressBar_InRichText.setVisibility(View.VISIBLE);
                }
                // The size is App.getWidth() scaled by the percentage, e.g. 1080 at 40 gives 1080
                // / 100 * 40 = 432.
                myProgressBar_InRichText.setHeight((int) (App.getWidth() / 100.0f * newProgress));
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
