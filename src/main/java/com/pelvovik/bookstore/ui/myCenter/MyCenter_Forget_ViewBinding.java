/*
 * Looks up six views of a MyCenter_Forget activity by id and stores them in its fields, then
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * search root and passes it to the two-argument constructor, which does the lookups. Each lookup
 * throws if the id is missing or the view has a different type. unbind may run only once, because
 * it drops the stored target and throws on a second call.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Forget_ViewBinding implements Unbinder {
  private MyCenter_Forget target;

  /**
   * Searches the whole window, so the activity's content view must already be set when this runs,
   * or every required lookup fails.
   */
  public MyCenter_Forget_ViewBinding(MyCenter_Forget target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Forget_ViewBinding(MyCenter_Forget target, View source) {
    this.target = target;

    // The quoted string only names the field in the error thrown on a failed lookup. Field names
    // such as mycenter_register_phone differ from their ids, so edits must keep both the id and
    // the field in step.
    target.mycenter_register_phone = Utils.findRequiredViewAsType(source, R.id.editText__fixPassword_phone, "field 'mycenter_register_phone'", EditText.class);
    target.mycenter_register_code = Utils.findRequiredViewAsType(source, R.id.editText__fixPassword_code, "field 'mycenter_register_code'", EditText.class);
    target.button_getCode = Utils.findRequiredViewAsType(source, R.id.button_getCode, "field 'button_getCode'", Button.class);
    target.button_fixPassword_ok = Utils.findRequiredViewAsType(source, R.id.button_fixPassword_ok, "field 'button_fixPassword_ok'", Button.class);
    target.editText_fixPassword_newPassword = Utils.findRequiredViewAsType(source, R.id.editText_fixPassword_newPassword, "field 'editText_fixPassword_newPassword'", EditText.class);
    target.editText__fixPassword_confirmPassword = Utils.findRequiredViewAsType(source, R.id.editText__fixPassword_confirmPassword, "field 'editText__fixPassword_confirmPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // repeated unbind therefore meets null and throws instead of clearing twice.
    MyCenter_Forget target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mycenter_register_phone = null;
    target.mycenter_register_code = null;
    target.button_getCode = null;
    target.button_fixPassword_ok = null;
    target.editText_fixPassword_newPassword = null;
    target.editText__fixPassword_confirmPassword = null;
  }
}
