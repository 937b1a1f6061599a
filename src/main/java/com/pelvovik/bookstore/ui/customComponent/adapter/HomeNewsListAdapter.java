/*
 * Shows home-page news items in a ListView, building each row from a map that holds the cover
 * image URL, title, description and creation time.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeNewsListAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * Public so the owner fills it directly; getCount, getItem and getView all read from it.
     */
    public ArrayList<HashMap> arrayList_homeNewsList = new ArrayList<>();

    public HomeNewsListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return arrayList_homeNewsList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList_homeNewsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Rows are inflated with the parent for layout parameters but not attached to it; recycled
        // rows are rebound, and their child views are looked up again each time.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_homenews, viewGroup,false);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_homeNews);
        TextView textView0 = (TextView) view.findViewById(R.id.textView_homeNews_0);
        TextView textView1 = (TextView) view.findViewById(R.id.textView_homeNews_1);
        TextView textView2 = (TextView) view.findViewById(R.id.textView_homeNews_2);

        HashMap map = arrayList_homeNewsList.get(i);
        // Glide loads the cover asynchronously into the row's image view, using the row's context.
        Glide.with(view.getContext()).load((String) map.get("informationSurface")).into(imageView);
        textView0.setText((String) map.get("informationName"));
        textView1.setText((String) map.get("description"));
        textView2.setText((String) map.get("createTime"));
        return view;
    }
}
