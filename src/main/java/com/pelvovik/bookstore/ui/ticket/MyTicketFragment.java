/*
 * Lists the user's annual tickets in a pull-to-refresh list that reloads on every resume and on
 * each pull. onUpdate builds the request from query() and posts it to router(). Its callback
 * refills the shared list and notifies the adapter. Rows are filled by bindRow and their button
 * calls onButtonClicked, while a tap on the row itself opens the ticket's visits. Subclasses
 * change what is listed by overriding router, query, bindRow and the two click handlers, and keep
 * the request and adapter logic.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.customComponent.adapter.CommonAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验票: the user's annual tickets. A row opens the visits of that ticket (TicketListActivity), its
 * button the holder's information (ConfirmInfoActivity), to fill in or to change.
 * TicketOrderFragment lists the user's orders on the same rows.
 */
public class MyTicketFragment extends NetFragment implements OnUpdateListener, AdapterView.OnItemClickListener {
    ElasticListView listView;
    /**
     * Shared by reference with the adapter, so the callback changes it in place and then notifies,
     * and never replaces it.
     */
    private final ArrayList<JSONObject> list = new ArrayList<>();
    private RowAdapter adapter;

    @Override
    protected int initLayoutID() {
        return R.layout.library_renew;
    }

    @Override
    protected void init() {
        // onUpdate relies on listView and adapter being set here.
        listView = getLayout().findViewById(R.id.renewList);
        adapter = new RowAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnUpdateListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also after a login or a binding made on another screen.
        onUpdate();
    }

    @Override
    public void onUpdate() {
        // Marks the pull refresh as done at once, before the request is even sent.
        listView.notifyUpdated();
        // params and callBack go into inherited fields before sendRequest, and a new callback is
        // made for each load.
        params = query();
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // Cleared only when a reply arrives, so the old rows stay on screen while loading.
                // getJSONArray throws JSONException if the data key is absent or is not an array.
                list.clear();
                JSONArray array = data.getJSONArray(dataModel().cc_data);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            }
        };
        sendRequest(router(), params);
    }

    protected String router() {
        return "/app/getMyTicketList/v1";
    }

    /**
     * The base query carries only the user id; subclasses call super and add keys, as
     * TicketOrderFragment adds the status.
     */
    protected MRequestParams query() {
        MRequestParams query = new MRequestParams();
        query.put(dataModel().cc_userId, dataModel().user_id);
        return query;
    }

    protected void bindRow(ViewHolder holder, JSONObject item) {
        // A missing or non-numeric hasInfo reads as 0 through optInt, so such a ticket shows as
        // having no holder.
        boolean hasInfo = item.optInt("hasInfo") == 1;
        holder.textView_myTicket_name.setText(item.optString(dataModel().cc_annualTicketName));
        holder.textView_myTicket_code.setText("亲子编码:" + item.optString("annualTicketEntityCode"));
        holder.textView_myTicket_holder.setText(hasInfo ? "持票人:" + item.optString("realName") : "未绑定持票人");
        holder.button_myTicket_info.setText(hasInfo ? "查看信息" : "完善信息");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject ticket = (JSONObject) parent.getItemAtPosition(position);
        // A missing entity id is sent as 0 by optInt.
        startActivity(new Intent(getActivity(), TicketListActivity.class)
                .putExtra("title", ticket.optString(dataModel().cc_annualTicketName))
                .putExtra("entityId", ticket.optInt("annualTicketEntityId")));
    }

    /** The row's button: the holder's information. */
    protected void onButtonClicked(JSONObject ticket) {
        // Uses the same hasInfo == 1 test as bindRow, so the button's label and the flag sent here
        // always agree.
        startActivity(new Intent(getActivity(), ConfirmInfoActivity.class)
                .putExtra("key", ticket.optString("annualTicketEntitySecretKey"))
                .putExtra("hasInfo", ticket.optInt("hasInfo") == 1)
                .putExtra("entityId", ticket.optInt("annualTicketEntityId")));
    }

    /**
     * Holds the four row views, looked up once for each inflated row.
     */
    static class ViewHolder {
        TextView textView_myTicket_name;
        TextView textView_myTicket_code;
        TextView textView_myTicket_holder;
        Button button_myTicket_info;

        ViewHolder(View view) {
            textView_myTicket_name = view.findViewById(R.id.textView_myTicket_name);
            textView_myTicket_code = view.findViewById(R.id.textView_myTicket_code);
            textView_myTicket_holder = view.findViewById(R.id.textView_myTicket_holder);
            button_myTicket_info = view.findViewById(R.id.button_myTicket_info);
        }
    }

    private class RowAdapter extends CommonAdapter<JSONObject, ViewHolder> {
        RowAdapter(ArrayList<JSONObject> list) {
            super(list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_myticket;
        }

        @Override
        protected ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, final JSONObject item, int position) {
            // Calls the fragment's overridable bindRow, so a subclass's version fills the row.
            bindRow(holder, item);
            // A new listener on each bind captures this row's item, so a recycled row view never
            // acts on the item it showed before.
            holder.button_myTicket_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClicked(item);
                }
            });
        }
    }
}
