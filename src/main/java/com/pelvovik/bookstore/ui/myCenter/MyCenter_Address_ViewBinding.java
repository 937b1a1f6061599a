/*
 * Looks up the address screen's add-address label and address RecyclerView by id, assigns them to
 * its fields, and clears them again on unbind. The single-argument constructor searches the
 * activity's window decor view. findRequiredViewAsType throws if a view is absent or of the wrong
 * type, naming the field in its message. Calling unbind a second time throws IllegalStateException
 * because target is already null.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Address_ViewBinding implements Unbinder {
  private MyCenter_Address target;

  public MyCenter_Address_ViewBinding(MyCenter_Address target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Address_ViewBinding(MyCenter_Address target, View source) {
    this.target = target;

    target.textView_addNewAddress = Utils.findRequiredViewAsType(source, R.id.textView_addNewAddress, "field 'textView_addNewAddress'", TextView.class);
    target.recyclerView_addressList = Utils.findRequiredViewAsType(source, R.id.recyclerView_addressList, "field 'recyclerView_addressList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyCenter_Address target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_addNewAddress = null;
    target.recyclerView_addressList = null;
  }
}
