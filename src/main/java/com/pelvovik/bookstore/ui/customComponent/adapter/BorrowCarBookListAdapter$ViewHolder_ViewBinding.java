/*
 * Connects a BorrowCarBookListAdapter.ViewHolder to the views of its row and later releases them.
 * The constructor fills the holder's seven view fields from the source view by id, and unbind sets
 * them back to null.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;

public class BorrowCarBookListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BorrowCarBookListAdapter.ViewHolder target;

  public BorrowCarBookListAdapter$ViewHolder_ViewBinding(BorrowCarBookListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name goes into
    // the error message when it does not.
    target.selectImg = Utils.findRequiredViewAsType(source, R.id.selectImg, "field 'selectImg'", ImageView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.imageView84, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.textView166, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.textView169, "field 'bookAuthor'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.view10, "field 'star'", CustomRatingBar.class);
    target.ags = Utils.findRequiredViewAsType(source, R.id.textView170, "field 'ags'", TextView.class);
    target.delImg = Utils.findRequiredViewAsType(source, R.id.imageView_deleteSelectedBook, "field 'delImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BorrowCarBookListAdapter.ViewHolder target = this.target;
    // Unbinding is allowed once: clearing target first makes a second call fail with
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectImg = null;
    target.bookImg = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.star = null;
    target.ags = null;
    target.delImg = null;
  }
}
