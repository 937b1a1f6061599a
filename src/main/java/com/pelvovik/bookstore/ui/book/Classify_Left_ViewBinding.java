/*
 * Binds and releases Classify_Left's content container. The constructor finds it by id in the
 * given inflated view, casts it, and fails if it is absent. unbind clears the field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Classify_Left_ViewBinding implements Unbinder {
  private Classify_Left target;

  public Classify_Left_ViewBinding(Classify_Left target, View source) {
    this.target = target;

    target.linearLayout_classifyLeft_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_classifyLeft_content, "field 'linearLayout_classifyLeft_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Classify_Left target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_classifyLeft_content = null;
  }
}
