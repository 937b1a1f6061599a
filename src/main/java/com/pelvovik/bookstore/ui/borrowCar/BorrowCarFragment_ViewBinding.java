/*
 * Binds the four cart views of BorrowCarFragment from a root view into its fields, and sets them
 * back to null on unbind, following ButterKnife's binding pattern.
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

public class BorrowCarFragment_ViewBinding implements Unbinder {
  private BorrowCarFragment target;

  public BorrowCarFragment_ViewBinding(BorrowCarFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.imageViewCheckAll = Utils.findRequiredViewAsType(source, R.id.imageView_checkAll, "field 'imageViewCheckAll'", ImageView.class);
    target.textViewCalculate = Utils.findRequiredViewAsType(source, R.id.textView_calculate, "field 'textViewCalculate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.borrowBookList = Utils.findRequiredViewAsType(source, R.id.borrowBookList, "field 'borrowBookList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BorrowCarFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null is what makes onRefresh's null check skip view updates after
    // unbinding.
    target.imageViewCheckAll = null;
    target.textViewCalculate = null;
    target.swipeRefreshLayout = null;
    target.borrowBookList = null;
  }
}
