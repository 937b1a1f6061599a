/*
 * Shows the borrow cart as a RecyclerView list with one row per BookModel, followed by one extra
 * footer row that holds a nested recommendation list. Rows report clicks on the whole item, the
 * select icon and the delete icon to one shared listener. The footer's inner RecyclerView is
 * captured during binding so callers can fill it through getRecommendList.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.sl.lib.App;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

public class BorrowCarBookListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<BookModel> list;
    private OnItemClickListener<BookModel> onItemClickListener;
    private RecyclerView recommendList;

    public BorrowCarBookListAdapter(ArrayList<BookModel> list) {
        // A null list becomes an empty one, which still yields the single footer row.
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is a book row, and any other type, which is 1 from getItemViewType, gets the
        // footer. The listener is copied into the holder here, so setOnItemClickListener must be
        // called before rows are created for them to see it.
        if (viewType == 0) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_borrowcar, parent, false));
            holder.setOnItemClickListener(onItemClickListener);
            return holder;
        }
            return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_layout, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index list.size(); with three books, positions 0 to 2 are books and
        // position 3 is the footer.
        if (position == list.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bindData(list.get(i));
        } else {
            RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
            // The footer's nested list is stored only when the footer is bound, so
            // getRecommendList returns null until then.
            recommendList = recommendViewHolder.recyclerView;

        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, to make room for the footer.
        return list.size() + 1;
    }

    public RecyclerView getRecommendList() {
        return recommendList;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.selectImg)
        ImageView selectImg;
        @BindView(R.id.imageView84)
        ImageView bookImg;
        @BindView(R.id.textView166)
        TextView bookName;
        @BindView(R.id.textView169)
        TextView bookAuthor;
        @BindView(R.id.view10)
        CustomRatingBar star;
        @BindView(R.id.textView170)
        TextView ags;
        @BindView(R.id.imageView_deleteSelectedBook)
        ImageView delImg;
        private OnItemClickListener<BookModel> onItemClickListener;
        private BookModel data;

        /**
         * The row, the select icon and the delete icon share this handler; the listener receives
         * the clicked view so it can tell them apart.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            selectImg.setOnClickListener(this);
            delImg.setOnClickListener(this);
        }

        public void bindData(BookModel data) {
            this.data = data;
            bookName.setText(data.getName());
            bookAuthor.setText(data.getAuthor());
            star.setScore(data.getStar());
            ags.setText(String.format(AndroidUtil.getString(R.string.ages), data.getAges()));
            Glide.with(App.getContext()).load(data.getImageUrl()).into(bookImg);
            // The select icon follows the model's selected flag on every bind, so a recycled row
            // does not keep a previous book's state.
            int res = data.isSelected() ? R.mipmap.icon_selected_borrowcar : R.mipmap.icon_unselected_borrow;
            selectImg.setImageResource(res);
        }

        public void setOnItemClickListener(OnItemClickListener<BookModel> onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the row's current position in the laid-out list, passed
                // along with the model bound last.
                onItemClickListener.onItemClick(v, data, getLayoutPosition());
            }
        }
    }

    private static class RecommendViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recommendList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<BookModel> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
