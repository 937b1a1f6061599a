/*
 * Shows a help list made of server-provided help items followed by two fixed contact rows, and
 * opens a detail page for a help item when it is tapped. init seeds the list with the two contact
 * rows, binds the adapter and then fetches the server items, which are inserted ahead of the
 * contact rows. The adapter depends on that order: it renders the last two rows as "label#value"
 * pairs with no click action, and every row above them as a clickable title. The fetch runs from
 * init, so helpList must already be bound.
 */
package com.pelvovik.bookstore.ui.myCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.book.Home_Web;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends AbsFragment {

    @BindView(R.id.helpList)
    RecyclerView helpList;

    private int mType;
    private ArrayList<HelpModel> mList;
    private MyAdapter mAdapter;

    /**
     * The id is stored under the "type" key, which init reads back with a default of 0.
     */
    public static HelpFragment newInstance(int fatherNodeId) {
        Bundle args = new Bundle();
        args.putInt("type", fatherNodeId);
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_help;
    }

    @Override
    protected void init() {
        // Without arguments init returns before the layout manager and adapter are set, so the
        // list never shows anything.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        mType = args.getInt("type", 0);
        helpList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList = new ArrayList<>();
        // "#" separates the label from the value, and onBindViewHolder splits on it to fill the
        // title and content views.
        mList.add(new HelpModel("联系电话:#" + "400-000-0000"));
        mList.add(new HelpModel("客服邮箱:#" + "service@helpdesk.example"));
        mAdapter = new MyAdapter(mList);
        helpList.setAdapter(mAdapter);
        // The request starts only after mList and mAdapter are assigned, because the callback
        // writes into both.
        getHelpList();
    }

    private void getHelpList() {
        MRequestParams params = new MRequestParams();
        // The pre-increment sends the stored value plus one and keeps the new value, so an
        // argument of 0 requests type 1.
        params.put("type", ++mType);
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getHelpCenterInformation/v1",
                params, new JsonCallBack(null) {
                    @Override
                    protected void pullData(JSONObject result) throws JSONException {
                        JSONArray data = result.getJSONArray("data");
                        ArrayList<HelpModel> list = new ArrayList<>();
                        if (data != null && data.length() > 0) {
                            int length = data.length();
                            for (int i = 0; i < length; i++) {
                                list.add(new HelpModel(data.getJSONObject(i)));
                            }
                            // Inserting at index 0 keeps the two contact rows last, which the
                            // getItemCount() - 2 test in onBindViewHolder relies on. A missing or
                            // empty "data" array leaves the list and adapter untouched.
                            mList.addAll(0, list);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        ArrayList<HelpModel> list;

        MyAdapter(ArrayList<HelpModel> list) {
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_help, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HelpModel model = list.get(position);
            // Copied into a final local so the click listener below can capture it.
            final int id = model.id;
            boolean isLastTwo = false;
            // With 3 server items and 2 contact rows (5 in all), positions 3 and 4 take this
            // branch.
            if (position >= getItemCount() - 2) {
                isLastTwo = true;
                // Recycled holders may still carry a listener from a server row, so it is cleared
                // here.
                holder.itemView.setOnClickListener(null);
                String[] msg = model.title.split("#");
                // Only the first contact row gets an 8dp top margin, which sets the pair apart
                // from the server items.
                if (position == getItemCount() - 2) {
                    setMargin(holder);
                }
                // A title is split into title and content only when it holds exactly one "#".
                if (msg.length == 2) {
                    holder.title.setText(msg[0]);
                    holder.content.setText(msg[1]);
                }
            } else {
                holder.title.setText(model.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startHelpDetail(id);
                    }
                });
            }
            // The content view is shown only for the two contact rows.
            holder.content.setVisibility(isLastTwo ? View.VISIBLE : View.GONE);
        }

        private void setMargin(ViewHolder holder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) params).setMargins(0, AndroidUtil.dip2px(8), 0, 0);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;

        public ViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.content = itemView.findViewById(R.id.content);
        }
    }

    private static class HelpModel {

        int id;
        String title;

        /**
         * An id of -1 marks the local contact rows; the adapter never attaches a click listener to
         * them.
         */
        HelpModel(String title) {
            this.title = title;
            id = -1;
        }

        /**
         * Reads informationName first and then informationId; if a read fails, the exception is
         * caught and any field not yet set keeps its default.
         */
        HelpModel(JSONObject object) {
            try {
                this.title = object.getString("informationName");
                id = object.getInt("informationId");
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Passes the item's id to Home_Web as the "helpId" extra.
     */
    private void startHelpDetail(int helpId) {
        startActivity(new Intent(getActivity(), Home_Web.class).putExtra("helpId", helpId));
    }
}
