package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

/**
 * Generated ButterKnife binder that fills Home_Query's label container from a view tree and sets
 * it back to null on unbind.
 */
public class Home_Query_ViewBinding implements Unbinder {
  private Home_Query target;

  public Home_Query_ViewBinding(Home_Query target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Home_Query_ViewBinding(Home_Query target, View source) {
    this.target = target;

    // Fails when the layout has no LinearLayout with this id.
    target.linearLayout_homeQuery = Utils.findRequiredViewAsType(source, R.id.linearLayout_homeQuery, "field 'linearLayout_homeQuery'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Home_Query target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_homeQuery = null;
  }
}
