/*
 * Looks up the three widgets of MyCenter_SecondRegister by id, stores them in the activity's
 * fields, and clears them again on unbind.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_SecondRegister_ViewBinding implements Unbinder {
  private MyCenter_SecondRegister target;

  public MyCenter_SecondRegister_ViewBinding(MyCenter_SecondRegister target) {
    // With no explicit root, lookup starts from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_SecondRegister_ViewBinding(MyCenter_SecondRegister target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here rather than later.
    target.editText_secondRegister_setPassword = Utils.findRequiredViewAsType(source, R.id.editText_secondRegister_setPassword, "field 'editText_secondRegister_setPassword'", EditText.class);
    target.editText_secondRegister_confirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_secondRegister_confirmPassword, "field 'editText_secondRegister_confirmPassword'", EditText.class);
    target.button_secondRegister_register = Utils.findRequiredViewAsType(source, R.id.button_secondRegister_register, "field 'button_secondRegister_register'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_SecondRegister target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_secondRegister_setPassword = null;
    target.editText_secondRegister_confirmPassword = null;
    target.button_secondRegister_register = null;
  }
}
