/*
 * Connects the eight view fields of HomeIndexFragment to the inflated layout and later clears
 * them. The constructor looks up each id in source and casts it to the field's type, and unbind
 * sets the same fields back to null.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.BannerView;
import com.pelvovik.bookstore.ui.customComponent.RollingView;

public class HomeIndexFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeIndexFragment target;

  public HomeIndexFragment_ViewBinding(HomeIndexFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, quoting the
    // field description in its message.
    target.linearLayout_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.linearLayout_InHomeIndex, "field 'linearLayout_InHomeIndex'", LinearLayout.class);
    target.rollingView_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.rollingView_InHomeIndex, "field 'rollingView_InHomeIndex'", RollingView.class);
    target.bannerView_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.bannerView_InHomeIndex, "field 'bannerView_InHomeIndex'", BannerView.class);
    target.imageView_advertisement_0 = Utils.findRequiredViewAsType(source, R.id.imageView_advertisement_0, "field 'imageView_advertisement_0'", ImageView.class);
    target.imageView_advertisement_1 = Utils.findRequiredViewAsType(source, R.id.imageView_advertisement_1, "field 'imageView_advertisement_1'", ImageView.class);
    target.linearLayout_rollingViewContent_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.linearLayout_rollingViewContent_InHomeIndex, "field 'linearLayout_rollingViewContent_InHomeIndex'", LinearLayout.class);
    target.linearLayout_bookItemContent_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.linearLayout_bookItemContent_InHomeIndex, "field 'linearLayout_bookItemContent_InHomeIndex'", LinearLayout.class);
    target.linearLayout_advertisement_InHomeIndex = Utils.findRequiredViewAsType(source, R.id.linearLayout_advertisement_InHomeIndex, "field 'linearLayout_advertisement_InHomeIndex'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeIndexFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the fragment's references to views of the discarded layout.
    target.linearLayout_InHomeIndex = null;
    target.rollingView_InHomeIndex = null;
    target.bannerView_InHomeIndex = null;
    target.imageView_advertisement_0 = null;
    target.imageView_advertisement_1 = null;
    target.linearLayout_rollingViewContent_InHomeIndex = null;
    target.linearLayout_bookItemContent_InHomeIndex = null;
    target.linearLayout_advertisement_InHomeIndex = null;
  }
}
