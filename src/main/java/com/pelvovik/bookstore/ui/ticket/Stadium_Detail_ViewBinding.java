/*
 * Binds Stadium_Detail's eighteen view fields to views in a layout tree and clears them again, as
 * a Butterknife Unbinder. The one-argument constructor searches the activity window's decor view,
 * so the activity's content must already be set. The two-argument constructor searches any given
 * root. Each field is looked up by its id and checked against its declared class, and unbind nulls
 * the same eighteen fields. The binding holds the target until unbind, which can succeed once.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.MyProgressBar;

public class Stadium_Detail_ViewBinding implements Unbinder {
  private Stadium_Detail target;

  /**
   * Uses the window's decor view as the search root, which contains the content view set on the
   * activity.
   */
  public Stadium_Detail_ViewBinding(Stadium_Detail target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Stores the target first so that unbind can later clear the same object.
   */
  public Stadium_Detail_ViewBinding(Stadium_Detail target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is not found under source
    // or when the view is of another class. The quoted field description names the field in that
    // message, so a layout missing any of these ids fails here rather than later with a null
    // field.
    target.imageView_stadiumImg_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.imageView_stadiumImg_InStadiumDetail, "field 'imageView_stadiumImg_InStadiumDetail'", ImageView.class);
    target.textView_stadiumName_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_stadiumName_InStadiumDetail, "field 'textView_stadiumName_InStadiumDetail'", TextView.class);
    target.textView_stadiumCategoryName_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_stadiumCategoryName_InStadiumDetail, "field 'textView_stadiumCategoryName_InStadiumDetail'", TextView.class);
    target.textView_privilegeAmount_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_privilegeAmount_InStadiumDetail, "field 'textView_privilegeAmount_InStadiumDetail'", TextView.class);
    target.textView_stadiumIntro_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_stadiumIntro_InStadiumDetail, "field 'textView_stadiumIntro_InStadiumDetail'", TextView.class);
    target.textView_stadiumAddress_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_stadiumAddress_InStadiumDetail, "field 'textView_stadiumAddress_InStadiumDetail'", TextView.class);
    target.linearLayout_stadiumAddress_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_stadiumAddress_InStadiumDetail, "field 'linearLayout_stadiumAddress_InStadiumDetail'", LinearLayout.class);
    target.textView_stadiumPhoneNum_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_stadiumPhoneNum_InStadiumDetail, "field 'textView_stadiumPhoneNum_InStadiumDetail'", TextView.class);
    target.linearLayout_stadiumPhoneNum_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_stadiumPhoneNum_InStadiumDetail, "field 'linearLayout_stadiumPhoneNum_InStadiumDetail'", LinearLayout.class);
    target.textView_regulations_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_regulations_InStadiumDetail, "field 'textView_regulations_InStadiumDetail'", TextView.class);
    target.linearLayout_subscribe_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_subscribe_InStadiumDetail, "field 'linearLayout_subscribe_InStadiumDetail'", LinearLayout.class);
    target.button_buyTicket_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.button_buyTicket_InStadiumDetail, "field 'button_buyTicket_InStadiumDetail'", Button.class);
    // Bound as a FrameLayout to match the field's declared type. Stadium_Detail passes it to
    // WebViewHelper as the container.
    target.webView_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.webView_InStadiumDetail, "field 'webView_InStadiumDetail'", FrameLayout.class);
    target.myProgressBar_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.myProgressBar_InStadiumDetail, "field 'myProgressBar_InStadiumDetail'", MyProgressBar.class);
    target.linearLayout_remarkList_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_remarkList_InStadiumDetail, "field 'linearLayout_remarkList_InStadiumDetail'", LinearLayout.class);
    target.linearLayout_moreRemark_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.linearLayout_moreRemark_InStadiumDetail, "field 'linearLayout_moreRemark_InStadiumDetail'", LinearLayout.class);
    target.textView_moreRemark_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_moreRemark_InStadiumDetail, "field 'textView_moreRemark_InStadiumDetail'", TextView.class);
    target.textView_subscribeState_InStadiumDetail = Utils.findRequiredViewAsType(source, R.id.textView_subscribeState_InStadiumDetail, "field 'textView_subscribeState_InStadiumDetail'", TextView.class);
  }

  /**
   * Clears the target reference before anything else, so a second call reaches the null check and
   * throws. It then nulls every bound field so that the activity no longer holds the views.
   */
  @Override
  public void unbind() {
    Stadium_Detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView_stadiumImg_InStadiumDetail = null;
    target.textView_stadiumName_InStadiumDetail = null;
    target.textView_stadiumCategoryName_InStadiumDetail = null;
    target.textView_privilegeAmount_InStadiumDetail = null;
    target.textView_stadiumIntro_InStadiumDetail = null;
    target.textView_stadiumAddress_InStadiumDetail = null;
    target.linearLayout_stadiumAddress_InStadiumDetail = null;
    target.textView_stadiumPhoneNum_InStadiumDetail = null;
    target.linearLayout_stadiumPhoneNum_InStadiumDetail = null;
    target.textView_regulations_InStadiumDetail = null;
    target.linearLayout_subscribe_InStadiumDetail = null;
    target.button_buyTicket_InStadiumDetail = null;
    target.webView_InStadiumDetail = null;
    target.myProgressBar_InStadiumDetail = null;
    target.linearLayout_remarkList_InStadiumDetail = null;
    target.linearLayout_moreRemark_InStadiumDetail = null;
    target.textView_moreRemark_InStadiumDetail = null;
    target.textView_subscribeState_InStadiumDetail = null;
  }
}
