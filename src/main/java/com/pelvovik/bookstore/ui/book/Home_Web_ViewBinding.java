/*
 * Butter Knife binding for Home_Web that looks up the webView container and the progress bar by id
 * under the given root and stores them in the activity's fields. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.sl.lib.android.view.MyProgressBar;

public class Home_Web_ViewBinding implements Unbinder {
  private Home_Web target;

  @UiThread
  public Home_Web_ViewBinding(Home_Web target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Home_Web_ViewBinding(Home_Web target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.webView, "field 'container'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.web_progress_bar, "field 'progressBar'", MyProgressBar.class);
  }

  @Override
  public void unbind() {
    Home_Web target = this.target;
    // A second unbind throws because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progressBar = null;
  }
}
