/*
 * Binds HelpFragment's helpList to the RecyclerView with id helpList in the given root view, and
 * clears it again on unbind. A second unbind call throws IllegalStateException, because the target
 * reference is already null.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class HelpFragment_ViewBinding implements Unbinder {
    private HelpFragment target;

    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        target.helpList = Utils.findRequiredViewAsType(source, R.id.helpList, "field 'helpList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helpList = null;
    }
}
