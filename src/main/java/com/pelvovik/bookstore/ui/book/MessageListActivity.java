/*
 * Lists the messages of one category, chosen by the 1-based "location" extra, and keeps the stored
 * message counts current. initComponent sets the title and asks MessageHelper for that category.
 * The reply comes back through onUpdateMessage(data, location), which builds Message objects,
 * shows them with MyAdapter and updates the counts in SP. Tapping a row opens MessageDetail with
 * its Message as a serializable extra, and any click on the activity's own controls closes it.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.MessageHelper;
import com.sl.lib.android.data.SP;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends AbsBaseActivity implements MessageHelper.MessageView {
    @BindView(R.id.helpList)
    RecyclerView listView;
    /**
     * String resource ids used both as titles and as SP keys for each category's last stored
     * count; the index is location - 1.
     */
    private int[] titles = new int[]{
            R.string.message_sys, R.string.message_book, R.string.message_qinzi
    };
    private MessageHelper messageHelper;
    private SP sp;

    @Override
    protected void initComponent() {
        // A value of 0 or a missing extra skips all setup, leaving the list empty and
        // messageHelper null.
        int location = getIntent().getIntExtra("location", 0);
        sp = new SP();
        if (location > 0) {
            setTop(getString(titles[location - 1]), 0);
            messageHelper = new MessageHelper(this);
            listView.setLayoutManager(new LinearLayoutManager(this));
            messageHelper.updateMessage(location);
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.fragment_help, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int buttonID) {

    }

    @Override
    public void modelUpdate(JSONObject dataValue) throws JSONException {

    }

    @Override
    public void onUpdateMessage(JSONArray data) {

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onUpdateMessage(JSONArray data, int location) {
        // Null or empty replies change neither the list nor the stored counts.
        if (data != null && data.length() > 0) {
            try {
                //得到消息
                ArrayList<Message> list = new ArrayList<>();
                int count = data.length();
                for (int index = 0; index < count; index++) {
                    Message message = new Message(data.getJSONObject(index));
                    list.add(message);
                }
                if (listView != null) {
                    listView.setAdapter(new MyAdapter(list));
                }
                //更新信息总数（统计）
                int msgCount = sp.getInt(R.string.message_num);
                int locationCount = sp.getInt(titles[location - 1]);
                msgCount = msgCount + list.size() - locationCount;
                sp.putInt(R.string.message_num, msgCount).commit();
                sp.putInt(titles[location - 1], list.size()).commit();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the helper after the base teardown and drops the reference.
        super.onDestroy();
        if (messageHelper != null) {
            messageHelper.onDestroy();
            messageHelper = null;
        }
    }

    /**
     * Serializable so it can travel in an Intent extra to MessageDetail.
     */
    public static class Message implements Serializable {
        private String title;
        private String time;
        private String content;

        public Message() {
        }

        /**
         * Reads title, createTime and content in that order; getString throws on the first missing
         * key, and the fields after it stay null.
         */
        public Message(JSONObject json) {
            try {
                this.title = json.getString("title");
                this.time = json.getString("createTime");
                this.content = json.getString("content");
            } catch (Throwable e) {
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Caches the row's three text views so binding does not look them up each time.
     */
    private static class VH extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView content;
        private TextView time;

        public VH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<VH> {
        private ArrayList<Message> list;

        public MyAdapter(ArrayList<Message> list) {
            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            final Message data = list.get(position);
            holder.title.setText(data.getTitle());
            holder.content.setText(data.getContent());
            holder.time.setText(data.getTime());
            // Each bind sets a new listener that captures that row's Message, so recycled views
            // open the right item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MessageListActivity.this, MessageDetail.class).putExtra("data", data));
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
