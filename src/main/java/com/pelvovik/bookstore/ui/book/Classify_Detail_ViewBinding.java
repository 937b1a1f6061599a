/*
 * Binds and releases the list view field of Classify_Detail. findRequiredViewAsType looks the view
 * up by id in the source view, casts it, and fails if it is missing. The one-argument constructor
 * uses the activity's window decor view as the source. unbind clears both the field and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class Classify_Detail_ViewBinding implements Unbinder {
  private Classify_Detail target;

  public Classify_Detail_ViewBinding(Classify_Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  public Classify_Detail_ViewBinding(Classify_Detail target, View source) {
    this.target = target;

    target.elasticListView_classifyDetail = Utils.findRequiredViewAsType(source, R.id.elasticListView_classifyDetail, "field 'elasticListView_classifyDetail'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    Classify_Detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elasticListView_classifyDetail = null;
  }
}
