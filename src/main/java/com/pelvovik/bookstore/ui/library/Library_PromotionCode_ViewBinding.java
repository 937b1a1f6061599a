/*
 * Fills Library_PromotionCode's QR image, avatar, name and class labels and two ad image views
 * from a view tree by id. It implements Unbinder to null them again after use.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.CircularImage;

public class Library_PromotionCode_ViewBinding implements Unbinder {
  private Library_PromotionCode target;

  public Library_PromotionCode_ViewBinding(Library_PromotionCode target) {
    // Searches from the window's decor view, so the activity's layout must be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public Library_PromotionCode_ViewBinding(Library_PromotionCode target, View source) {
    this.target = target;

    target.imageView_promotionCode = Utils.findRequiredViewAsType(source, R.id.imageView_promotionCode, "field 'imageView_promotionCode'", ImageView.class);
    // Field names need not match ids: avatar comes from view7 and userName from user_name. A
    // missing id or a wrong view class throws.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.view7, "field 'avatar'", CircularImage.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.className, "field 'className'", TextView.class);
    target.adImage1 = Utils.findRequiredViewAsType(source, R.id.ad1, "field 'adImage1'", ImageView.class);
    target.adImage2 = Utils.findRequiredViewAsType(source, R.id.ad2, "field 'adImage2'", ImageView.class);
  }

  @Override
  public void unbind() {
    Library_PromotionCode target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_promotionCode = null;
    target.avatar = null;
    target.userName = null;
    target.className = null;
    target.adImage1 = null;
    target.adImage2 = null;
  }
}
