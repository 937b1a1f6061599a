/*
 * The host screen calls this from its own onResume so that the page can reload its data.
 */
package com.pelvovik.bookstore.data;

/**
 * A page that refreshes when its host screen resumes.
 */
public interface MyPage extends IPage {
    void onResume();
}
