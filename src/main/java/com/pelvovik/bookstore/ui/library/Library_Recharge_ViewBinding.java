/*
 * Butter Knife binder that fills each @BindView field of the recharge activity by looking up its
 * view id under a root view, and sets them all back to null on unbind. Every field it writes is
 * package-private in the activity, which is why the binder lives in the same package.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Library_Recharge_ViewBinding implements Unbinder {
  private Library_Recharge target;

  /**
   * Uses the window's decor view as the root, so the layout must already be in place when this
   * runs.
   */
  public Library_Recharge_ViewBinding(Library_Recharge target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_Recharge_ViewBinding(Library_Recharge target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.relativeLayout_payRecharge_0 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_payRecharge_0, "field 'relativeLayout_payRecharge_0'", RelativeLayout.class);
    target.relativeLayout_payRecharge_1 = Utils.findRequiredViewAsType(source, R.id.relativeLayout_payRecharge_1, "field 'relativeLayout_payRecharge_1'", RelativeLayout.class);
    target.textView_totalPrice_InPayRecharge = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice_InPayRecharge, "field 'textView_totalPrice_InPayRecharge'", TextView.class);
    target.button_payRecharge = Utils.findRequiredViewAsType(source, R.id.button_payRecharge, "field 'button_payRecharge'", Button.class);
    target.imageView_payRecharge_0 = Utils.findRequiredViewAsType(source, R.id.imageView_payRecharge_0, "field 'imageView_payRecharge_0'", ImageView.class);
    target.imageView_payRecharge_1 = Utils.findRequiredViewAsType(source, R.id.imageView_payRecharge_1, "field 'imageView_payRecharge_1'", ImageView.class);
    target.textView_payRecharge_comment = Utils.findRequiredViewAsType(source, R.id.textView_payRecharge_comment, "field 'textView_payRecharge_comment'", TextView.class);
    target.editTextPayRechargeMoney = Utils.findRequiredViewAsType(source, R.id.editText_payRecharge_money, "field 'editTextPayRechargeMoney'", EditText.class);
  }

  @Override
  public void unbind() {
    Library_Recharge target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.relativeLayout_payRecharge_0 = null;
    target.relativeLayout_payRecharge_1 = null;
    target.textView_totalPrice_InPayRecharge = null;
    target.button_payRecharge = null;
    target.imageView_payRecharge_0 = null;
    target.imageView_payRecharge_1 = null;
    target.textView_payRecharge_comment = null;
    target.editTextPayRechargeMoney = null;
  }
}
