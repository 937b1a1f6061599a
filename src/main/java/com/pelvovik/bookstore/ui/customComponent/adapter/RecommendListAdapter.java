/*
 * Shows BookModel items as cover-and-name cells in a RecyclerView, with each cover's width set
 * from the screen width. onBindViewHolder sets the name, loads the cover with Glide, and wires a
 * cover click to the optional listener with the model and position. The constructor keeps the
 * given list without copying it, so later changes to that list show up after the adapter is
 * notified.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.sl.lib.App;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

public class RecommendListAdapter extends RecyclerView.Adapter<RecommendListAdapter.ViewHolder> {

    private ArrayList<BookModel> list;

    public RecommendListAdapter(ArrayList<BookModel> _list) {
        list = _list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BookModel model = list.get(position);
        holder.bookName.setText(model.getName());
        Glide.with(App.getContext()).load(model.getImageUrl()).into(holder.bookImage);
        // Only the cover is clickable, not the whole cell. The listener is read at click time, so
        // it may be set after rows are bound.
        holder.bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, model, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textView173)
        TextView bookName;
        @BindView(R.id.imageView_recommend)
        ImageView bookImage;

        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Width is App.getWidth() minus dip2px(64), split three ways with integer division.
            // For example, 1080 and 192 give (1080 - 192) / 3 = 296.
            bookImage.getLayoutParams().width = (App.getWidth() - AndroidUtil.dip2px(64)) / 3;
        }
    }

    /**
     * Optional; while it is null, cover clicks do nothing.
     */
    private OnItemClickListener<BookModel> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<BookModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
