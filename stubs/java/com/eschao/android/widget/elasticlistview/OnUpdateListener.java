package com.eschao.android.widget.elasticlistview;

/**
 * Replacement for android-ElasticListView's OnUpdateListener (not served by any registry here):
 * called when the list is pulled down to update, or requestUpdate runs.
 */
public interface OnUpdateListener {
    void onUpdate();
}
