/*
 * Binds the eight views of one borrow-record row onto the adapter's ViewHolder fields by id.
 * Utils.findRequiredViewAsType fails when a view is missing or has another type. unbind sets every
 * field to null again.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class BorrowRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BorrowRecordListAdapter.ViewHolder target;

  public BorrowRecordListAdapter$ViewHolder_ViewBinding(BorrowRecordListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The ids do not follow the field names. A layout change must keep each id on the view that
    // fills its field: the cover image, name, author, order status, order id, create time, back
    // time and the remark button.
    target.bookSurface = Utils.findRequiredViewAsType(source, R.id.imageView87, "field 'bookSurface'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.textView224, "field 'bookName'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.textView225, "field 'bookAuthor'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.textView230, "field 'orderStatus'", TextView.class);
    target.orderId = Utils.findRequiredViewAsType(source, R.id.textView229, "field 'orderId'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.textView228, "field 'createTime'", TextView.class);
    target.backTime = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'backTime'", TextView.class);
    target.buttonGotoRemark = Utils.findRequiredViewAsType(source, R.id.button, "field 'buttonGotoRemark'", Button.class);
  }

  @Override
  public void unbind() {
    BorrowRecordListAdapter.ViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw rather than quietly
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookSurface = null;
    target.bookName = null;
    target.bookAuthor = null;
    target.orderStatus = null;
    target.orderId = null;
    target.createTime = null;
    target.backTime = null;
    target.buttonGotoRemark = null;
  }
}
