/*
 * Binds the nine views of one comment row into a TicketCommentListActivity.ViewHolder by resource
 * id, and clears them on unbind.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;

public class TicketCommentListActivity$ViewHolder_ViewBinding implements Unbinder {
  private TicketCommentListActivity.ViewHolder target;

  public TicketCommentListActivity$ViewHolder_ViewBinding(TicketCommentListActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the field's name if the id is absent from the row or the view has
    // another type; ratingBar must be a CustomRatingBar.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.textTicketName = Utils.findRequiredViewAsType(source, R.id.text_ticket_name, "field 'textTicketName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", CustomRatingBar.class);
    target.textCommentContent = Utils.findRequiredViewAsType(source, R.id.text_comment_content, "field 'textCommentContent'", TextView.class);
    // img1 to img4 are bound here, before the ViewHolder constructor collects them into its imgs
    // array. That array's order, img1 to img4, is the index order bindViewHolder uses.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TicketCommentListActivity.ViewHolder target = this.target;
    // Copying target to a local and nulling the field makes a repeated unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.textTicketName = null;
    target.ratingBar = null;
    target.textCommentContent = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.imgLayout = null;
  }
}
