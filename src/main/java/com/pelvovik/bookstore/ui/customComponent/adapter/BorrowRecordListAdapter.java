/*
 * Lists borrow records in a ListView and caches each row's views in a holder stored as the row's
 * tag. Each row shows cover, title, author, order id and status, and borrow time, plus a return
 * time for status 2. An action button's text, background and visibility depend on the order status
 * and the renew flag. Button clicks go to the listener with the record and its position.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.sl.lib.App;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

public class BorrowRecordListAdapter extends BaseAdapter {
    private ArrayList<BookModel> list;
    private OnItemClickListener<BookModel> onItemClickListener;

    public BorrowRecordListAdapter(ArrayList<BookModel> list, boolean deleting) {
        // A null list is replaced by an empty one, so getCount returns 0.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BookModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and bound to a new holder only once per row view; recycled rows fetch
        // their holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recordlist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BookModel model = list.get(position);
        holder.bookName.setText(model.getName());
        holder.bookAuthor.setText(model.getAuthor());
        holder.orderId.setText(model.getOrderId());
        holder.orderStatus.setText(model.getOrderStatusString());
        holder.createTime.setText(String.format(AndroidUtil.getString(R.string.borrow_time), model.getCreateTime()));
        // The return time appears only for status 2; other statuses make it INVISIBLE, which keeps
        // its space so rows line up.
        if (model.getOrderStatus()==2){
            holder.backTime.setText(String.format(AndroidUtil.getString(R.string.back_time), model.getBackTime()));
            holder.backTime.setVisibility(View.VISIBLE);
        }else{
            holder.backTime.setVisibility(View.INVISIBLE);
        }
        Glide.with(App.getContext()).load(model.getImageUrl()).into(holder.bookSurface);
        // Zero equals View.VISIBLE, so the button shows unless the status falls outside 1, 2 and
        // 3, in which case it is set to GONE.
        int res = 0;
        if(model.getOrderStatus()==1||model.getOrderStatus()==3||model.getOrderStatus()==2){
            // A new listener is attached on each bind so that the captured model and position
            // match the row currently shown.
            holder.buttonGotoRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, model, position);
                    }

                }
            });
            // Status 3 keeps the comment label. Status 2 shows renew, or renewed with the disabled
            // background when getIsRenew is 1. Status 1 shows cancel order. The background stays
            // the common one except in the renewed case.
            int resTexts = R.string.goto_comment;
            int resBtn = R.drawable.btn_bookstore_common;
            if(model.getOrderStatus()==2){
                resTexts = R.string.renew;
                if(model.getIsRenew()==1){

                    resBtn = R.drawable.btn_disenabled_shape;
                    resTexts = R.string.renewed;
                }
            }
            if(model.getOrderStatus()==1){
                resTexts = R.string.cancel_order;
            }


            holder.buttonGotoRemark.setText(resTexts);
            holder.buttonGotoRemark.setBackgroundResource(resBtn);
        }else{
            res = View.GONE;
        }
        holder.buttonGotoRemark.setVisibility(res);
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener<BookModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class ViewHolder {
        @BindView(R.id.imageView87)
        ImageView bookSurface;
        @BindView(R.id.textView224)
        TextView bookName;
        @BindView(R.id.textView225)
        TextView bookAuthor;
        @BindView(R.id.textView230)
        TextView orderStatus;
        @BindView(R.id.textView229)
        TextView orderId;
        @BindView(R.id.textView228)
        TextView createTime;
        @BindView(R.id.textView3)
        TextView backTime;
        @BindView(R.id.button)
        Button buttonGotoRemark;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
