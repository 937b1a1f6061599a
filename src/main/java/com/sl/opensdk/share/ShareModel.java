/*
 * Holds the share content that the QQ, WeChat and Weibo services read. Text fields start as empty
 * strings and the app name as "sl", so unset fields reach the SDKs as empty text, not null, unless
 * a setter is given null.
 */
package com.sl.opensdk.share;

import android.graphics.Bitmap;

public class ShareModel {
    private String mTitle = "";
    private String mSummary = "";
    private String mTagUrl = "";
    private String mImgUrl = "";
    private String mAppName = "sl";
    /**
     * The only field with no default; it stays null until setBitmap is called, and toString leaves
     * it out.
     */
    private Bitmap bitmap;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    /**
     * Package-private, so only code in this package, such as the share services, reads the
     * summary, target URL and app name.
     */
    String getSummary() {
        return mSummary;
    }


    public void setSummary(String summary) {
        this.mSummary = summary;
    }

    String getTagUrl() {
        return mTagUrl;
    }

    public void setTagUrl(String url) {
        this.mTagUrl = url;
    }


    public String getImgUrl() {
        return mImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.mImgUrl = imgUrl;
    }

    String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    @Override
    public String toString() {
        return "ShareModel{" +
                "mTitle='" + mTitle + '\'' +
                ", mSummary='" + mSummary + '\'' +
                ", mTagUrl='" + mTagUrl + '\'' +
                ", mImgUrl='" + mImgUrl + '\'' +
                ", mAppName='" + mAppName + '\'' +
                '}';
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
