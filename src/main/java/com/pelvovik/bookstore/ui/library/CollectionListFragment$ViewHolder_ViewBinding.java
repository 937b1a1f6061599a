/*
 * Connects a book row's view holder to the ten views of its layout: the constructor finds each
 * view under source by id, casts it to the declared widget type and writes it into the holder, and
 * unbind nulls the same fields. The holder keeps these references until unbind runs, which is
 * allowed once.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;

public class CollectionListFragment$ViewHolder_ViewBinding implements Unbinder {
  private CollectionListFragment.ViewHolder target;

  public CollectionListFragment$ViewHolder_ViewBinding(CollectionListFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type, and
    // the quoted field name appears in that message, so a layout edit that drops or retypes a view
    // fails when the row is bound.
    target.imageViewCollection = Utils.findRequiredViewAsType(source, R.id.imageView_collection, "field 'imageViewCollection'", ImageView.class);
    target.textViewCollectionBookName = Utils.findRequiredViewAsType(source, R.id.textView_collection_bookName, "field 'textViewCollectionBookName'", TextView.class);
    target.textViewCollectionBookAuthor = Utils.findRequiredViewAsType(source, R.id.textView_collection_bookAuthor, "field 'textViewCollectionBookAuthor'", TextView.class);
    target.customRatingBarCollection = Utils.findRequiredViewAsType(source, R.id.customRatingBar_collection, "field 'customRatingBarCollection'", CustomRatingBar.class);
    target.textViewCollectionReadableAge = Utils.findRequiredViewAsType(source, R.id.textView_collection_readableAge, "field 'textViewCollectionReadableAge'", TextView.class);
    target.textViewCollectionStore = Utils.findRequiredViewAsType(source, R.id.textView_collection_store, "field 'textViewCollectionStore'", TextView.class);
    target.textViewAbstractInCollection = Utils.findRequiredViewAsType(source, R.id.textView_abstract_InCollection, "field 'textViewAbstractInCollection'", TextView.class);
    target.linearLayoutSecondPartInCollection = Utils.findRequiredViewAsType(source, R.id.linearLayout_secondPart_InCollection, "field 'linearLayoutSecondPartInCollection'", LinearLayout.class);
    target.textView_collection_bookTheme = Utils.findRequiredViewAsType(source, R.id.textView_collection_bookTheme, "field 'textView_collection_bookTheme'", TextView.class);
    // The button field is bound from the id textView154, so renaming that id in the layout needs
    // the matching change here and in the holder's @BindView annotation.
    target.collctionBtn = Utils.findRequiredViewAsType(source, R.id.textView154, "field 'collctionBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind hit the check above.
    this.target = null;

    target.imageViewCollection = null;
    target.textViewCollectionBookName = null;
    target.textViewCollectionBookAuthor = null;
    target.customRatingBarCollection = null;
    target.textViewCollectionReadableAge = null;
    target.textViewCollectionStore = null;
    target.textViewAbstractInCollection = null;
    target.linearLayoutSecondPartInCollection = null;
    target.textView_collection_bookTheme = null;
    target.collctionBtn = null;
  }
}
