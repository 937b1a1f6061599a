/*
 * Fills the sex screen's row layout and label text view from a root view, and nulls them on
 * unbind.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Modify_Sex_ViewBinding implements Unbinder {
  private MyCenter_Modify_Sex target;

  public MyCenter_Modify_Sex_ViewBinding(MyCenter_Modify_Sex target) {
    // The one-argument form searches the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Modify_Sex_ViewBinding(MyCenter_Modify_Sex target, View source) {
    this.target = target;

    // Throws if either id is absent or belongs to a view of a different type.
    target.relativeLayout_selectSex = Utils.findRequiredViewAsType(source, R.id.relativeLayout_selectSex, "field 'relativeLayout_selectSex'", RelativeLayout.class);
    target.textView_selectSex = Utils.findRequiredViewAsType(source, R.id.textView_selectSex, "field 'textView_selectSex'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCenter_Modify_Sex target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_selectSex = null;
    target.textView_selectSex = null;
  }
}
