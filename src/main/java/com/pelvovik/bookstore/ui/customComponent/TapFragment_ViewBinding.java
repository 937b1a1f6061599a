/*
 * Connects TapFragment's topTabView field to the view with id topTabView when constructed, and
 * clears it again on unbind.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.TopTabView;

public class TapFragment_ViewBinding implements Unbinder {
  private TapFragment target;

  public TapFragment_ViewBinding(TapFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks a view with that id or its type is not TopTabView.
    target.topTabView = Utils.findRequiredViewAsType(source, R.id.topTabView, "field 'topTabView'", TopTabView.class);
  }

  @Override
  public void unbind() {
    TapFragment target = this.target;
    // A second unbind call fails here, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTabView = null;
  }
}
