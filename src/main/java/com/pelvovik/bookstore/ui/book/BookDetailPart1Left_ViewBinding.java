package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.MyScrollView;

/**
 * Binds the web container, recommendation list and scroll view. A layout missing any of them, or
 * with a wrong view type, throws IllegalStateException during binding.
 */
public class BookDetailPart1Left_ViewBinding implements Unbinder {
  private BookDetailPart1Left target;

  public BookDetailPart1Left_ViewBinding(BookDetailPart1Left target, View source) {
    this.target = target;

    target.customWebView_InBookDetail = Utils.findRequiredViewAsType(source, R.id.customWebView_InBookDetail, "field 'customWebView_InBookDetail'", FrameLayout.class);
    target.recommendList = Utils.findRequiredViewAsType(source, R.id.recommendList, "field 'recommendList'", RecyclerView.class);
    target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detailScrollView, "field 'detailScrollView'", MyScrollView.class);
  }

  @Override
  public void unbind() {
    BookDetailPart1Left target = this.target;
    // Unbinding twice throws. Nulling the fields releases the views once the fragment's view is
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customWebView_InBookDetail = null;
    target.recommendList = null;
    target.detailScrollView = null;
  }
}
