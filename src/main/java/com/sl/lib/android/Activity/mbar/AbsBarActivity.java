/*
 * Places a subclass's content view inside the title-bar layout's container and binds its
 * ButterKnife fields. onCreate first lets MyBarActivity look up the bar views and set mPaddingTop.
 * It then finds the container, offsets it by that padding and adds the view returned by
 * initContainerView.
 */
package com.sl.lib.android.Activity.mbar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.sl.lib.R;
import com.sl.lib.android.AndroidUtil;

/**
 * 界面三层次抽象，内容层view
 */
public abstract class AbsBarActivity extends MyBarActivity {
    public static final String TAG = AbsBarActivity.class.getSimpleName();
    private LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which sets the mPaddingTop used for the container's top
        // margin.
        bindContainerView();
    }

    /**
     * 在此layout的基础上添加ui，逻辑在此构造，会调用注解，所以使用了{@link #mContainer}的ui，请将构造逻辑置于人一个方法内
     */
    private void bindContainerView() {
        mContainer = (LinearLayout)findViewById(R.id.ios_bar_container);
        setContainerPaddingTop(mPaddingTop);
        View v = initContainerView();
        if (v != null) {
            mContainer.addView(v);
            // Binding runs only against the added view, and it is skipped when initContainerView
            // returns null.
            ButterKnife.bind(this, v);
        }
    }

    public void setContainerPaddingTop(int p) {
        // The cast requires the container's parent to be a RelativeLayout; p is in dp and is
        // converted to pixels for the top margin.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContainer.getLayoutParams();
        params.setMargins(0, AndroidUtil.dip2px(p),0 ,0);
        mContainer.setLayoutParams(params);
    }

    public LinearLayout getContainerView() {
        return mContainer;
    }

    /**
     * 为container添加view，会调用butterknife注解
     */
    protected abstract View initContainerView();
}
