/*
 * Shows a refreshable list of stadium entries for the annual ticket whose id comes in the
 * launching intent, and lets the user open a comment screen for entries not yet commented.
 * initComponent wires the adapter to the list and calls onUpdate, which sends the request. The
 * JSON callback passes the response to updateList, which replaces the list contents and notifies
 * the adapter. Coming back from the comment screen with RESULT_OK under request code 17 runs the
 * same reload.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class TicketListActivity extends AbsBaseActivity implements OnUpdateListener {

    @BindView(R.id.renewList)
    ElasticListView listView;

    /**
     * Handed to the adapter at creation; updateList changes it in place rather than assigning a
     * new list.
     */
    private ArrayList<StadiumModel> list;
    private TicketListAdapter adapter;

    @Override
    protected void initComponent() {
        setTop(getIntent().getStringExtra("title"),0);
        list = new ArrayList<>();
        adapter = new TicketListAdapter(list);
        listView.setAdapter(adapter);
        listView.setOnUpdateListener(this);
        // Starts the first load at once, since the list begins empty.
        onUpdate();
    }

    @Override
    public void onUpdate() {
        // The refresh indicator is closed at once, before the request is even sent, not when the
        // data arrives.
        if (listView != null) {
            listView.notifyUpdated();
        }
        getlistData();
    }

    private void getlistData() {
        params = new MRequestParams();
        // A missing extra gives 0, which is still sent as the id.
        int annualTicketEntityId = getIntent().getIntExtra("entityId", 0);
        params.put("annualTicketEntityId", annualTicketEntityId);
        // The response handler is set before sendRequest; it passes the whole response object to
        // updateList.
        callBack = new JsonCallBack(null) {
            @Override
            protected void pullData(JSONObject data) throws JSONException {
                updateList(data);
            }
        };
        sendRequest("/app/getTicketTrack/v1", params);
    }

    private void updateList(JSONObject data)throws JSONException{
        JSONArray array = data.getJSONArray("data");
        // An empty reply leaves the old rows on screen; only a non-empty reply clears and replaces
        // them. For example, if 3 rows are shown and the reply has 0 items, the 3 rows stay.
        if (array != null && array.length() > 0) {
            if (list.size() > 0) list.clear();
            int num = array.length();
            for (int i = 0; i < num; i++) {
                StadiumModel model = new StadiumModel(array.getJSONObject(i));
                list.add(model);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.library_renew, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    static class ViewHolder {
        @BindView(R.id.image_ticket)
        ImageView imageTicket;
        @BindView(R.id.text_ticket_name)
        TextView textTicketName;
        @BindView(R.id.text_ticket_time)
        TextView textTicketTime;
        @BindView(R.id.btn_comment)
        Button btnComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Fills each ticket_item row from a StadiumModel: the image is loaded with Glide, then the
     * name and formatted time are set, and a comment button's look and action depend on isComment.
     */
    private class TicketListAdapter extends CommonAdapter<StadiumModel, ViewHolder> {

        public TicketListAdapter(ArrayList<StadiumModel> list) {
            super(list);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.ticket_item;
        }

        @Override
        protected ViewHolder createViewHolder(View convertView) {
            return new ViewHolder(convertView);
        }

        @Override
        protected void bindViewHolder(ViewHolder holder, final StadiumModel item, final int position) {
            final Context context = TicketListActivity.this.getContext();
            Glide.with(context).load(item.stadiumImg).into(holder.imageTicket);
            holder.textTicketName.setText(item.stadiumName);
            // The game_time format string receives createTime as its argument.
            holder.textTicketTime.setText(String.format(AndroidUtil.getString(R.string.game_time), item.createTime));
            int backId;
            int tvColor;
            int strId;
            // An isComment of 0 gives white text on the common background and a click that opens
            // the comment screen; any other value gets grey text on a disabled-looking background.
            if (item.isComment == 0) {
                backId = R.drawable.btn_bookstore_common;
                tvColor = 0xFFFFFFFF;
                holder.btnComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toComment(position, item);
                    }
                });
                strId = R.string.to_comment;
            } else {
                backId = R.drawable.btn_disenabled_shape;
                tvColor = 0xFF888888;
                // The listener is cleared in case this holder earlier showed an uncommented item
                // and still carries that item's listener.
                holder.btnComment.setOnClickListener(null);
                strId = R.string.already_comment;
            }
            holder.btnComment.setBackgroundResource(backId);
            holder.btnComment.setText(strId);
            holder.btnComment.setTextColor(tvColor);
        }
    }

    private void toComment(int index, StadiumModel model) {
        // Returns early for items already marked 1, although the button only calls this for items
        // marked 0.
        if (model.isComment == 1) return;
        // Request code 17 links the comment screen's result to onActivityResult; the stadium name
        // and id go as the title and entityId extras.
        startActivityForResult(new Intent(this, TicketCommentAty.class)
                        .putExtra("title", model.stadiumName)
                        .putExtra("entityId", model.stadiumId)
                , 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under code 17 reloads the list from the server; cancelled or other
        // results leave it as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                onUpdate();
            }
        }
    }
}
