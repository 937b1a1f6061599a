/*
 * Looks up each bound view of the add-child screen by id inside a source view and stores it in the
 * matching field of Library_AddBaby; unbind clears those fields again. The one-argument
 * constructor searches the activity window's decor view, so the content view must already be set.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, and its message
 * names the quoted field.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.CircularImage;

public class Library_AddBaby_ViewBinding implements Unbinder {
  private Library_AddBaby target;

  public Library_AddBaby_ViewBinding(Library_AddBaby target) {
    this(target, target.getWindow().getDecorView());
  }

  public Library_AddBaby_ViewBinding(Library_AddBaby target, View source) {
    this.target = target;

    // Every field marked with @BindView in the activity needs a line here; any field left out
    // stays null.
    target.circularImage_addBaby = Utils.findRequiredViewAsType(source, R.id.circularImage_addBaby, "field 'circularImage_addBaby'", CircularImage.class);
    target.editText_addBaby_0 = Utils.findRequiredViewAsType(source, R.id.editText_addBaby_0, "field 'editText_addBaby_0'", EditText.class);
    target.textView_addBaby_1 = Utils.findRequiredViewAsType(source, R.id.textView_addBaby_1, "field 'textView_addBaby_1'", TextView.class);
    target.button_addBaby_boy = Utils.findRequiredViewAsType(source, R.id.button_addBaby_boy, "field 'button_addBaby_boy'", Button.class);
    target.button_addBaby_girl = Utils.findRequiredViewAsType(source, R.id.button_addBaby_girl, "field 'button_addBaby_girl'", Button.class);
    target.textView_addBaby_2 = Utils.findRequiredViewAsType(source, R.id.textView_addBaby_2, "field 'textView_addBaby_2'", TextView.class);
    target.textView_addBaby_3 = Utils.findRequiredViewAsType(source, R.id.textView_addBaby_3, "field 'textView_addBaby_3'", TextView.class);
    target.textView_addBaby_4 = Utils.findRequiredViewAsType(source, R.id.textView_addBaby_4, "field 'textView_addBaby_4'", TextView.class);
    target.editText_addBaby_5 = Utils.findRequiredViewAsType(source, R.id.editText_addBaby_5, "field 'editText_addBaby_5'", EditText.class);
    target.linearLayout_addBaby_1 = Utils.findRequiredViewAsType(source, R.id.linearLayout_addBaby_1, "field 'linearLayout_addBaby_1'", LinearLayout.class);
    target.linearLayout_addBaby_3 = Utils.findRequiredViewAsType(source, R.id.linearLayout_addBaby_3, "field 'linearLayout_addBaby_3'", LinearLayout.class);
    target.linearLayout_addBaby_4 = Utils.findRequiredViewAsType(source, R.id.linearLayout_addBaby_4, "field 'linearLayout_addBaby_4'", LinearLayout.class);
    target.linearLayout_addBaby_6 = Utils.findRequiredViewAsType(source, R.id.linearLayout_addBaby_6, "field 'linearLayout_addBaby_6'", LinearLayout.class);
    target.button_addBaby_save = Utils.findRequiredViewAsType(source, R.id.button_addBaby_save, "field 'button_addBaby_save'", Button.class);
  }

  @Override
  public void unbind() {
    Library_AddBaby target = this.target;
    // A second call throws, because the first call sets target to null before it clears the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularImage_addBaby = null;
    target.editText_addBaby_0 = null;
    target.textView_addBaby_1 = null;
    target.button_addBaby_boy = null;
    target.button_addBaby_girl = null;
    target.textView_addBaby_2 = null;
    target.textView_addBaby_3 = null;
    target.textView_addBaby_4 = null;
    target.editText_addBaby_5 = null;
    target.linearLayout_addBaby_1 = null;
    target.linearLayout_addBaby_3 = null;
    target.linearLayout_addBaby_4 = null;
    target.linearLayout_addBaby_6 = null;
    target.button_addBaby_save = null;
  }
}
