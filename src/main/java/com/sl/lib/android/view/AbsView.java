/*
 * Wraps an inflated layout rather than being a View itself. init inflates the id from initViewID
 * without a parent, binds this object's ButterKnife fields to that root, and then calls initView,
 * so the binding is complete before initView runs. Both steps happen during construction, before
 * subclass field initializers.
 */
package com.sl.lib.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.sl.lib.android.data.JSONObject;

/**
 * 自定义view
 */

public abstract class AbsView {
    protected Context mContext;
    protected View rootView;
    protected JSONObject json;

    public AbsView(Context context) {
        init(context, json);
    }

    public AbsView(Context context, JSONObject json) {
        init(context, json);
    }

    protected abstract void initView();

    public abstract int initViewID();

    private void init(Context context, JSONObject json) {
        this.mContext = context;
        this.json = json;
        rootView = LayoutInflater.from(mContext).inflate(initViewID(), null);
        ButterKnife.bind(this, rootView);
        initView();
    }

    public View getView() {
        return rootView;
    }
}
