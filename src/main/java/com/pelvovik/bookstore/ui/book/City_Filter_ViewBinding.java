/*
 * Assigns the four view fields of a City_Filter from views found by id under a root view, which
 * defaults to the window's decor view, and clears them on unbind. Each lookup throws if the id is
 * missing or the view has another type. A second unbind throws because the target has already been
 * dropped.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.ClearEditText;
import com.pelvovik.bookstore.ui.customComponent.citynamefilter.SideBar;

public class City_Filter_ViewBinding implements Unbinder {
  private City_Filter target;

  public City_Filter_ViewBinding(City_Filter target) {
    this(target, target.getWindow().getDecorView());
  }

  public City_Filter_ViewBinding(City_Filter target, View source) {
    this.target = target;

    // The side bar is found under the id sidrbar, the same id used in the activity's @BindView for
    // this field.
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sideBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sortListView = Utils.findRequiredViewAsType(source, R.id.country_lvcountry, "field 'sortListView'", ListView.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    City_Filter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sideBar = null;
    target.dialog = null;
    target.sortListView = null;
    target.mClearEditText = null;
  }
}
