/*
 * Generic ListView adapter that handles row recycling and leaves the layout, holder creation and
 * binding to subclasses through its three abstract methods.
 */
package com.pelvovik.bookstore.ui.customComponent.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CommonAdapter<D, VH> extends BaseAdapter {
    protected ArrayList<D> list;

    public CommonAdapter(ArrayList<D> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public D getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VH holder;
        // A holder is created only when a row is first inflated and is kept in the view's tag.
        // Recycled rows reuse it, so createViewHolder runs once per row view while bindViewHolder
        // runs on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindViewHolder(holder, getItem(position), position);
        return convertView;
    }

    protected abstract int getItemLayout();
    protected abstract VH createViewHolder(View convertView);
    protected abstract void bindViewHolder(VH holder, D item, int position);
}
