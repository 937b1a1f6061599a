/*
 * Connects RecordListFragment's borrowList field to the view with id renewList under the
 * fragment's root view, and unbind clears that field. ButterKnife's findRequiredViewAsType throws
 * if that view is missing or of another type, and a second unbind throws.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class RecordListFragment_ViewBinding implements Unbinder {
    private RecordListFragment target;

    public RecordListFragment_ViewBinding(RecordListFragment target, View source) {
        this.target = target;

        target.borrowList = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'borrowList'", ElasticListView.class);
    }

    @Override
    public void unbind() {
        RecordListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.borrowList = null;
    }
}
