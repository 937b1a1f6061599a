package com.eschao.android.widget.elasticlistview;

/**
 * Replacement for android-ElasticListView's OnLoadListener (not served by any registry here):
 * called when the list is pulled up past its load footer to load more.
 */
public interface OnLoadListener {
    void onLoad();
}
