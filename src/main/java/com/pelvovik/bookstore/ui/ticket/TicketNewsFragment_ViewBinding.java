/*
 * Finds the fragment's elastic list view inside the given root view and stores it in
 * elasticListView_homeNews. unbind nulls that field and throws IllegalStateException if the
 * binding was already cleared.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class TicketNewsFragment_ViewBinding implements Unbinder {
  private TicketNewsFragment target;

  public TicketNewsFragment_ViewBinding(TicketNewsFragment target, View source) {
    this.target = target;

    target.elasticListView_homeNews = Utils.findRequiredViewAsType(source, R.id.elasticListView_filterBook, "field 'elasticListView_homeNews'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    TicketNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_homeNews = null;
  }
}
