/*
 * Lists query suggestions, each row showing the name entry of a map, and forwards a row click to
 * an ISelect callback with the row's position.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.customComponent.ISelect;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeQueryAdapter extends BaseAdapter {
    LayoutInflater layoutInflater;
    /**
     * Public list that callers fill directly; the adapter only reads it.
     */
    public ArrayList<HashMap> arrayList_homeQuery = new ArrayList<>();
    ISelect iSelect;

    public HomeQueryAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ISelect iSelect) {
        this.iSelect = iSelect;
    }

    @Override
    public int getCount() {
        return arrayList_homeQuery.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList_homeQuery.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Only a null view triggers inflation; otherwise the row is reused and just relabelled.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_homequery, null);
        }
        TextView textView = (TextView) view.findViewById(R.id.textView_InHomeQuery);
        textView.setText((String)arrayList_homeQuery.get(i).get("name"));

        // The listener is replaced on every call so a recycled row reports its current position;
        // the callback gets a null view, the position and 0.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSelect.onItemClick(null,i,0);
            }
        });
        return view;
    }
}
