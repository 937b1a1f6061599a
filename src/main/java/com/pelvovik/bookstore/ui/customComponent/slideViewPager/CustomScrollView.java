/*
 * A ScrollView whose isAtTop reports a zero scroll offset. DragLayout searches its first page for
 * a shown instance of this class to test whether that page can still scroll down.
 */
package com.pelvovik.bookstore.ui.customComponent.slideViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroller of DragLayout's first page (DragLayout turns the page when it can't scroll further
 * down); it tells whether it is at its top.
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        return getScrollY() == 0;
    }
}
