/*
 * Loads one URL into a WebView with JavaScript on and caching off, and reports load progress to an
 * optional progress bar. It can create its own WebView inside a container or use an existing one,
 * and onDetroy tears down whatever it holds.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sl.lib.App;
import com.sl.lib.android.view.MyProgressBar;

public class WebViewHelper {

    private WebView webView;

    private MyProgressBar progressBar;

    private String url;

    private ViewGroup container;


    public WebViewHelper(ViewGroup container, MyProgressBar progressBar, String url) {

        // Built with the application context rather than an activity context, then added to the
        // container, which onDetroy later empties.
        this.webView = new WebView(App.getContext());
        this.container = container;
        this.container.addView(webView);
        this.progressBar = progressBar;
        this.url = url;

        init();
    }

    /**
     * Leaves container null, so onDetroy only destroys the WebView here.
     */
    public WebViewHelper(WebView webView, MyProgressBar progressBar, String url) {

        this.webView = webView;
        this.progressBar = progressBar;
        this.url = url;

        init();
    }

    private void init() {

        if (null != progressBar) {
            progressBar.setColor(Color.parseColor("#fe625e"));
        }

        // Strips these named JavaScript interfaces before startWeb turns JavaScript on.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        startWeb(this.url);
    }


    /**
     * Can be called again to load another URL; each call installs new clients on the WebView.
     */
    public void startWeb(String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MyChromeClient());

        webView.loadUrl(url);
    }


    public void onDetroy() {
        if (null != webView) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (null != container) {
            container.removeAllViews();
        }
    }


    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (null == progressBar) return;

            // Hides the bar once loading finishes and shows it again when a later load begins.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // Scales the bar to screen width: with a width of 1080 and progress 50, (1080 /
                // 100) × 50 gives 540.
                progressBar.setHeight((int) ((App.getWidth() / 100f) * newProgress));
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
