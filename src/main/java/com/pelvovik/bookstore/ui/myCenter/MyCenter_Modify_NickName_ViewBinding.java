/*
 * Looks up the nickname screen's three views under a root view, stores them in the activity's
 * fields, and clears them again on unbind.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Modify_NickName_ViewBinding implements Unbinder {
  private MyCenter_Modify_NickName target;

  public MyCenter_Modify_NickName_ViewBinding(MyCenter_Modify_NickName target) {
    // Without an explicit root, the activity window's decor view is searched, so this must run
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Modify_NickName_ViewBinding(MyCenter_Modify_NickName target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // text names the field in that error.
    target.editText_modifyNickName = Utils.findRequiredViewAsType(source, R.id.editText_modifyNickName, "field 'editText_modifyNickName'", EditText.class);
    target.imageView_clearNickName = Utils.findRequiredViewAsType(source, R.id.imageView_clearNickName, "field 'imageView_clearNickName'", ImageView.class);
    target.button_saveNickName = Utils.findRequiredViewAsType(source, R.id.button_saveNickName, "field 'button_saveNickName'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_Modify_NickName target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_modifyNickName = null;
    target.imageView_clearNickName = null;
    target.button_saveNickName = null;
  }
}
