/*
 * Fills five view fields of Library_Deposit by looking each up by id in a view tree: a sum label,
 * two buttons and two image views. It implements Unbinder so those references can be dropped
 * again.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Library_Deposit_ViewBinding implements Unbinder {
  private Library_Deposit target;

  public Library_Deposit_ViewBinding(Library_Deposit target) {
    // Uses the window's decor view as the search root, so it finds the views only once the
    // activity's content is set.
    this(target, target.getWindow().getDecorView());
  }

  public Library_Deposit_ViewBinding(Library_Deposit target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is not in the tree or the view has another class, and
    // the quoted field name goes into that error.
    target.textView_deposit_sum = Utils.findRequiredViewAsType(source, R.id.textView_deposit_sum, "field 'textView_deposit_sum'", TextView.class);
    target.button_deposit_recharge = Utils.findRequiredViewAsType(source, R.id.button_deposit_recharge, "field 'button_deposit_recharge'", Button.class);
    target.button_deposit_return = Utils.findRequiredViewAsType(source, R.id.button_deposit_return, "field 'button_deposit_return'", Button.class);
    target.imageView_libraryDeposit_ad0 = Utils.findRequiredViewAsType(source, R.id.imageView_libraryDeposit_ad0, "field 'imageView_libraryDeposit_ad0'", ImageView.class);
    target.imageView_libraryDeposit_ad1 = Utils.findRequiredViewAsType(source, R.id.imageView_libraryDeposit_ad1, "field 'imageView_libraryDeposit_ad1'", ImageView.class);
  }

  @Override
  public void unbind() {
    Library_Deposit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_deposit_sum = null;
    target.button_deposit_recharge = null;
    target.button_deposit_return = null;
    target.imageView_libraryDeposit_ad0 = null;
    target.imageView_libraryDeposit_ad1 = null;
  }
}
