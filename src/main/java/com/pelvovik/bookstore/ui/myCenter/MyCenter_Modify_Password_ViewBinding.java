/*
 * Looks up the password screen's six views under one root view, stores them in the activity's
 * fields, and releases them on unbind so the activity no longer holds them.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Modify_Password_ViewBinding implements Unbinder {
  private MyCenter_Modify_Password target;

  public MyCenter_Modify_Password_ViewBinding(MyCenter_Modify_Password target) {
    // Uses the window decor view as root, so the layout must already be attached when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Modify_Password_ViewBinding(MyCenter_Modify_Password target,
      View source) {
    this.target = target;

    // Every field is required: a missing id or a view of another type throws at bind time, and the
    // quoted field name appears in that error.
    target.editText_modify_phone = Utils.findRequiredViewAsType(source, R.id.editText_modify_phone, "field 'editText_modify_phone'", EditText.class);
    target.editText_modify_checkCode = Utils.findRequiredViewAsType(source, R.id.editText_modify_checkCode, "field 'editText_modify_checkCode'", EditText.class);
    target.button_modify_getCode = Utils.findRequiredViewAsType(source, R.id.button_modify_getCode, "field 'button_modify_getCode'", Button.class);
    target.editText_modify_newPassword = Utils.findRequiredViewAsType(source, R.id.editText_modify_newPassword, "field 'editText_modify_newPassword'", EditText.class);
    target.button_modifyPassword = Utils.findRequiredViewAsType(source, R.id.button_modifyPassword, "field 'button_modifyPassword'", Button.class);
    target.editText_modify_confirmPassword = Utils.findRequiredViewAsType(source, R.id.editText_modify_confirmPassword, "field 'editText_modify_confirmPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    MyCenter_Modify_Password target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails the null check above.
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object lives on.
    target.editText_modify_phone = null;
    target.editText_modify_checkCode = null;
    target.button_modify_getCode = null;
    target.editText_modify_newPassword = null;
    target.button_modifyPassword = null;
    target.editText_modify_confirmPassword = null;
  }
}
