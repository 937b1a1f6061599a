/*
 * Butter Knife binder for the return-result activity. It finds the confirm button and the deposit
 * text by id, under the window's decor view unless a root is passed, and clears both fields on
 * unbind.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Library_ReturnResult_ViewBinding implements Unbinder {
  private Library_ReturnResult target;

  public Library_ReturnResult_ViewBinding(Library_ReturnResult target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_ReturnResult_ViewBinding(Library_ReturnResult target, View source) {
    this.target = target;

    // Each lookup fails when its id is missing or the view is of another type.
    target.button_returnResult_confirm = Utils.findRequiredViewAsType(source, R.id.button_returnResult_confirm, "field 'button_returnResult_confirm'", Button.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
  }

  @Override
  public void unbind() {
    Library_ReturnResult target = this.target;
    // A second unbind throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_returnResult_confirm = null;
    target.deposit = null;
  }
}
