/*
 * Binds seven ConfirmInfoActivity views to its fields and sends clicks on five of them (avatar,
 * birthday, male, female, complete) to onViewClicked. The clickable views are also kept in fields
 * of this binding, so unbind can remove their listeners after it sets the activity's fields to
 * null. Every listener is a ButterKnife DebouncingOnClickListener, which ignores further clicks
 * until the first one has been handled. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches a given root.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class ConfirmInfoActivity_ViewBinding implements Unbinder {
  private ConfirmInfoActivity target;

  /**
   * These five fields hold the clickable views in the order they are bound (avatar, birthday,
   * male, female, complete), so unbind can detach each listener.
   */
  private View view7f090049;

  private View view7f090067;

  private View view7f090063;

  private View view7f090061;

  private View view7f09005f;

  public ConfirmInfoActivity_ViewBinding(ConfirmInfoActivity target) {
    // Searches the whole window, so the activity's layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it; they keep calling the activity even
   * after this binding's target field is cleared, until unbind removes them.
   */
  public ConfirmInfoActivity_ViewBinding(final ConfirmInfoActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps so the same View can be stored for unbind and
    // given a listener; the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", ImageView.class);
    view7f090049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The name and phone fields have no click handler, so a single typed lookup is enough.
    target.textRealName = Utils.findRequiredViewAsType(source, R.id.text_real_name, "field 'textRealName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_select_birthday, "field 'btnSelectBirthday' and method 'onViewClicked'");
    target.btnSelectBirthday = Utils.castView(view, R.id.btn_select_birthday, "field 'btnSelectBirthday'", TextView.class);
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_male, "field 'btnMale' and method 'onViewClicked'");
    target.btnMale = Utils.castView(view, R.id.btn_male, "field 'btnMale'", Button.class);
    view7f090063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_female, "field 'btnFemale' and method 'onViewClicked'");
    target.btnFemale = Utils.castView(view, R.id.btn_female, "field 'btnFemale'", Button.class);
    view7f090061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    // Clicks on Complete reach actionComplete through onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClicked'");
    target.btnComplete = Utils.castView(view, R.id.btn_complete, "field 'btnComplete'", Button.class);
    view7f09005f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are set to null before the listeners are removed; the stored views are
    // separate references, so they are still available below.
    target.avatar = null;
    target.textRealName = null;
    target.btnSelectBirthday = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.editPhone = null;
    target.btnComplete = null;

    // Removing each listener stops a late click from reaching an activity whose view fields are
    // now null.
    view7f090049.setOnClickListener(null);
    view7f090049 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
    view7f090063.setOnClickListener(null);
    view7f090063 = null;
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f09005f.setOnClickListener(null);
    view7f09005f = null;
  }
}
