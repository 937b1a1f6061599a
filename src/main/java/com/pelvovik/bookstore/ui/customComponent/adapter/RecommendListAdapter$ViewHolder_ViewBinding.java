/*
 * Binds and clears the two view fields of a RecommendListAdapter.ViewHolder for ButterKnife. The
 * constructor finds the cover image and name text by id in the row view, and unbind sets them to
 * null. unbind works only once; a second call throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class RecommendListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendListAdapter.ViewHolder target;

  public RecommendListAdapter$ViewHolder_ViewBinding(RecommendListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type. The string names the field in that
    // error.
    target.bookImage = Utils.findRequiredViewAsType(source, R.id.imageView_recommend, "field 'bookImage'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.textView173, "field 'bookName'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookImage = null;
    target.bookName = null;
  }
}
