/*
 * Fills the four view fields of a MyCenter_Verify (two EditText inputs and two buttons) with views
 * found by resource id, and sets them back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, while the two-argument one searches whatever root
 * view it is given. Each lookup throws, naming the field, if the view is absent or of another
 * type.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Verify_ViewBinding implements Unbinder {
  private MyCenter_Verify target;

  public MyCenter_Verify_ViewBinding(MyCenter_Verify target) {
    // Delegates with the decor view, so the activity's layout must already be set or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Verify_ViewBinding(MyCenter_Verify target, View source) {
    this.target = target;

    target.editText_phone_InVerify = Utils.findRequiredViewAsType(source, R.id.editText_phone_InVerify, "field 'editText_phone_InVerify'", EditText.class);
    target.editText_verificationCode_InVerify = Utils.findRequiredViewAsType(source, R.id.editText_verificationCode_InVerify, "field 'editText_verificationCode_InVerify'", EditText.class);
    target.button_checkCode_InVerify = Utils.findRequiredViewAsType(source, R.id.button_checkCode_InVerify, "field 'button_checkCode_InVerify'", Button.class);
    target.button_nextStep_InVerify = Utils.findRequiredViewAsType(source, R.id.button_nextStep_InVerify, "field 'button_nextStep_InVerify'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_Verify target = this.target;
    // A second unbind throws here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_phone_InVerify = null;
    target.editText_verificationCode_InVerify = null;
    target.button_checkCode_InVerify = null;
    target.button_nextStep_InVerify = null;
  }
}
