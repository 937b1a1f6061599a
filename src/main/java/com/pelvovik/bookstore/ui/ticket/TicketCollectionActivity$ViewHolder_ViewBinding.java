/*
 * Binds the five views of one stadium-collection row into a TicketCollectionActivity.ViewHolder by
 * resource id, and clears them again on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class TicketCollectionActivity$ViewHolder_ViewBinding implements Unbinder {
  private TicketCollectionActivity.ViewHolder target;

  /**
   * Each lookup searches source for the id and casts the view to the field's type; a missing view
   * or a wrong type fails here with a message naming the field, so the row layout must contain all
   * five ids.
   */
  public TicketCollectionActivity$ViewHolder_ViewBinding(TicketCollectionActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.newsImage = Utils.findRequiredViewAsType(source, R.id.imageView_homeNews, "field 'newsImage'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_0, "field 'newsTitle'", TextView.class);
    target.newsSummary = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_1, "field 'newsSummary'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_2, "field 'newsTime'", TextView.class);
    target.cancelCollection = Utils.findRequiredViewAsType(source, R.id.cancelCollection, "field 'cancelCollection'", TextView.class);
  }

  @Override
  public void unbind() {
    TicketCollectionActivity.ViewHolder target = this.target;
    // The field is copied to a local and nulled before clearing, so a second unbind call throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImage = null;
    target.newsTitle = null;
    target.newsSummary = null;
    target.newsTime = null;
    target.cancelCollection = null;
  }
}
