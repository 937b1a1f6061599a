/*
 * Fills the five view fields of a Borrow_Success (home button, address text, two ad images and
 * pickup-time text) by looking each id up under a root view and casting it to the field's type,
 * and sets them back to null in unbind.
 */
package com.pelvovik.bookstore.ui.borrowCar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class Borrow_Success_ViewBinding implements Unbinder {
  private Borrow_Success target;

  public Borrow_Success_ViewBinding(Borrow_Success target) {
    // With only the activity given, its window's decor view is the root, so ids are searched
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public Borrow_Success_ViewBinding(Borrow_Success target, View source) {
    this.target = target;

    target.button_backToHomePage = Utils.findRequiredViewAsType(source, R.id.button_backToHomePage, "field 'button_backToHomePage'", Button.class);
    target.bookAddress = Utils.findRequiredViewAsType(source, R.id.bookAddress, "field 'bookAddress'", TextView.class);
    target.adImage1 = Utils.findRequiredViewAsType(source, R.id.adImage1, "field 'adImage1'", ImageView.class);
    target.adImage2 = Utils.findRequiredViewAsType(source, R.id.adImage2, "field 'adImage2'", ImageView.class);
    target.textView_willGetBookTime = Utils.findRequiredViewAsType(source, R.id.textView_willGetBookTime, "field 'textView_willGetBookTime'", TextView.class);
  }

  @Override
  public void unbind() {
    Borrow_Success target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_backToHomePage = null;
    target.bookAddress = null;
    target.adImage1 = null;
    target.adImage2 = null;
    target.textView_willGetBookTime = null;
  }
}
