/*
 * Binds each view field of a BookDetail_Part_0 to the view with the matching ID under a source
 * view, and clears those fields again on unbind. The constructor does every lookup at once, so the
 * target's fields are usable as soon as it returns. The only state is the target reference, which
 * also acts as a flag: unbind nulls it, so a second unbind throws instead of clearing twice.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.slideViewPager.CustomScrollView;

public class BookDetail_Part_0_ViewBinding implements Unbinder {
  /**
   * Target whose fields are filled; it is null once unbind has run, which is what the check in
   * unbind tests.
   */
  private BookDetail_Part_0 target;

  /**
   * Each findRequiredViewAsType call searches source's hierarchy for the ID and casts the view to
   * the given class. If a view is missing or has another type, construction stops with an
   * exception whose message uses the quoted field description. So the inflated layout must contain
   * all twenty IDs below with compatible view types.
   */
  public BookDetail_Part_0_ViewBinding(BookDetail_Part_0 target, View source) {
    this.target = target;

    target.relativeLayout_bookInfo_InBookDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayout_bookInfo_InBookDetail, "field 'relativeLayout_bookInfo_InBookDetail'", RelativeLayout.class);
    target.linearLayout_strategy_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_strategy_InBookDetail, "field 'linearLayout_strategy_InBookDetail'", LinearLayout.class);
    target.linearLayout_collection_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_collection_InBookDetail, "field 'linearLayout_collection_InBookDetail'", LinearLayout.class);
    target.linearLayout_borrow_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_borrow_InBookDetail, "field 'linearLayout_borrow_InBookDetail'", LinearLayout.class);
    target.linearLayout_buy_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_buy_InBookDetail, "field 'linearLayout_buy_InBookDetail'", LinearLayout.class);
    target.textView_description_InBookDetail = Utils.findRequiredViewAsType(source, R.id.textView_description_InBookDetail, "field 'textView_description_InBookDetail'", TextView.class);
    target.textView_authorName_InBookDetail = Utils.findRequiredViewAsType(source, R.id.textView_authorName_InBookDetail, "field 'textView_authorName_InBookDetail'", TextView.class);
    target.textView_pressName_InBookDetail = Utils.findRequiredViewAsType(source, R.id.textView_pressName_InBookDetail, "field 'textView_pressName_InBookDetail'", TextView.class);
    target.textView_theme_InBookDetail = Utils.findRequiredViewAsType(source, R.id.textView_theme_InBookDetail, "field 'textView_theme_InBookDetail'", TextView.class);
    target.imageView_ad_InBookDetail = Utils.findRequiredViewAsType(source, R.id.imageView_ad_InBookDetail, "field 'imageView_ad_InBookDetail'", ImageView.class);
    // The field name and the ID differ here: borrowText is bound to R.id.textView195, so renaming
    // either the layout ID or the field means changing this line.
    target.borrowText = Utils.findRequiredViewAsType(source, R.id.textView195, "field 'borrowText'", TextView.class);
    target.linearLayout_queryBookByAuthorName = Utils.findRequiredViewAsType(source, R.id.linearLayout_queryBookByAuthorName, "field 'linearLayout_queryBookByAuthorName'", LinearLayout.class);
    target.linearLayout_queryBookByPressId = Utils.findRequiredViewAsType(source, R.id.linearLayout_queryBookByPressId, "field 'linearLayout_queryBookByPressId'", LinearLayout.class);
    target.linearLayout_queryBookByTheme = Utils.findRequiredViewAsType(source, R.id.linearLayout_queryBookByTheme, "field 'linearLayout_queryBookByTheme'", LinearLayout.class);
    // Like borrowText, collectionText is bound to an ID that does not match its name,
    // R.id.textView69.
    target.collectionText = Utils.findRequiredViewAsType(source, R.id.textView69, "field 'collectionText'", TextView.class);
    target.linearLayout_More_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_More_InBookDetail, "field 'linearLayout_More_InBookDetail'", LinearLayout.class);
    target.imageView_collection_InBookDetail = Utils.findRequiredViewAsType(source, R.id.imageView_collection_InBookDetail, "field 'imageView_collection_InBookDetail'", ImageView.class);
    target.linearLayout_remark_InBookDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_remark_InBookDetail, "field 'linearLayout_remark_InBookDetail'", LinearLayout.class);
    target.relativeLayout_remark_InBookDetail = Utils.findRequiredViewAsType(source, R.id.relativeLayout_remark_InBookDetail, "field 'relativeLayout_remark_InBookDetail'", RelativeLayout.class);
    // The layout's detailScrollView must be a CustomScrollView or a subclass of it, or the type
    // check fails.
    target.detailScrollView = Utils.findRequiredViewAsType(source, R.id.detailScrollView, "field 'detailScrollView'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local and nulls the field before clearing the views. The clearing still
    // works through the local, while any later unbind sees null and throws.
    BookDetail_Part_0 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same twenty fields the constructor set, so the target stops holding its views; a
    // field added to the constructor needs a matching null here.
    target.relativeLayout_bookInfo_InBookDetail = null;
    target.linearLayout_strategy_InBookDetail = null;
    target.linearLayout_collection_InBookDetail = null;
    target.linearLayout_borrow_InBookDetail = null;
    target.linearLayout_buy_InBookDetail = null;
    target.textView_description_InBookDetail = null;
    target.textView_authorName_InBookDetail = null;
    target.textView_pressName_InBookDetail = null;
    target.textView_theme_InBookDetail = null;
    target.imageView_ad_InBookDetail = null;
    target.borrowText = null;
    target.linearLayout_queryBookByAuthorName = null;
    target.linearLayout_queryBookByPressId = null;
    target.linearLayout_queryBookByTheme = null;
    target.collectionText = null;
    target.linearLayout_More_InBookDetail = null;
    target.imageView_collection_InBookDetail = null;
    target.linearLayout_remark_InBookDetail = null;
    target.relativeLayout_remark_InBookDetail = null;
    target.detailScrollView = null;
  }
}
