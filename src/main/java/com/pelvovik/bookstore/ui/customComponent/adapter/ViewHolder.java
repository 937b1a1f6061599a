/*
 * Holds the views of one borrow-order list row: order id, status, cover, book name, author,
 * creation and return times, and a remark button. ButterKnife binds them from the row view in the
 * constructor, so the layout must contain every listed id.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;

/**
 * 借书订单中ListView的ViewHolder
 */
class ViewHolder {
    @BindView(R.id.backTime)
    TextView backTime;
    @BindView(R.id.bookAuthor)
    TextView bookAuthor;
    @BindView(R.id.bookName)
    TextView bookName;
    @BindView(R.id.bookSurface)
    ImageView bookSurface;
    @BindView(R.id.button_gotoRemark)
    Button buttonGotoRemark;
    @BindView(R.id.createTime)
    TextView createTime;
    @BindView(R.id.orderId)
    TextView orderId;
    @BindView(R.id.orderStatus)
    TextView orderStatus;

    ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
