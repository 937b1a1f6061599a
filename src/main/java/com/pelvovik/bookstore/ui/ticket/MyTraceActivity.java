/*
 * Shows a refreshable list of stadium records for the current user. onUpdate sends the user id to
 * router(), turns each returned object into a StadiumModel and refreshes the adapter. Each row
 * shows the stadium image and name, then the two lines from bindRow, and a tap opens
 * Stadium_Detail with that stadium's id. title, router and bindRow are the hooks
 * TicketAppointmentActivity overrides. The first load starts in initComponent and later loads on
 * each pull.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.data.StadiumModel;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.CommonAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的足迹: the stadium visits of all the user's annual tickets, newest first. A row opens the
 * stadium. TicketAppointmentActivity lists the user's bookings through the same screen.
 */
public class MyTraceActivity extends AbsBaseActivity implements OnUpdateListener, AdapterView.OnItemClickListener {
    ElasticListView traceListView;

    private final ArrayList<StadiumModel> list = new ArrayList<>();
    private TraceAdapter adapter;

    @Override
    protected void initComponent() {
        // title() is read once here, so a subclass's title is set in the same place.
        setTop(title(), 0);
        adapter = new TraceAdapter(list);
        traceListView.setAdapter(adapter);
        traceListView.setOnUpdateListener(this);
        traceListView.setOnItemClickListener(this);
        // The first load starts here directly; this screen does not reload on resume.
        onUpdate();
    }

    protected String title() {
        return "我的足迹";
    }

    protected String router() {
        return "/app/getMyTrace/v1";
    }

    /** The lines under the stadium name. */
    protected void bindRow(ViewHolder holder, StadiumModel item) {
        holder.textView_trace_1.setText(item.ticketName);
        // The game_time string resource is the format and createTime is its only argument.
        holder.textView_trace_2.setText(String.format(AndroidUtil.getString(R.string.game_time), item.createTime));
    }

    @Override
    public void onUpdate() {
        // Ends the pull refresh state at once, before the request goes out.
        traceListView.notifyUpdated();
        params = new MRequestParams();
        // Only the user id is sent; the route alone decides which records come back.
        params.put(dataModel().cc_userId, dataModel().user_id);
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                // Cleared on reply, not on request, so the old rows stay until new data arrives.
                list.clear();
                JSONArray array = data.getJSONArray(dataModel().cc_data);
                for (int i = 0; i < array.length(); i++) {
                    // Each object is parsed by the StadiumModel constructor, which supplies every
                    // field the rows read.
                    list.add(new StadiumModel(array.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
            }
        };
        sendRequest(router(), params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, Stadium_Detail.class)
                .putExtra(dataModel().cc_stadiumId, ((StadiumModel) parent.getItemAtPosition(position)).stadiumId));
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // The middle container supplies layout parameters but the view is not attached yet
        // (false); addChildView attaches it.
        return LayoutInflater.from(this).inflate(R.layout.library_renew, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {

    }

    /**
     * Every click this screen receives closes it, whatever the view.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    static class ViewHolder {
        ImageView imageView_trace;
        TextView textView_trace_0;
        TextView textView_trace_1;
        TextView textView_trace_2;

        ViewHolder(View view) {
            imageView_trace = view.findViewById(R.id.imageView_trace);
            textView_trace_0 = view.findViewById(R.id.textView_trace_0);
            textView_trace_1 = view.findViewById(R.id.textView_trace_1);
            textView_trace_2 = view.findViewById(R.id.textView_trace_2);
        }
    }

    private class TraceAdapter extends CommonAdapter<StadiumModel, ViewHolder> {
        TraceAdapter(ArrayList<StadiumModel> list) {
            super(list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_trace;
        }

        @Override
        protected ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, StadiumModel item, int position) {
            // Glide loads the model's image asynchronously into the recycled ImageView and drops
            // any earlier load aimed at the same view.
            Glide.with(getContext()).load(item.stadiumImg).into(holder.imageView_trace);
            holder.textView_trace_0.setText(item.stadiumName);
            // Lines two and three come from the overridable bindRow, so a subclass changes only
            // those.
            bindRow(holder, item);
        }
    }
}
