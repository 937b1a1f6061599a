/*
 * Generated view binding for MyCenter_Bind: it fills the screen's two EditTexts and two Buttons
 * from a root view and nulls them in unbind, which may run only once.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Bind_ViewBinding implements Unbinder {
  private MyCenter_Bind target;

  /**
   * This constructor uses the activity window's decor view as the root, so the content must
   * already be set.
   */
  public MyCenter_Bind_ViewBinding(MyCenter_Bind target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Bind_ViewBinding(MyCenter_Bind target, View source) {
    this.target = target;

    // Each lookup is required and fails with the field name in the message if the id is absent or
    // has the wrong type.
    target.editText_bindPhone_0 = Utils.findRequiredViewAsType(source, R.id.editText_bindPhone_0, "field 'editText_bindPhone_0'", EditText.class);
    target.editText_bindPhone_1 = Utils.findRequiredViewAsType(source, R.id.editText_bindPhone_1, "field 'editText_bindPhone_1'", EditText.class);
    target.button_bindPhone_getCode = Utils.findRequiredViewAsType(source, R.id.button_bindPhone_getCode, "field 'button_bindPhone_getCode'", Button.class);
    target.button_bindPhone_confirmBind = Utils.findRequiredViewAsType(source, R.id.button_bindPhone_confirmBind, "field 'button_bindPhone_confirmBind'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_Bind target = this.target;
    // A repeat call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_bindPhone_0 = null;
    target.editText_bindPhone_1 = null;
    target.button_bindPhone_getCode = null;
    target.button_bindPhone_confirmBind = null;
  }
}
