/*
 * Callback for a tapped item, passing the clicked view, its position and a view-type code.
 */
package com.pelvovik.bookstore.ui.customComponent;

import android.view.View;

public interface ISelect {
  void onItemClick(View view, int index,int viewType);
}
