/*
 * Binds and clears the eight view fields of this package's ViewHolder for ButterKnife. The
 * constructor finds each field by its id in the row view and keeps the holder as target. unbind
 * drops target first and then nulls every field, so the holder no longer references the views. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. A layout missing any of
    // these ids therefore fails at bind time instead of leaving a null field.
    target.orderId = Utils.findRequiredViewAsType(source, R.id.orderId, "field 'orderId'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
    target.bookSurface = Utils.findRequiredViewAsType(source, R.id.bookSurface, "field 'bookSurface'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.bookAuthor, "field 'bookAuthor'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'createTime'", TextView.class);
    target.backTime = Utils.findRequiredViewAsType(source, R.id.backTime, "field 'backTime'", TextView.class);
    target.buttonGotoRemark = Utils.findRequiredViewAsType(source, R.id.button_gotoRemark, "field 'buttonGotoRemark'", Button.class);
  }

  @Override
  public void unbind() {
    ViewHolder target = this.target;
    // This check lets unbind run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderId = null;
    target.orderStatus = null;
    target.bookSurface = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.createTime = null;
    target.backTime = null;
    target.buttonGotoRemark = null;
  }
}
