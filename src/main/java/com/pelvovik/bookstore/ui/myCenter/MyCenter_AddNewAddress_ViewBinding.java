/*
 * Binds the address form's buttons and text fields to the activity's fields and clears them again
 * on unbind. The views can be looked up either from the activity's window or from a given root
 * view, and unbind nulls exactly the fields the constructor assigned.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_AddNewAddress_ViewBinding implements Unbinder {
  private MyCenter_AddNewAddress target;

  public MyCenter_AddNewAddress_ViewBinding(MyCenter_AddNewAddress target) {
    // Uses the window's decor view as the lookup root, which covers the whole activity layout,
    // including the base activity's container.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_AddNewAddress_ViewBinding(MyCenter_AddNewAddress target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a wrong view type fails at bind time and names
    // the field in the error message.
    target.button_saveNewAddress = Utils.findRequiredViewAsType(source, R.id.button_saveNewAddress, "field 'button_saveNewAddress'", Button.class);
    target.editView_userinfo_1 = Utils.findRequiredViewAsType(source, R.id.editText_userinfo_1, "field 'editView_userinfo_1'", EditText.class);
    target.editView_userinfo_2 = Utils.findRequiredViewAsType(source, R.id.editText_userinfo_2, "field 'editView_userinfo_2'", EditText.class);
    target.editView_userinfo_3 = Utils.findRequiredViewAsType(source, R.id.editText_userinfo_3, "field 'editView_userinfo_3'", EditText.class);
    target.editView_userinfo_4 = Utils.findRequiredViewAsType(source, R.id.editText_userinfo_4, "field 'editView_userinfo_4'", EditText.class);
    target.textView_userInfo_zone = Utils.findRequiredViewAsType(source, R.id.textView_userInfo_zone, "field 'textView_userInfo_zone'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCenter_AddNewAddress target = this.target;
    // Throws on a repeated unbind because this.target is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same six fields the constructor assigned, leaving the activity holding no
    // references to these views.
    target.button_saveNewAddress = null;
    target.editView_userinfo_1 = null;
    target.editView_userinfo_2 = null;
    target.editView_userinfo_3 = null;
    target.editView_userinfo_4 = null;
    target.textView_userInfo_zone = null;
  }
}
