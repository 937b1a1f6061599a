package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.NetFragment;
import com.pelvovik.bookstore.ui.customComponent.adapter.CommonAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of TicketOrderActivity: the user's annual-ticket orders of one status, 2 paid or 1
 * unpaid. An unpaid order is paid through Ticket_Pay, which then uses its order id.
 */
public class TicketOrderFragment extends NetFragment implements OnUpdateListener {
    private static final String STATUS = "status";
    ElasticListView listView;
    private final ArrayList<JSONObject> list = new ArrayList<>();
    private TicketOrderAdapter adapter;

    public static Fragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt(STATUS, status);
        TicketOrderFragment fragment = new TicketOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutID() {
        return R.layout.library_renew;
    }

    @Override
    protected void init() {
        listView = getLayout().findViewById(R.id.renewList);
        adapter = new TicketOrderAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnUpdateListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also after coming back from paying.
        onUpdate();
    }

    @Override
    public void onUpdate() {
        listView.notifyUpdated();
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(STATUS, getArguments().getInt(STATUS));
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                list.clear();
                JSONArray array = data.getJSONArray(dataModel().cc_data);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getJSONObject(i));
                }
                adapter.notifyDataSetChanged();
            }
        };
        sendRequest("/app/getAnnualOrderList/v1", params);
    }

    private void pay(JSONObject order) {
        startActivity(new Intent(getActivity(), Ticket_Pay.class)
                .putExtra("hasOrderId", true)
                .putExtra(dataModel().cc_orderId, order.optString(dataModel().cc_orderId))
                .putExtra(dataModel().cc_annualTicketId, order.optInt(dataModel().cc_annualTicketId))
                .putExtra(dataModel().cc_stadiumName, order.optString(dataModel().cc_annualTicketName))
                .putExtra(dataModel().cc_orderType, order.optInt(dataModel().cc_orderType))
                .putExtra(dataModel().cc_count, order.optInt(dataModel().cc_count))
                .putExtra(dataModel().cc_price, order.optDouble(dataModel().cc_price)));
    }

    static class ViewHolder {
        TextView textView_ticketOrder_name;
        TextView textView_ticketOrder_count;
        TextView textView_ticketOrder_time;
        Button button_ticketOrder_pay;

        ViewHolder(View view) {
            textView_ticketOrder_name = view.findViewById(R.id.textView_ticketOrder_name);
            textView_ticketOrder_count = view.findViewById(R.id.textView_ticketOrder_count);
            textView_ticketOrder_time = view.findViewById(R.id.textView_ticketOrder_time);
            button_ticketOrder_pay = view.findViewById(R.id.button_ticketOrder_pay);
        }
    }

    private class TicketOrderAdapter extends CommonAdapter<JSONObject, ViewHolder> {
        TicketOrderAdapter(ArrayList<JSONObject> list) {
            super(list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_ticketorder;
        }

        @Override
        protected ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, final JSONObject item, int position) {
            int count = item.optInt(dataModel().cc_count);
            holder.textView_ticketOrder_name.setText(item.optString(dataModel().cc_annualTicketName));
            holder.textView_ticketOrder_count.setText((item.optInt(dataModel().cc_orderType) == 1 ? "实体年票" : "电子年票")
                    + " ×" + count + "  ￥" + AndroidUtil.formatThePrice(item.optDouble(dataModel().cc_price) * count));
            holder.textView_ticketOrder_time.setText(item.optString(dataModel().cc_createTime));
            holder.button_ticketOrder_pay.setVisibility(item.optInt(STATUS) == 1 ? View.VISIBLE : View.GONE);
            holder.button_ticketOrder_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(item);
                }
            });
        }
    }
}
