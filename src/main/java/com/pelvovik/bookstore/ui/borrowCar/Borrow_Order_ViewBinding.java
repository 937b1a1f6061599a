/*
 * Fills the five view fields of a Borrow_Order by looking each id up under a root view and casting
 * it to the field's type, and sets them back to null in unbind; borrowBookTime is bound from
 * R.id.textView178.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Borrow_Order_ViewBinding implements Unbinder {
  private Borrow_Order target;

  public Borrow_Order_ViewBinding(Borrow_Order target) {
    // With only the activity given, its window's decor view is the root, so every id is searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public Borrow_Order_ViewBinding(Borrow_Order target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.linearLayout_InBorrowOrder = Utils.findRequiredViewAsType(source, R.id.linearLayout_InBorrowOrder, "field 'linearLayout_InBorrowOrder'", LinearLayout.class);
    target.button_borrowOrder_submitOrder = Utils.findRequiredViewAsType(source, R.id.button_borrowOrder_submitOrder, "field 'button_borrowOrder_submitOrder'", Button.class);
    target.borrowBookAddress = Utils.findRequiredViewAsType(source, R.id.borrowBookAddress, "field 'borrowBookAddress'", TextView.class);
    target.borrowBookTime = Utils.findRequiredViewAsType(source, R.id.textView178, "field 'borrowBookTime'", TextView.class);
    target.adImage = Utils.findRequiredViewAsType(source, R.id.adImage, "field 'adImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    Borrow_Order target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_InBorrowOrder = null;
    target.button_borrowOrder_submitOrder = null;
    target.borrowBookAddress = null;
    target.borrowBookTime = null;
    target.adImage = null;
  }
}
