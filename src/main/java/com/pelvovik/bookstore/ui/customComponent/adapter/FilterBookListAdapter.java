/*
 * Renders filtered books with the shared collection row layout, showing only its book section.
 * Each row reads an untyped map for cover, title, author, star level, ages, themes, description
 * and a stock count. Whole-row clicks are passed to an ISelect callback with the row's position.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class FilterBookListAdapter extends BaseAdapter {
    /**
     * Public so callers fill the list directly; getCount and getView read it on each call.
     */
    public ArrayList<HashMap> arrayList_filterBookList = new ArrayList<>();
    LayoutInflater layoutInflater;
    ISelect iSelect;

    public FilterBookListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }

    @Override
    public int getCount() {
        return arrayList_filterBookList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList_filterBookList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_collection, null);
        }
        LinearLayout linearLayout_collectionBook = (LinearLayout) view.findViewById(R.id.linearLayout_firstPart_InCollection);
        LinearLayout linearLayout_collectionStadium = (LinearLayout) view.findViewById(R.id.linearLayout_secondPart_InCollection);
        RelativeLayout relativeLayout_collectionShop = view.findViewById(R.id.relativeLayout_thirdPart_InCollection);
        // The layout holds three alternative sections; this adapter always shows the first and
        // hides the other two.
        linearLayout_collectionBook.setVisibility(View.VISIBLE);
        linearLayout_collectionStadium.setVisibility(View.GONE);
        relativeLayout_collectionShop.setVisibility(View.GONE);

        ImageView imageView0 = (ImageView) view.findViewById(R.id.imageView_collection);
        TextView textView0 = (TextView) view.findViewById(R.id.textView_collection_bookName);
        TextView textView1 = (TextView) view.findViewById(R.id.textView_collection_bookAuthor);
        CustomRatingBar customRatingBar = (CustomRatingBar) view.findViewById(R.id.customRatingBar_collection);
        TextView textView2 = (TextView) view.findViewById(R.id.textView_collection_readableAge);
        TextView textView3 = (TextView) view.findViewById(R.id.textView_collection_bookTheme);
        TextView textView4 = (TextView) view.findViewById(R.id.textView_abstract_InCollection);
        TextView textView5 = (TextView) view.findViewById(R.id.textView_collection_store);


        // Values are cast without checks, so each map must hold these keys, with String values and
        // with ints for starLevel and num.
        HashMap map = arrayList_filterBookList.get(i);
        Glide.with(view.getContext()).load((String) map.get("bookSurfaceImg")).into(imageView0);
        textView0.setText((String) map.get("bookName"));
        textView1.setText((String)map.get("authorName"));
        customRatingBar.setScore((int) map.get("starLevel"));
        textView2.setText((String) map.get("ages"));
        textView3.setText((String) map.get("themes"));
        textView4.setText((String) map.get("description"));
        // The label is made visible first so that a recycled row hidden earlier by the 99999 case
        // shows again.
        textView5.setVisibility(View.VISIBLE);
        // The stock label depends on num: exactly 99999 hides it, 1 to 99998 shows the green text,
        // and 0 or less shows the grey text. For num 5, the green text appears.
        if ((int) map.get("num") == 99999) {
            textView5.setVisibility(View.GONE);
        } else if ((int)map.get("num") > 0 && (int) map.get("num") < 99999) {
            textView5.setText("有库存");
            textView5.setTextColor(Color.parseColor("#3ec76e"));
        } else {
            textView5.setText("借光了");
            textView5.setTextColor(Color.parseColor("#999999"));
        }



        // A fresh listener on each call keeps the captured position in step with recycled rows;
        // the callback receives a null view, the position and 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSelect.onItemClick(null,i,0);
            }
        });
        return view;
    }
}
