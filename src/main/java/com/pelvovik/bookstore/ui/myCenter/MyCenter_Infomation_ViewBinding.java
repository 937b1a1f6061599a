/*
 * Looks up the four tappable rows, the circular head image and three value labels of
 * MyCenter_Infomation by id, and stores them in the activity's fields. The one-argument
 * constructor searches the whole window; the other searches a given root. unbind nulls every field
 * and may run only once.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.CircularImage;

public class MyCenter_Infomation_ViewBinding implements Unbinder {
  private MyCenter_Infomation target;

  /**
   * The decor view is searched, so setContentView must already have run.
   */
  public MyCenter_Infomation_ViewBinding(MyCenter_Infomation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup checks both presence and type. A layout change to any of these ids or classes
   * throws here, not later in initComponent.
   */
  public MyCenter_Infomation_ViewBinding(MyCenter_Infomation target, View source) {
    this.target = target;

    target.relativeLayout_userInfomation_0 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_userInfomation_0, "field 'relativeLayout_userInfomation_0'", RelativeLayout.class);
    target.relativeLayout_userInfomation_1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_userInfomation_1, "field 'relativeLayout_userInfomation_1'", RelativeLayout.class);
    target.relativeLayout_userInfomation_2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_userInfomation_2, "field 'relativeLayout_userInfomation_2'", RelativeLayout.class);
    target.relativeLayout_userInfomation_3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_userInfomation_3, "field 'relativeLayout_userInfomation_3'", RelativeLayout.class);
    // The layout must use CircularImage itself at this id; a plain ImageView fails the type check.
    target.circularImage_InMyCenterInfomation = Utils.findRequiredViewAsType(source, R.id.circularImage_InMyCenterInfomation, "field 'circularImage_InMyCenterInfomation'", CircularImage.class);
    target.textView_userInfomation_1 = Utils.findRequiredViewAsType(source, R.id.textView_userInfomation_1, "field 'textView_userInfomation_1'", TextView.class);
    target.textView_userInfomation_2 = Utils.findRequiredViewAsType(source, R.id.textView_userInfomation_2, "field 'textView_userInfomation_2'", TextView.class);
    target.textView_userInfomation_3 = Utils.findRequiredViewAsType(source, R.id.textView_userInfomation_3, "field 'textView_userInfomation_3'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target first makes a repeated unbind throw instead of clearing again.
    MyCenter_Infomation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout_userInfomation_0 = null;
    target.relativeLayout_userInfomation_1 = null;
    target.relativeLayout_userInfomation_2 = null;
    target.relativeLayout_userInfomation_3 = null;
    target.circularImage_InMyCenterInfomation = null;
    target.textView_userInfomation_1 = null;
    target.textView_userInfomation_2 = null;
    target.textView_userInfomation_3 = null;
  }
}
