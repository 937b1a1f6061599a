package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class BookDetailPart1Right_ViewBinding implements Unbinder {
  private BookDetailPart1Right target;

  public BookDetailPart1Right_ViewBinding(BookDetailPart1Right target, View source) {
    this.target = target;

    // The field is bound from R.id.layout, not from an id matching its name. The message string
    // names the field, so a missing view is reported by field name.
    target.linearLayout_publishInfo_InBookDeatil = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout_publishInfo_InBookDeatil'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookDetailPart1Right target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout_publishInfo_InBookDeatil = null;
  }
}
