/*
 * Binds the five Book_Detail view fields from a layout root, by default the activity's decor view,
 * and clears them again on unbind.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.slideViewPager.DragLayout;

public class Book_Detail_ViewBinding implements Unbinder {
    private Book_Detail target;

    /**
     * Uses the window's decor view as the root, so setContentView must have run first.
     */
    public Book_Detail_ViewBinding(Book_Detail target) {
        this(target, target.getWindow().getDecorView());
    }

    public Book_Detail_ViewBinding(Book_Detail target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or, for the typed ones, has the
        // wrong view class.
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", DragLayout.class);
        target.frameLayout_bookDetail_0 = Utils.findRequiredViewAsType(source, R.id.frameLayout_bookDetail_0, "field 'frameLayout_bookDetail_0'", FrameLayout.class);
        target.frameLayout_bookDetail_1 = Utils.findRequiredViewAsType(source, R.id.frameLayout_bookDetail_1, "field 'frameLayout_bookDetail_1'", FrameLayout.class);
        target.circleLabel_borrowCar = Utils.findRequiredView(source, R.id.circleLabel_borrowCar, "field 'circleLabel_borrowCar'");
        target.circleLabel_up = Utils.findRequiredView(source, R.id.circleLabel_up, "field 'circleLabel_up'");
    }

    @Override
    public void unbind() {
        Book_Detail target = this.target;
        // unbind works once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dragLayout = null;
        target.frameLayout_bookDetail_0 = null;
        target.frameLayout_bookDetail_1 = null;
        target.circleLabel_borrowCar = null;
        target.circleLabel_up = null;
    }
}
