/*
 * Looks up the seven setting rows, the log-out button, the avatar image, the two text views and
 * the notification switch of MyCenter_Set by id and stores them in the activity's fields. unbind
 * clears every one of them. The field names match those that MyCenter_Set reads, so a rename there
 * must be repeated here.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.CircularImage;
import com.sl.lib.android.view.SwitchView;

public class MyCenter_Set_ViewBinding implements Unbinder {
  private MyCenter_Set target;

  public MyCenter_Set_ViewBinding(MyCenter_Set target) {
    // Without an explicit root view, lookup uses the window's decor view, which exists only after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Set_ViewBinding(MyCenter_Set target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is of another class. A layout that drops
    // any row fails at binding time, before initComponent builds its row array.
    target.relativeLayout_setting_0 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_0, "field 'relativeLayout_setting_0'", RelativeLayout.class);
    target.relativeLayout_setting_1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_1, "field 'relativeLayout_setting_1'", RelativeLayout.class);
    target.relativeLayout_setting_2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_2, "field 'relativeLayout_setting_2'", RelativeLayout.class);
    target.relativeLayout_setting_3 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_3, "field 'relativeLayout_setting_3'", RelativeLayout.class);
    target.relativeLayout_setting_4 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_4, "field 'relativeLayout_setting_4'", RelativeLayout.class);
    target.relativeLayout_setting_5 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_5, "field 'relativeLayout_setting_5'", RelativeLayout.class);
    target.relativeLayout_setting_6 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_setting_6, "field 'relativeLayout_setting_6'", RelativeLayout.class);
    target.button_logOut = Utils.findRequiredViewAsType(source, R.id.button_logOut, "field 'button_logOut'", Button.class);
    target.circularImage_InMyCenterSet = Utils.findRequiredViewAsType(source, R.id.circularImage_InMyCenterSet, "field 'circularImage_InMyCenterSet'", CircularImage.class);
    target.textView_fixPhone_InMyCenterSet = Utils.findRequiredViewAsType(source, R.id.textView_fixPhone_InMyCenterSet, "field 'textView_fixPhone_InMyCenterSet'", TextView.class);
    target.textView_nickName_InMyCenterSet = Utils.findRequiredViewAsType(source, R.id.textView_nickName_InMyCenterSet, "field 'textView_nickName_InMyCenterSet'", TextView.class);
    target.switchView_notification = Utils.findRequiredViewAsType(source, R.id.switchView_notification, "field 'switchView_notification'", SwitchView.class);
  }

  @Override
  public void unbind() {
    MyCenter_Set target = this.target;
    // Because target is nulled right after this check, unbind works once and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so callbacks that still fire, such as a
    // late network reply touching these views, would hit null references.
    target.relativeLayout_setting_0 = null;
    target.relativeLayout_setting_1 = null;
    target.relativeLayout_setting_2 = null;
    target.relativeLayout_setting_3 = null;
    target.relativeLayout_setting_4 = null;
    target.relativeLayout_setting_5 = null;
    target.relativeLayout_setting_6 = null;
    target.button_logOut = null;
    target.circularImage_InMyCenterSet = null;
    target.textView_fixPhone_InMyCenterSet = null;
    target.textView_nickName_InMyCenterSet = null;
    target.switchView_notification = null;
  }
}
