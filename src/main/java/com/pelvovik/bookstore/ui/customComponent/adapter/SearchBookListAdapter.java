/*
 * Shows search results as rows of three books each, using parallel 2D arrays given to reset:
 * labels, image URLs and ids, indexed [row][column]. realLength is the true number of books, so
 * the last row can hide its unused cells. getView fills the three cells of a row and reports a
 * click as the row position plus the column, so the caller finds the book at position*3+column.
 * Until reset is called, getCount returns 0.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.ISelect;

/**
 * 搜索后出现的查询列表
 */
public class SearchBookListAdapter extends BaseAdapter {
    ISelect iSelect;
    LayoutInflater layoutInflater;
    int index_toLoad, index_toUpdate;
    int[][] arrBookList_id;
    /**
     * Each array needs at least as many rows as arrBookList_label, and each row needs an entry for
     * every shown cell.
     */
    String[][] arrBookList_label, arrBookList_img;
    /**
     * The number of real books, which can be less than rows*3. For example, 7 books give 3 rows,
     * and only cell 0 of the last row is shown.
     */
    int realLength;

    public SearchBookListAdapter(Context context) {
        layoutInflater= LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }

    /**
     * Replaces all data at once. The caller must still notify the adapter for the list to redraw.
     */
    public void reset(String[][] arrBookList_label, String[][] arrBookList_img, int[][] arrBookList_id, int realLength) {
        index_toLoad=0;index_toUpdate=0;
        this.arrBookList_label=arrBookList_label;
        this.arrBookList_img=arrBookList_img;
        this.arrBookList_id=arrBookList_id;
        this.realLength=realLength;
    }

    @Override
    public int getCount() {
        if(arrBookList_label==null)
            return 0;
        // There is one list row per label row, not one per book.
        return arrBookList_label.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole row of labels, not a single book.
        return arrBookList_label[position];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(view==null) {
            view= layoutInflater.inflate(R.layout.item_searchbook,null);
        }
        String[] bookList_label=arrBookList_label[position];
        String[] bookList_img=arrBookList_img[position];

        int[] textViewIds_bookName={R.id.textView_searchBook_0, R.id.textView_searchBook_1, R.id.textView_searchBook_2};
        int[] imageViewIds_bookSurface={R.id.imageView_searchBook_0, R.id.imageView_searchBook_1, R.id.imageView_searchBook_2};
        int[] linearLayoutIds_bookSurface={R.id.linearLayout_searchBook_0, R.id.linearLayout_searchBook_1, R.id.linearLayout_searchBook_2};

        TextView[] textView_bookName={null, null, null};
        ImageView[] imageView_bookSurface={null, null, null};
        LinearLayout[] linearLayout_bookSurface={null, null, null};
        // Cell i in row position stands for book number position*3+i.
        for(int i=0;i<3;i++) {
            textView_bookName[i]=(TextView)view.findViewById(textViewIds_bookName[i]);//书名
            imageView_bookSurface[i]=(ImageView)view.findViewById(imageViewIds_bookSurface[i]);//图片
            linearLayout_bookSurface[i]=(LinearLayout)view.findViewById(linearLayoutIds_bookSurface[i]);//图片
            // Cells at or past realLength are INVISIBLE rather than GONE, so the filled cells keep
            // their column widths.
            if(position*3+i<realLength) {
                final int finalI = i;
                linearLayout_bookSurface[i].setVisibility(View.VISIBLE);
                textView_bookName[i].setText(bookList_label[i]);
                Glide.with(view.getContext()).load(bookList_img[i]).into(imageView_bookSurface[i]);
                linearLayout_bookSurface[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the row and the column. iSelect must be set before a click,
                        // because it is not null-checked.
                        iSelect.onItemClick(null,position, finalI);
                    }
                });

            }
            else {
                linearLayout_bookSurface[i].setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }
}
