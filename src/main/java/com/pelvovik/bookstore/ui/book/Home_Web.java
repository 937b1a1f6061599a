/*
 * Shows a web page inside the activity and picks what to load from the intent extras: an
 * information item or help entry whose URL comes from a server request, or a URL passed in
 * directly. Every path ends in startWeb, which creates a single WebView on first use inside the
 * bound container and loads the URL. MyChromeClient drives the progress bar, and webViewClient
 * routes links either to external apps or back into the same view. For information items,
 * modelUpdate stores the page URL and the favourite flag; the favourite button then toggles
 * isCollection through the server. The share button uses that stored url and downloads a thumbnail
 * bitmap when one is needed before sharing, and onDestroy tears the WebView down.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.ShareDialog;
import com.sl.lib.App;
import com.sl.lib.android.Activity.MyProgressDialog;
import com.sl.lib.android.AndroidUtil;
import com.sl.lib.android.view.MyProgressBar;
import com.sl.opensdk.share.ShareHelper;
import com.socks.library.KLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情
 */

public class Home_Web extends AbsBaseActivity {

    @BindView(R.id.webView)
    ViewGroup container;
    @BindView(R.id.web_progress_bar)
    MyProgressBar progressBar;
    /**
     * Id sent for adding or removing a favourite and for the help lookup; it is -1 when the "id"
     * extra has no int value and 0 for a missing helpId value.
     */
    private int newsId;
    /**
     * Set only by modelUpdate; showShareDialog returns early while it is empty, so sharing needs a
     * server reply first.
     */
    private String url;
    private int isCollection;//是否收藏   0未收藏，1收藏
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    /**
     * Created on the first load by initWebView and reused afterwards; it stays null until then,
     * which onDestroy checks.
     */
    private WebView webView;

    @Override
    protected void initComponent() {
        // Default top bar; each branch below then sets its own title.
        setTop("",0);
        progressBar.setColor(getResources().getColor(R.color.bookstore_common_red));
        // Extras are tested in this order, so an intent carrying several keys takes the first
        // matching branch; with none of them it falls through to carouselContent, which may be
        // null.
        if(getIntent().hasExtra("id")){//资讯详情
            setTop("资讯",-100);
            newsId = getIntent().getIntExtra("id", -1);
            // Fills the shared params with the user and information ids before
            // getInformationTextURL sends them.
            params = new MRequestParams();
            params.put(dataModel().cc_userId, dataModel().user_id);
            params.put(dataModel().cc_informationId, newsId);
            getInformationTextURL();
        } else if(getIntent().hasExtra("strategy")){
            textView_label_topMiddle.setText("攻略");
            startWeb(getIntent().getStringExtra("strategy"));
        } else if (getIntent().hasExtra("arr")) {
            textView_label_topMiddle.setText("图文详情");
            // Favourite and share buttons are hidden on this path, which never sets url or newsId.
            imageView_icon_right.setVisibility(View.INVISIBLE);
            imageView_icon_secondRight.setVisibility(View.INVISIBLE);
            if (getIntent().hasExtra("arr") && getIntent().getStringArrayListExtra("arr") != null && getIntent().getStringArrayListExtra("arr").size() > 0) {
                startWeb(getIntent().getStringArrayListExtra("arr").get(10));
            }
        }else if(getIntent().hasExtra("helpId")){//帮助
            newsId = getIntent().getIntExtra("helpId", 0);
            textView_label_topMiddle.setText("帮助");
            getHelpDetailUrl();
        } else{
            KLog.d("aa", "有赞地址-->" + getIntent().getStringExtra("carouselContent"));
            textView_label_topMiddle.setText("广告");
            startWeb(getIntent().getStringExtra("carouselContent"));
        }
    }

    private void getHelpDetailUrl() {
        params = new MRequestParams();
        params.put("informationId", newsId);

        // The reply handler reads data.url and loads it; it is stored in the shared callBack field
        // before sendRequest is called.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // getJSONObject and getString throw JSONException if data or url is absent, so
                // nothing loads in that case.
                String url = data.getJSONObject("data").getString("url");
                startWeb(url);
            }
        };
        sendRequest("/app/getHelpCenterInformationURL/v1", params);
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
    protected void barButtonClicked(int buttonID) {

    }

    @Override
    public void onClick(View v) {
        // Back closes the page, second-right toggles the favourite and right opens the share
        // dialog; other ids are ignored.
        switch (v.getId()) {
            case R.id.imageView_icon_left:
                finish();
                break;
            case R.id.imageView_icon_secondRight:
                collectionNews();
                break;
            case R.id.imageView_icon_right:
                showShareDialog();
                break;
        }
    }

    @Override
    public void modelUpdate(JSONObject dataValue) throws JSONException {
        // Expects data with url and isCollection under the model's key names; a missing key throws
        // before anything loads.
        JSONObject data = dataValue.getJSONObject(dataModel().cc_data);
        url = data.getString(dataModel().cc_url);
        isCollection = data.getInt(dataModel().cc_isCollection);
        startWeb(url);
        // Only the filled icon is set here; for 0 the layout's default icon stays.
        if (isCollection == 1) {
            imageView_icon_secondRight.setImageResource(R.mipmap.icon_shoucang_xuanzhong);
        }
    }

    /**
     * Every call re-enables JavaScript and installs a fresh MyChromeClient, so a second load
     * replaces the previous chrome client; the WebViewClient is set once, in initWebView.
     */
    private void startWeb(String url) {
        if (webView == null) {
            initWebView();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new MyChromeClient());
        webView.loadUrl(url);
    }

    private void initWebView() {
        // Built with the application context and added to fill the container bound to
        // R.id.webView.
        webView = new WebView(getApplicationContext());
        webView.setWebViewClient(webViewClient);
        container.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Removes any JavaScript bridges registered under these names so page scripts cannot call
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Handles every in-page navigation: the listed external schemes go to an ACTION_VIEW intent,
     * and everything else loads in this same WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView handle a null URL itself.
            if (url == null) return false;
            try {
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://") || url.startsWith("tel://") || url.startsWith("dianping://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If parsing or starting the intent throws, for example when no app handles the
                // scheme, the URL is consumed and is neither opened nor loaded.
                return true;
            }
            // Loading here and returning true keeps ordinary links inside this WebView.
            view.loadUrl(url);
            return true;
        }
    };

    //进度条
    private class MyChromeClient extends WebChromeClient {
        //获得网页的加载进度并显示
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; below that it is shown again if hidden, and its size follows
            // the percentage.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                // Screen width scaled by progress: on a 1080-pixel-wide screen, 40 gives 1080 /
                // 100 * 40 = 432.
                progressBar.setHeight((int) (App.getWidth() / 100f * newProgress));
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private void startWebFromString(String content) {
        if (webView == null) {
            initWebView();
        }
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        webView.getSettings().setJavaScriptEnabled(true); // 可用JS
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        scaleSreen();
    }

    private void scaleSreen() {
        //如果为分辨率为240
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
    }


    /**
     * Toggles the favourite on the server, adding when isCollection is 0 and deleting otherwise;
     * the flag and icon flip only when a successful reply reaches pullData.
     */
    private void collectionNews() {
        // Does nothing when isNeedLogin() reports true.
        if (isNeedLogin()) {
            return;
        }
        params = new MRequestParams();
        params.put("userId", DataModel.getInstance().user_id);
        params.put("type", 2);
        params.put("collectionId", newsId);

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + (isCollection == 0 ? "/app/addOneCollection/v1" : "/app/delOneCollection/v1"), params, new JsonCallBack(this) {

            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // The flag is read when the reply arrives, so it still holds the value that chose
                // the endpoint.
                int resource;
                if (isCollection == 1) {
                    resource = R.mipmap.icon_shoucang_zhengchang;
                    isCollection = 0;
                } else {
                    resource = R.mipmap.icon_shoucang_xuanzhong;
                    isCollection = 1;
                }
                imageView_icon_secondRight.setImageResource(resource);
                AndroidUtil.toast(data.getString("requestTip"));
            }
        });
    }


    /**
     * Shown while a share thumbnail downloads; created once and reused.
     */
    private MyProgressDialog myProgressDialog;

    /**
     * Builds the dialog and the ShareHelper once each and reuses them; title, summary and image
     * come from intent extras, and the link is url at first use.
     */
    private void showShareDialog() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button closes the dialog first; share_qq shares at once, and the other
                    // buttons go through getShareImage, which needs a bitmap.
                    shareDialog.dismiss();
                    if (v.getId() != R.id.share_qq) {
                        getShareImage(v.getId());
                    } else {
                        shareHelper.shareToQQ();
                    }
                }
            });
        }
        shareDialog.show();
        // The helper is created after show(), which works because the listener only uses it when a
        // button is tapped later.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
            shareHelper.setTititle(getIntent().getStringExtra("title"));
            shareHelper.setSummary(getIntent().getStringExtra("summary"));
            shareHelper.setImageUrl(getIntent().getStringExtra("imgUrl"));
            shareHelper.setTagUrl(url);
        }
    }

    /**
     * Works in two passes: with no bitmap cached it downloads the image at 100x100, stores it and
     * calls itself again, and the second pass dispatches by button id.
     */
    private void getShareImage(final int id) {
        if (shareHelper.getModel().getBitmap() == null) {
            if (myProgressDialog == null) {
                myProgressDialog = new MyProgressDialog(this);
            }
            myProgressDialog.setMsg(R.string.get_image).show();
            Glide.with(this).load(shareHelper.getModel().getImgUrl()).asBitmap().override(100, 100).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    myProgressDialog.dismiss();
                    // A null result closes the progress dialog and shares nothing.
                    if (resource == null) {
                        return;
                    }
                    shareHelper.setBitmap(resource);
                    getShareImage(id);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    myProgressDialog.dismiss();
                }
            });
            return;
        }
        // Only the two share ids are handled here; any other id does nothing.
        switch (id) {
            case R.id.share_pengyouquan:
                shareHelper.shareToWXTimeline();
                break;
            case R.id.share_weixin:
                shareHelper.shareToWXFriend();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches children and destroys the WebView before super.onDestroy(); skipped when no
        // page was ever loaded.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
