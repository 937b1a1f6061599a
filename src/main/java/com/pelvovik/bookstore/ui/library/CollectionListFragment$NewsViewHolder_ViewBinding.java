/*
 * Connects a news row's view holder to its views: the constructor looks up five views under source
 * by id, casts each to its declared type and stores it in the holder's fields, and unbind clears
 * them again. Construction must come first, and unbind may run only once.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class CollectionListFragment$NewsViewHolder_ViewBinding implements Unbinder {
  private CollectionListFragment.NewsViewHolder target;

  public CollectionListFragment$NewsViewHolder_ViewBinding(CollectionListFragment.NewsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is absent under source or the view has another type, and the
    // quoted field name goes into that error.
    target.newsImage = Utils.findRequiredViewAsType(source, R.id.imageView_homeNews, "field 'newsImage'", ImageView.class);
    target.newsTitle = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_0, "field 'newsTitle'", TextView.class);
    target.newsSummary = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_1, "field 'newsSummary'", TextView.class);
    target.newsTime = Utils.findRequiredViewAsType(source, R.id.textView_homeNews_2, "field 'newsTime'", TextView.class);
    target.cancelCollection = Utils.findRequiredViewAsType(source, R.id.cancelCollection, "field 'cancelCollection'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionListFragment.NewsViewHolder target = this.target;
    // A second unbind finds target already nulled and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsImage = null;
    target.newsTitle = null;
    target.newsSummary = null;
    target.newsTime = null;
    target.cancelCollection = null;
  }
}
