/*
 * Gives one place to share a single ShareModel to QQ, Qzone, WeChat or Weibo. Setters fill the
 * held model, then a shareTo method passes it to the matching service built in the constructor.
 * Share calls belong before onDestroy, which clears the activity that the QQ and Weibo paths use.
 */
package com.sl.opensdk.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sl.lib.android.AndroidUtil;
import com.sl.opensdk.R;

public class ShareHelper {
    private QQShareService qqShareService;
    private WXShareService wxShareService;
    private WBShareService wbShareService;
    private Activity mContext;
    protected ShareModel model;

    public ShareHelper(Activity context) {
        this.mContext = context;
        qqShareService = new QQShareService();
        wxShareService = new WXShareService();
        // Only the Weibo service takes the activity at construction, because it registers with
        // Weibo and checks install state there.
        wbShareService = new WBShareService(context);
        model = new ShareModel();
    }

    public void setModel(ShareModel model) {
        // A null model is ignored and the current one kept. Otherwise the model's app name is
        // overwritten with R.string.app_name.
        if (model == null) return;
        model.setAppName(AndroidUtil.getString(R.string.app_name));
        this.model = model;
    }

    public ShareModel getModel() {
        return model;
    }


    public void setBitmap(Bitmap bitmap){
        model.setBitmap(bitmap);
    }

    public void setTititle(String title) {
        model.setTitle(title);
    }


    public void setSummary(String text) {
        model.setSummary(text);
    }

    public void setImageUrl(String url) {
        model.setImgUrl(url);
    }

    public void setTagUrl(String url) {
        model.setTagUrl(url);
    }

    /**
     * 分享到qq
     */
    public void shareToQQ() {
        qqShareService.share(mContext, model, QQShareService.TYPE_QQ);
    }

    /**
     * 分享到qzon
     */
    public void shareToQZone() {
        qqShareService.share(mContext, model, QQShareService.TYPE_QZONE);
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWXTimeline() {
        wxShareService.share(model, WXShareService.TYPE_TIMELINE);
    }

    /**
     * 分享到微信好友
     */
    public void shareToWXFriend() {
        wxShareService.share(model, WXShareService.TYPE_FRIEND);

    }

    public void shareToWB() {
        wbShareService.share(mContext,model);
    }

    public void onDestroy() {
        // Dropping the bitmap and activity references lets them be collected even while this
        // helper is still referenced.
        if (model != null) model.setBitmap(null);
        mContext = null;
    }
}
