/*
 * A BaseAdapter over a list of SortModel in which a row's header shows only on the first row
 * carrying its sort letter, found by a linear scan in getPositionForSection. Headers therefore
 * group correctly only when the list is sorted by letter, for example with PinyinComparator.
 */
package com.pelvovik.bookstore.ui.customComponent.citynamefilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvovik.bookstore.R;

import java.util.List;

/**
 * The sorted city list: each row shows the city, and the first row of a letter shows the letter
 * above it.
 */
public class SortAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Not final, because updateListView swaps it; the adapter keeps the caller's list object
     * itself.
     */
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another list (the filtered one). */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
        }
        SortModel model = list.get(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        // The row is compared with the first index of its letter: in [Aba, Anshan, Beijing], rows
        // 0 and 2 show a header and row 1 hides it. GONE leaves no space in a recycled row.
        catalog.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
        catalog.setText(model.getSortLetters());
        ((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
        return convertView;
    }

    /** The first position listed under the letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
