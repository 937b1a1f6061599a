/*
 * Feeds search-result rows into reusable rows of the shared collection item layout, where each row
 * is a HashMap of book fields. Callers fill arrayList_homeSearchResultList directly and register
 * an ISelect. getView reuses or inflates a row, shows only its first section, and binds the map's
 * cover URL, name, author, press name, ages and themes. A click on the row is reported as that
 * row's position. Count, items and views all come from the one public list, so changes to it
 * appear only after the adapter is notified.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.CustomRatingBar;
import com.pelvovik.bookstore.ui.customComponent.ISelect;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 主页，关键字搜索下弹出的搜索结果
 */
public class HomeSearchResultAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    ISelect iSelect;
    /**
     * Public and changed directly by callers. Every value read in getView is cast to String, so
     * each map must hold strings, or null, under the keys used there.
     */
    public ArrayList<HashMap> arrayList_homeSearchResultList= new ArrayList<>();

    public HomeSearchResultAdapter(Context context) {
        layoutInflater= LayoutInflater.from(context);
    }

    /**
     * This must be set before any row is clicked, because the click handler calls iSelect without
     * a null check.
     */
    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }


    @Override
    public int getCount() {
        return arrayList_homeSearchResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList_homeSearchResultList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself, so ids do not stay with an item when the list
        // changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if(view==null) {
            view= layoutInflater.inflate(R.layout.item_collection, null);
        }
        // item_collection has three sections. This adapter shows the first and hides the other
        // two. Visibility is set on every bind, not only at inflate, so each row ends in the same
        // state whatever the layout's defaults are.
        LinearLayout linearLayout_firstPart= view.findViewById(R.id.linearLayout_firstPart_InCollection);
        LinearLayout linearLayout_secondPart= view.findViewById(R.id.linearLayout_secondPart_InCollection);
        RelativeLayout relativeLayout_thirdPart= view.findViewById(R.id.relativeLayout_thirdPart_InCollection);
        linearLayout_firstPart.setVisibility(View.VISIBLE);
        linearLayout_secondPart.setVisibility(View.GONE);
        relativeLayout_thirdPart.setVisibility(View.GONE);

        ImageView bookImg= view.findViewById(R.id.imageView_collection);
        final TextView bookName =view.findViewById(R.id.textView_collection_bookName);
        TextView bookAuthor=view.findViewById(R.id.textView_collection_bookAuthor);
        CustomRatingBar customRatingBar=view.findViewById(R.id.customRatingBar_collection);
        TextView readableAge=view.findViewById(R.id.textView_collection_readableAge);
        TextView bookTheme=view.findViewById(R.id.textView_collection_bookTheme);
        TextView description =view.findViewById(R.id.textView_abstract_InCollection);
        TextView textView_score=view.findViewById(R.id.textView_collection_score);
        TextView textView_store=view.findViewById(R.id.textView_collection_store);

        // The rating bar is INVISIBLE, so it still takes its space. The description and store
        // texts are GONE and take none.
        customRatingBar.setVisibility(View.INVISIBLE);
        description.setVisibility(View.GONE);//书籍摘要
        textView_store.setVisibility(View.GONE);

        HashMap map=arrayList_homeSearchResultList.get(position);
        Glide.with(view.getContext()).load((String) map.get("bookSurfaceImg")).into(bookImg);
        bookName.setText((String) map.get("bookName"));
        bookAuthor.setText((String) map.get("authorName"));
        // In this list the score text view shows the press name.
        textView_score.setText((String) map.get("pressName"));//出版社
        readableAge.setText((String) map.get("ages"));
        bookTheme.setText((String) map.get("themes"));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes a null view and 0 as the sub-index, so only position identifies the
                // result. position is captured per bind, so a recycled row gets a new listener
                // carrying its new position.
                iSelect.onItemClick(null, position, 0);
            }
        });

        return view;
    }


}
