/*
 * Finds the required LinearLayout, either in the view it is given or, with the one-argument
 * constructor, in the window's decor view, and assigns it to the screen's field. unbind clears the
 * field and throws if it is called a second time.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Home_Message_ViewBinding implements Unbinder {
  private Home_Message target;

  public Home_Message_ViewBinding(Home_Message target) {
    this(target, target.getWindow().getDecorView());
  }

  public Home_Message_ViewBinding(Home_Message target, View source) {
    this.target = target;

    target.linearLayout_homeMessage = Utils.findRequiredViewAsType(source, R.id.linearLayout_homeMessage, "field 'linearLayout_homeMessage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Home_Message target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_homeMessage = null;
  }
}
