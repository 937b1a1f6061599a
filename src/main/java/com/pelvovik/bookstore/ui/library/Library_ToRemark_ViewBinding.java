/*
 * Binds the comment screen's twelve views from a root view, by default the window's decor view,
 * into the activity's fields, and sets them all to null in unbind. The constructor must run after
 * the layout is in place, because every lookup is required. The activity then uses these fields
 * from initComponent onwards.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;

public class Library_ToRemark_ViewBinding implements Unbinder {
    private Library_ToRemark target;

    public Library_ToRemark_ViewBinding(Library_ToRemark target) {
        // The decor view only contains these views after the activity has set its content.
        this(target, target.getWindow().getDecorView());
    }

    public Library_ToRemark_ViewBinding(Library_ToRemark target, View source) {
        this.target = target;

        // Each lookup throws if its view id is missing or has the wrong type, naming the field in
        // the message, so a layout change shows up here at bind time.
        target.uploadImage_0 = Utils.findRequiredViewAsType(source, R.id.uploadImage_0, "field 'uploadImage_0'", RelativeLayout.class);
        target.uploadImage_1 = Utils.findRequiredViewAsType(source, R.id.uploadImage_1, "field 'uploadImage_1'", RelativeLayout.class);
        target.uploadImage_2 = Utils.findRequiredViewAsType(source, R.id.uploadImage_2, "field 'uploadImage_2'", RelativeLayout.class);
        target.uploadImage_3 = Utils.findRequiredViewAsType(source, R.id.uploadImage_3, "field 'uploadImage_3'", RelativeLayout.class);
        // The rating bar must be a CustomRatingBar in the layout, or the typed lookup fails.
        target.orderRatingBar = Utils.findRequiredViewAsType(source, R.id.orderRatingBar, "field 'orderRatingBar'", CustomRatingBar.class);
        target.editText_ratingContent = Utils.findRequiredViewAsType(source, R.id.editText_ratingContent, "field 'editText_ratingContent'", EditText.class);
        target.linearLayout_addPictures = Utils.findRequiredViewAsType(source, R.id.linearLayout_addPictures, "field 'linearLayout_addPictures'", LinearLayout.class);
        target.textView_bookName_InRemark = Utils.findRequiredViewAsType(source, R.id.textView_bookName_InRemark, "field 'textView_bookName_InRemark'", TextView.class);
        target.textView_bookAuthor_InRemark = Utils.findRequiredViewAsType(source, R.id.textView_bookAuthor_InRemark, "field 'textView_bookAuthor_InRemark'", TextView.class);
        target.textView_createTime_InRemark = Utils.findRequiredViewAsType(source, R.id.textView_createTime_InRemark, "field 'textView_createTime_InRemark'", TextView.class);
        target.imageView_InRemark = Utils.findRequiredViewAsType(source, R.id.imageView_InRemark, "field 'imageView_InRemark'", ImageView.class);
        target.button_commitComment = Utils.findRequiredViewAsType(source, R.id.button_commitComment, "field 'button_commitComment'", Button.class);
    }

    @Override
    public void unbind() {
        Library_ToRemark target = this.target;
        // Unbinding twice throws, so each binder can release its views only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field is null, so any activity code that still
        // touches the views, such as the click or result handlers, would hit a null reference.
        target.uploadImage_0 = null;
        target.uploadImage_1 = null;
        target.uploadImage_2 = null;
        target.uploadImage_3 = null;
        target.orderRatingBar = null;
        target.editText_ratingContent = null;
        target.linearLayout_addPictures = null;
        target.textView_bookName_InRemark = null;
        target.textView_bookAuthor_InRemark = null;
        target.textView_createTime_InRemark = null;
        target.imageView_InRemark = null;
        target.button_commitComment = null;
    }
}
