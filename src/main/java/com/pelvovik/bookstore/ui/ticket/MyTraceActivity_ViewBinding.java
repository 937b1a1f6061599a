/*
 * Binds the one list view that MyTraceActivity uses and later releases it. The constructors look
 * up the view with id renewList inside the given root, which defaults to the activity window's
 * decor view, and store it in traceListView. unbind clears that field and the target, and it can
 * succeed only once.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.eschao.android.widget.elasticlistview.ElasticListView;

public class MyTraceActivity_ViewBinding implements Unbinder {
  private MyTraceActivity target;

  public MyTraceActivity_ViewBinding(MyTraceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyTraceActivity_ViewBinding(MyTraceActivity target, View source) {
    this.target = target;

    target.traceListView = Utils.findRequiredViewAsType(source, R.id.renewList, "field 'traceListView'", ElasticListView.class);
  }

  @Override
  public void unbind() {
    MyTraceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traceListView = null;
  }
}
