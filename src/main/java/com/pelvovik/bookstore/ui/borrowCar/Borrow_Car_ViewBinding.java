/*
 * Fills four view fields of a Borrow_Car (check-all image, calculate text, swipe-refresh layout
 * and book list) by looking each id up under the given source view and casting it to the field's
 * type, and sets them back to null in unbind.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Borrow_Car_ViewBinding implements Unbinder {
  private Borrow_Car target;

  public Borrow_Car_ViewBinding(Borrow_Car target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has another
    // type.
    target.imageViewCheckAll = Utils.findRequiredViewAsType(source, R.id.imageView_checkAll, "field 'imageViewCheckAll'", ImageView.class);
    target.textViewCalculate = Utils.findRequiredViewAsType(source, R.id.textView_calculate, "field 'textViewCalculate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.borrowBookList = Utils.findRequiredViewAsType(source, R.id.borrowBookList, "field 'borrowBookList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Borrow_Car target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCheckAll = null;
    target.textViewCalculate = null;
    target.swipeRefreshLayout = null;
    target.borrowBookList = null;
  }
}
