/*
 * Opens a web page in a WebViewHelper built over the layout's web container and progress bar. It
 * uses the intent's carouselContent when that is non-empty, and the fixed shop address otherwise.
 * The helper is torn down when the activity is destroyed.
 */
package com.pelvovik.bookstore.webmall;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.WebViewHelper;
import com.sl.lib.android.view.MyProgressBar;

import org.json.JSONObject;

/**
 * 商城: the Youzan web mall in a WebView, on the page of extra "carouselContent" (an advert, a
 * book's sale page) or else on the shop's home page (the one MyApp preloads).
 */
public class YouZanActivity extends AbsBaseActivity {
    static final String SHOP_URL = "https://j.youzan.com/z-aJeY";
    private WebViewHelper webViewHelper;

    @Override
    protected void initComponent() {
        setTop("商城", 0);
        String url = getIntent().getStringExtra("carouselContent");
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, and both fall
        // back to SHOP_URL.
        webViewHelper = new WebViewHelper((ViewGroup) view.findViewById(R.id.webView),
                (MyProgressBar) view.findViewById(R.id.web_progress_bar), TextUtils.isEmpty(url) ? SHOP_URL : url);
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.home_web);
    }

    @Override
    public void onClick(View v) {
        // Only the left icon is handled; other clicks do nothing.
        if (v.getId() == R.id.imageView_icon_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the activity's views still exist.
        webViewHelper.onDetroy();
        super.onDestroy();
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    @Override
    public void modelUpdate(JSONObject json) {
    }
}
