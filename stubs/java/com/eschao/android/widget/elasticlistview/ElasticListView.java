package com.eschao.android.widget.elasticlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Replacement for ElasticListView (android-ElasticListView, not served by any registry here):
 * a ListView whose row 0 is an update header. Pulling the list down from its top past the header
 * and releasing it (or requestUpdate) calls OnUpdateListener.onUpdate, and the header shows
 * "updating" until notifyUpdated. With the load footer enabled, pulling the list up at its end and
 * releasing it calls OnLoadListener.onLoad, and the footer shows "loading" until notifyLoaded.
 */
public class ElasticListView extends ListView {
    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "松开刷新";
    private static final String UPDATING = "正在刷新…";

    private final TextView updateHeader;
    private final LoadFooter loadFooter;
    private final int pullDistance;
    private OnUpdateListener onUpdateListener;
    private OnLoadListener onLoadListener;
    private boolean updating;
    private boolean loading;
    private boolean footerEnabled;
    private float downY;

    public ElasticListView(Context context) {
        this(context, null);
    }

    public ElasticListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public ElasticListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullDistance = (int) (48 * getResources().getDisplayMetrics().density);
        updateHeader = row(context);
        addHeaderView(updateHeader, null, false);
        setHeaderHeight(0);
        loadFooter = new LoadFooter(row(context));
    }

    private static TextView row(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMinHeight((int) (40 * context.getResources().getDisplayMetrics().density));
        return view;
    }

    private void setHeaderHeight(int height) {
        updateHeader.setText(updating ? UPDATING : height >= pullDistance ? RELEASE : PULL);
        updateHeader.setMinHeight(0);
        updateHeader.getLayoutParams().height = height;
        updateHeader.requestLayout();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        onUpdateListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * Adds or removes the load footer row.
     */
    public ElasticListView enableLoadFooter(boolean enable) {
        if (enable && !footerEnabled) {
            addFooterView(loadFooter.view, null, false);
        } else if (!enable && footerEnabled) {
            removeFooterView(loadFooter.view);
        }
        footerEnabled = enable;
        return this;
    }

    public LoadFooter getLoadFooter() {
        return loadFooter;
    }

    /**
     * Shows the header as updating and calls onUpdate, unless an update is already running.
     */
    public void requestUpdate() {
        if (updating) return;
        updating = true;
        setHeaderHeight(pullDistance);
        if (onUpdateListener != null) onUpdateListener.onUpdate();
    }

    public void notifyUpdated() {
        updating = false;
        setHeaderHeight(0);
    }

    private void requestLoad() {
        if (loading) return;
        loading = true;
        loadFooter.view.setText(LoadFooter.LOADING);
        if (onLoadListener != null) onLoadListener.onLoad();
    }

    public void notifyLoaded() {
        loading = false;
        loadFooter.view.setText(LoadFooter.PULL);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean atEnd() {
        return getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float pulled = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!updating && pulled > 0 && atTop()) {
                    setHeaderHeight((int) pulled);
                } else if (footerEnabled && !loading && pulled < 0 && atEnd()) {
                    loadFooter.view.setText(-pulled >= pullDistance ? LoadFooter.RELEASE : LoadFooter.PULL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!updating && pulled >= pullDistance && atTop()) {
                    requestUpdate();
                } else if (!updating) {
                    setHeaderHeight(0);
                }
                if (footerEnabled && !loading && -pulled >= pullDistance && atEnd()) {
                    requestLoad();
                } else if (!loading) {
                    loadFooter.view.setText(LoadFooter.PULL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
