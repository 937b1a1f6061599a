/*
 * Binds the fragment's views to its fields from an already inflated root view, then clears those
 * fields again when unbind is called. The constructor looks up twenty LinearLayout rows, one
 * TextView and one CircularImage by resource id and assigns each to the matching field on the
 * fragment. unbind releases the same fields and can succeed only once for each binding object.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.CircularImage;

/**
 * Implements butterknife's Unbinder, so the fragment can keep this object and call unbind when its
 * view goes away.
 */
public class MyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, and becomes null afterwards so that a repeated unbind can be
   * detected.
   */
  private MyCenterFragment target;

  /**
   * The source must be the fragment's inflated root view, because every id below is looked up
   * inside it rather than in an activity window.
   */
  public MyCenterFragment_ViewBinding(MyCenterFragment target, View source) {
    this.target = target;

    // Each lookup is required: the quoted field description is used in the error raised when the
    // id is absent from source or the view has a different type, so a layout missing any of these
    // ids fails here rather than later with a null field.
    target.item_myCenterBase_0 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_0, "field 'item_myCenterBase_0'", LinearLayout.class);
    target.item_myCenterBase_1 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_1, "field 'item_myCenterBase_1'", LinearLayout.class);
    target.item_myCenterBase_2 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_2, "field 'item_myCenterBase_2'", LinearLayout.class);
    target.item_myCenterBase_3 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_3, "field 'item_myCenterBase_3'", LinearLayout.class);
    target.item_myCenterBase_4 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_4, "field 'item_myCenterBase_4'", LinearLayout.class);
    target.item_myCenterBase_5 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_5, "field 'item_myCenterBase_5'", LinearLayout.class);
    target.item_myCenterBase_6 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_6, "field 'item_myCenterBase_6'", LinearLayout.class);
    target.item_myCenterBase_7 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_7, "field 'item_myCenterBase_7'", LinearLayout.class);
    target.item_myCenterBase_8 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_8, "field 'item_myCenterBase_8'", LinearLayout.class);
    target.item_myCenterBase_9 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_9, "field 'item_myCenterBase_9'", LinearLayout.class);
    target.item_myCenterBase_10 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_10, "field 'item_myCenterBase_10'", LinearLayout.class);
    target.item_myCenterBase_11 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_11, "field 'item_myCenterBase_11'", LinearLayout.class);
    target.item_myCenterBase_12 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_12, "field 'item_myCenterBase_12'", LinearLayout.class);
    target.item_myCenterBase_13 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_13, "field 'item_myCenterBase_13'", LinearLayout.class);
    target.item_myCenterBase_14 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_14, "field 'item_myCenterBase_14'", LinearLayout.class);
    target.item_myCenterBase_15 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_15, "field 'item_myCenterBase_15'", LinearLayout.class);
    target.item_myCenterBase_16 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_16, "field 'item_myCenterBase_16'", LinearLayout.class);
    target.item_myCenterBase_17 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_17, "field 'item_myCenterBase_17'", LinearLayout.class);
    target.item_myCenterBase_18 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_18, "field 'item_myCenterBase_18'", LinearLayout.class);
    target.item_myCenterBase_19 = Utils.findRequiredViewAsType(source, R.id.item_myCenterBase_19, "field 'item_myCenterBase_19'", LinearLayout.class);
    // The header text and avatar are bound after the twenty rows, but the order has no effect
    // because each lookup is independent.
    target.textView_Me = Utils.findRequiredViewAsType(source, R.id.textView_Me, "field 'textView_Me'", TextView.class);
    target.circularImage_me = Utils.findRequiredViewAsType(source, R.id.circularImage_me, "field 'circularImage_me'", CircularImage.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local first, so that it can be nulled before the fragment's fields
    // are cleared.
    MyCenterFragment target = this.target;
    // A second call to unbind, or a call after the reference has been cleared, fails fast instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, covering exactly the set assigned in the constructor, so the
    // fragment no longer holds views from a layout that is no longer in use; any field added to
    // the constructor needs a matching line here.
    target.item_myCenterBase_0 = null;
    target.item_myCenterBase_1 = null;
    target.item_myCenterBase_2 = null;
    target.item_myCenterBase_3 = null;
    target.item_myCenterBase_4 = null;
    target.item_myCenterBase_5 = null;
    target.item_myCenterBase_6 = null;
    target.item_myCenterBase_7 = null;
    target.item_myCenterBase_8 = null;
    target.item_myCenterBase_9 = null;
    target.item_myCenterBase_10 = null;
    target.item_myCenterBase_11 = null;
    target.item_myCenterBase_12 = null;
    target.item_myCenterBase_13 = null;
    target.item_myCenterBase_14 = null;
    target.item_myCenterBase_15 = null;
    target.item_myCenterBase_16 = null;
    target.item_myCenterBase_17 = null;
    target.item_myCenterBase_18 = null;
    target.item_myCenterBase_19 = null;
    target.textView_Me = null;
    target.circularImage_me = null;
  }
}
