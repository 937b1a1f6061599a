/*
 * Connects the view fields of a Book_RichText to views found by id under a root view, and later
 * releases them. The one-argument constructor uses the activity window's decor view as that root,
 * so the content layout must already be set. The two-argument form accepts any root. Each lookup
 * goes through Butter Knife's findRequiredViewAsType, which throws if an id is absent or the view
 * has another type. unbind clears the same nine fields and may run only once.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.MyProgressBar;

public class Book_RichText_ViewBinding implements Unbinder {
  private Book_RichText target;

  public Book_RichText_ViewBinding(Book_RichText target) {
    // The decor view contains the whole window, so every id in the content layout can be found
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public Book_RichText_ViewBinding(Book_RichText target, View source) {
    this.target = target;

    target.textView_leftTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.textView_leftTab_InBookRichText, "field 'textView_leftTab_InBookRichText'", TextView.class);
    target.imageView_leftTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.imageView_leftTab_InBookRichText, "field 'imageView_leftTab_InBookRichText'", ImageView.class);
    target.textView_rightTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.textView_rightTab_InBookRichText, "field 'textView_rightTab_InBookRichText'", TextView.class);
    target.imageView_rightTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.imageView_rightTab_InBookRichText, "field 'imageView_rightTab_InBookRichText'", ImageView.class);
    target.relativeLayout_leftTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.relativeLayout_leftTab_InBookRichText, "field 'relativeLayout_leftTab_InBookRichText'", RelativeLayout.class);
    target.relativeLayout_rightTab_InBookRichText = Utils.findRequiredViewAsType(source, R.id.relativeLayout_rightTab_InBookRichText, "field 'relativeLayout_rightTab_InBookRichText'", RelativeLayout.class);
    target.myProgressBar_InRichText = Utils.findRequiredViewAsType(source, R.id.myProgressBar_InRichText, "field 'myProgressBar_InRichText'", MyProgressBar.class);
    target.webView_InRichText = Utils.findRequiredViewAsType(source, R.id.webView_InRichText, "field 'webView_InRichText'", WebView.class);
    target.linearLayout_publishInfo_InBookRichText = Utils.findRequiredViewAsType(source, R.id.linearLayout_publishInfo_InBookRichText, "field 'linearLayout_publishInfo_InBookRichText'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    Book_RichText target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object stops holding the
    // activity.
    this.target = null;

    target.textView_leftTab_InBookRichText = null;
    target.imageView_leftTab_InBookRichText = null;
    target.textView_rightTab_InBookRichText = null;
    target.imageView_rightTab_InBookRichText = null;
    target.relativeLayout_leftTab_InBookRichText = null;
    target.relativeLayout_rightTab_InBookRichText = null;
    target.myProgressBar_InRichText = null;
    target.webView_InRichText = null;
    target.linearLayout_publishInfo_InBookRichText = null;
  }
}
