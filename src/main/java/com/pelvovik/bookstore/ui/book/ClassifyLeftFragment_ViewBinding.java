/*
 * Butter Knife binding for ClassifyLeftFragment: the constructor finds the required content
 * LinearLayout in the inflated view and stores it in the fragment's field. unbind nulls that field
 * and its own target reference, so calling it a second time throws IllegalStateException.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class ClassifyLeftFragment_ViewBinding implements Unbinder {
  private ClassifyLeftFragment target;

  public ClassifyLeftFragment_ViewBinding(ClassifyLeftFragment target, View source) {
    this.target = target;

    target.linearLayout_classifyLeft_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_classifyLeft_content, "field 'linearLayout_classifyLeft_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClassifyLeftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_classifyLeft_content = null;
  }
}
