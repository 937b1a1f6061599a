/*
 * Binds the nine text views of Library_OpenDoor to fields by id: seven weekday labels, a remark
 * and a kindergarten name. It implements Unbinder so the fields can be reset to null.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Library_OpenDoor_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private Library_OpenDoor target;

  public Library_OpenDoor_ViewBinding(Library_OpenDoor target) {
    // Delegates with the window's decor view as the search root, which requires the activity's
    // layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public Library_OpenDoor_ViewBinding(Library_OpenDoor target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // from source or the view is not a TextView. The assignments run in order, so a failure leaves
    // the later fields unset.
    target.textView_openDoor_0 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_0, "field 'textView_openDoor_0'", TextView.class);
    target.textView_openDoor_1 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_1, "field 'textView_openDoor_1'", TextView.class);
    target.textView_openDoor_2 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_2, "field 'textView_openDoor_2'", TextView.class);
    target.textView_openDoor_3 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_3, "field 'textView_openDoor_3'", TextView.class);
    target.textView_openDoor_4 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_4, "field 'textView_openDoor_4'", TextView.class);
    target.textView_openDoor_5 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_5, "field 'textView_openDoor_5'", TextView.class);
    target.textView_openDoor_6 = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_6, "field 'textView_openDoor_6'", TextView.class);
    target.textView_openDoor_remark = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_remark, "field 'textView_openDoor_remark'", TextView.class);
    target.textView_openDoor_kindergartenName = Utils.findRequiredViewAsType(source, R.id.textView_openDoor_kindergartenName, "field 'textView_openDoor_kindergartenName'", TextView.class);
  }

  @Override
  public void unbind() {
    Library_OpenDoor target = this.target;
    // Calling unbind a second time throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_openDoor_0 = null;
    target.textView_openDoor_1 = null;
    target.textView_openDoor_2 = null;
    target.textView_openDoor_3 = null;
    target.textView_openDoor_4 = null;
    target.textView_openDoor_5 = null;
    target.textView_openDoor_6 = null;
    target.textView_openDoor_remark = null;
    target.textView_openDoor_kindergartenName = null;
  }
}
