package com.eschao.android.widget.elasticlistview;

import android.widget.TextView;

/**
 * Replacement for android-ElasticListView's LoadFooter (not served by any registry here): the
 * footer row of an ElasticListView, showing the state of loading more.
 */
public class LoadFooter {
    /**
     * How a load starts. The list offers RELEASE_TO_LOAD: pulled up past the footer and released.
     */
    public enum LoadAction {
        RELEASE_TO_LOAD
    }

    static final String PULL = "上拉加载更多";
    static final String RELEASE = "松开加载更多";
    static final String LOADING = "正在加载…";

    final TextView view;
    private LoadAction loadAction = LoadAction.RELEASE_TO_LOAD;

    LoadFooter(TextView view) {
        this.view = view;
        view.setText(PULL);
    }

    public void setLoadAction(LoadAction loadAction) {
        // The stored action is never read; the list loads only on pull and release, whatever is
        // set.
        this.loadAction = loadAction;
    }
}
