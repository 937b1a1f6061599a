package com.pelvovik.bookstore.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

/**
 * Binds the four tab layouts of BaseTabActivity. Each one is required, so a layout missing any of
 * these ids, or holding the wrong view type, throws IllegalStateException at bind time.
 */
public class BaseTabActivity_ViewBinding implements Unbinder {
  private BaseTabActivity target;

  public BaseTabActivity_ViewBinding(BaseTabActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseTabActivity_ViewBinding(BaseTabActivity target, View source) {
    this.target = target;

    target.linearLayout_baseTab_content = Utils.findRequiredViewAsType(source, R.id.linearLayout_baseTab_content, "field 'linearLayout_baseTab_content'", LinearLayout.class);
    target.linearLayout_baseTab_topTab = Utils.findRequiredViewAsType(source, R.id.linearLayout_baseTab_topTab, "field 'linearLayout_baseTab_topTab'", LinearLayout.class);
    target.linearLayout_baseTab_searchBookTab = Utils.findRequiredViewAsType(source, R.id.linearLayout_baseTab_searchBookTab, "field 'linearLayout_baseTab_searchBookTab'", LinearLayout.class);
    target.linearLayout_baseTab_filterBookTab = Utils.findRequiredViewAsType(source, R.id.linearLayout_baseTab_filterBookTab, "field 'linearLayout_baseTab_filterBookTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseTabActivity target = this.target;
    // Unbinding twice throws. Clearing the fields lets the activity drop its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_baseTab_content = null;
    target.linearLayout_baseTab_topTab = null;
    target.linearLayout_baseTab_searchBookTab = null;
    target.linearLayout_baseTab_filterBookTab = null;
  }
}
