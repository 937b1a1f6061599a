/*
 * Butter Knife binding for MessageDetail that finds the title, time and content text views by id
 * under the given root, the decor view by default, and assigns them to the activity's fields.
 * findRequiredViewAsType throws if a view is missing or has another type. unbind nulls the fields
 * and throws if called a second time.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MessageDetail_ViewBinding implements Unbinder {
  private MessageDetail target;

  @UiThread
  public MessageDetail_ViewBinding(MessageDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetail_ViewBinding(MessageDetail target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.content = null;
  }
}
