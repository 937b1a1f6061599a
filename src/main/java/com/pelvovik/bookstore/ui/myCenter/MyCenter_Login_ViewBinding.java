/*
 * Fills the view fields of a MyCenter_Login from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, the two-argument one any given root.
 * unbind then nulls every field so the activity no longer holds the views; it may be called once
 * per binding.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Login_ViewBinding implements Unbinder {
  private MyCenter_Login target;

  public MyCenter_Login_ViewBinding(MyCenter_Login target) {
    // Uses the whole window as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Login_ViewBinding(MyCenter_Login target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or its view has another type. A layout
    // that drops or changes one of these ids therefore fails here, not later on a null field; the
    // quoted text names the field in that error.
    target.editText_login_phone = Utils.findRequiredViewAsType(source, R.id.editText_login_phone, "field 'editText_login_phone'", EditText.class);
    target.editText_login_password = Utils.findRequiredViewAsType(source, R.id.editText_login_password, "field 'editText_login_password'", EditText.class);
    target.button_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'button_login'", Button.class);
    target.textView_login_register = Utils.findRequiredViewAsType(source, R.id.textView_login_register, "field 'textView_login_register'", TextView.class);
    target.textView_login_forget = Utils.findRequiredViewAsType(source, R.id.textView_login_forget, "field 'textView_login_forget'", TextView.class);
    target.button_login_qq = Utils.findRequiredViewAsType(source, R.id.button_login_qq, "field 'button_login_qq'", Button.class);
    target.button_login_weixin = Utils.findRequiredViewAsType(source, R.id.button_login_weixin, "field 'button_login_weixin'", Button.class);
    target.button_login_weibo = Utils.findRequiredViewAsType(source, R.id.button_login_weibo, "field 'button_login_weibo'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_Login target = this.target;
    // A second call throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself stops referring to the activity.
    this.target = null;

    target.editText_login_phone = null;
    target.editText_login_password = null;
    target.button_login = null;
    target.textView_login_register = null;
    target.textView_login_forget = null;
    target.button_login_qq = null;
    target.button_login_weixin = null;
    target.button_login_weibo = null;
  }
}
