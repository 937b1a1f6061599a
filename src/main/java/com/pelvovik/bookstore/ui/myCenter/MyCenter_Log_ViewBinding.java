/*
 * Looks up the version label, the update button and the log text of MyCenter_Log by id, from the
 * window or a given root. unbind nulls all three fields and throws if called a second time.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;

public class MyCenter_Log_ViewBinding implements Unbinder {
  private MyCenter_Log target;

  public MyCenter_Log_ViewBinding(MyCenter_Log target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCenter_Log_ViewBinding(MyCenter_Log target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without any of these ids fails here before
    // initComponent sets the log text or the click listener.
    target.textView_updateAppVersion = Utils.findRequiredViewAsType(source, R.id.textView_updateAppVersion, "field 'textView_updateAppVersion'", TextView.class);
    target.button_updateAppVersion = Utils.findRequiredViewAsType(source, R.id.button_updateAppVersion, "field 'button_updateAppVersion'", Button.class);
    target.textView_apkVersionLog = Utils.findRequiredViewAsType(source, R.id.textView_apkVersionLog, "field 'textView_apkVersionLog'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCenter_Log target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_updateAppVersion = null;
    target.button_updateAppVersion = null;
    target.textView_apkVersionLog = null;
  }
}
