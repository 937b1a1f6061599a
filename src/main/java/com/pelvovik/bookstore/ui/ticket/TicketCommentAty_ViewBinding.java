/*
 * Extends the parent screen's binding with bookLayout. The constructor binds the parent's views
 * first; unbind clears its own field and then delegates.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.library.Library_ToRemark_ViewBinding;

public class TicketCommentAty_ViewBinding extends Library_ToRemark_ViewBinding {
  private TicketCommentAty target;

  public TicketCommentAty_ViewBinding(TicketCommentAty target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketCommentAty_ViewBinding(TicketCommentAty target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView is used without a cast because bookLayout is declared as a plain View.
    target.bookLayout = Utils.findRequiredView(source, R.id.bookLayout, "field 'bookLayout'");
  }

  @Override
  public void unbind() {
    TicketCommentAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before super.unbind, and a second call throws here.
    this.target = null;

    target.bookLayout = null;

    super.unbind();
  }
}
