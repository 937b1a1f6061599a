/*
 * Generated view binding for MyCenter_FeedBack: it finds two EditTexts, a spinner and a button in
 * a root view, assigns them to the activity and nulls them on a single unbind.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_FeedBack_ViewBinding implements Unbinder {
  private MyCenter_FeedBack target;

  public MyCenter_FeedBack_ViewBinding(MyCenter_FeedBack target) {
    // Uses the window's decor view, so the activity's content must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_FeedBack_ViewBinding(MyCenter_FeedBack target, View source) {
    this.target = target;

    // A missing id or a wrong class fails here, and the message names the field.
    target.editText_feedBack_content = Utils.findRequiredViewAsType(source, R.id.editText_feedBack_content, "field 'editText_feedBack_content'", EditText.class);
    target.editText_feedBack_title = Utils.findRequiredViewAsType(source, R.id.editText_feedBack_title, "field 'editText_feedBack_title'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    MyCenter_FeedBack target = this.target;
    // Guards against a second unbind, after which target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_feedBack_content = null;
    target.editText_feedBack_title = null;
    target.spinner = null;
    target.commitBtn = null;
  }
}
