/*
 * Binds the activity's linearLayout_selectSchool from a root view, or from the window's decor view
 * by default, and clears it again in unbind. Each binder can be unbound only once.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Library_SelectSchool_ViewBinding implements Unbinder {
    private Library_SelectSchool target;

    public Library_SelectSchool_ViewBinding(Library_SelectSchool target) {
        this(target, target.getWindow().getDecorView());
    }

    public Library_SelectSchool_ViewBinding(Library_SelectSchool target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and names the
        // field in its message.
        target.linearLayout_selectSchool = Utils.findRequiredViewAsType(source, R.id.linearLayout_selectSchool, "field 'linearLayout_selectSchool'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        Library_SelectSchool target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayout_selectSchool = null;
    }
}
