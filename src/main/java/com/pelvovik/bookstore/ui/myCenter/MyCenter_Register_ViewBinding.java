/*
 * Connects the registration screen's phone and code inputs and its two buttons to the activity's
 * fields, and detaches them on unbind.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Register_ViewBinding implements Unbinder {
  private MyCenter_Register target;

  public MyCenter_Register_ViewBinding(MyCenter_Register target) {
    // Defaults the search root to the activity window's decor view, which holds the content set
    // earlier.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Register_ViewBinding(MyCenter_Register target, View source) {
    this.target = target;

    // Each view is required: a missing id or a wrong type throws when binding, and the error names
    // the quoted field.
    target.mycenter_register_phone = Utils.findRequiredViewAsType(source, R.id.mycenter_register_phone, "field 'mycenter_register_phone'", EditText.class);
    target.mycenter_register_code = Utils.findRequiredViewAsType(source, R.id.mycenter_register_code, "field 'mycenter_register_code'", EditText.class);
    target.mycenter_register_code_btn = Utils.findRequiredViewAsType(source, R.id.mycenter_register_code_btn, "field 'mycenter_register_code_btn'", Button.class);
    target.mycenter_register_confirm = Utils.findRequiredViewAsType(source, R.id.mycenter_register_confirm, "field 'mycenter_register_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_Register target = this.target;
    // Throws on a second unbind; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so click handling must not run past unbind.
    target.mycenter_register_phone = null;
    target.mycenter_register_code = null;
    target.mycenter_register_code_btn = null;
    target.mycenter_register_confirm = null;
  }
}
