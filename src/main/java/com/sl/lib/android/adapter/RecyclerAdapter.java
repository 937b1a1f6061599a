/*
 * Base RecyclerView adapter whose rows are maps taken from an OCList. Subclasses supply layouts
 * through initLayout and fill rows in the updateUI hooks. onBindViewHolder first hands each row
 * map to the ViewHolder, so those hooks can read fields from it. Enabling hasFootType appends one
 * footer row after the data, and hasMoreType gives every position its own view type.
 */
package com.sl.lib.android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sl.lib.object.OCList;

import java.util.Map;

import org.json.JSONException;

public abstract class RecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Reserved view type for the footer row; data rows must never report it as their view type.
     */
    public static final int FOOT_TYPE = 2015;
    private OCList list;
    /**
     * Counts created holders; the value only seeds a holder's position until the first bind
     * replaces it.
     */
    private int index = 0;
    private int position;
    private ViewHolder.OnItemClickListener onItemClickListener;

    public RecyclerAdapter() {
        list = new OCList();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOT_TYPE) {
            // Footer holders get no click listener, so taps on the footer never reach
            // onItemClickListener.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(initLayout(viewType), parent, false), null, index++);
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(initLayout(viewType), parent, false), onItemClickListener, index++);
        }
    }

    protected abstract int initLayout(int viewType);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // With a footer, the last position has no map in the list and goes to updateFoot instead;
        // for example, five items make six rows, and row 5 is the footer.
        if (hasFootType() && position == getItemCount() - 1) {
            updateFoot(viewHolder);
        } else {
            this.position = position;
            viewHolder.setMap(list.getItem(position), position);
            // A JSONException from the two-argument hook is printed and swallowed, and the
            // one-argument hook still runs afterwards.
            try {
                updateUI(viewHolder, position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            updateUI(viewHolder);
        }
    }

    protected void updateUI(ViewHolder holder, int i) throws JSONException {
    }

    protected void updateFoot(ViewHolder holder) {
    }

    protected boolean hasFootType() {
        return false;
    }

    protected void updateUI(ViewHolder holder) {
    }

    @Override
    public int getItemCount() {
        return hasFootType() ? list.getSize() + 1 : list.getSize();
    }

    public Map getItem(int i) {
        return list.getItem(i);
    }

    public void setList(OCList list) {
        // Null becomes an empty list, so getItemCount and binding never see null. setList, clear
        // and addList do not notify the RecyclerView; callers must do that.
        this.list = list == null ? new OCList() : list;
    }

    public int getPosition() {
        return position;
    }

    public void setOnItemClickListener(ViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected boolean hasMoreType() {
        return false;
    }

    public OCList getList() {
        return list;
    }

    public void removeItem(int index) {
        // Unlike the other list mutators, this one notifies, so the removal at index is animated.
        list.removeItem(index);
        notifyItemRemoved(index);
    }

    public void clear() {
        list = new OCList();
    }

    public void addList(OCList list) {
        this.list.addItem(list);
    }

    public int getItemViewType(int position) {
        if (position == getItemCount() - 1 && hasFootType()) {
            return FOOT_TYPE;
        } else {
            // With hasMoreType, each position is its own type, so initLayout receives the position
            // and can pick a layout per row.
            if (hasMoreType()) {
                return position;
            } else {
                return 0;
            }
        }
    }
}
