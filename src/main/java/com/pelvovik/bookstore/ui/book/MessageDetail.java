/*
 * Shows one message's title, time and content, taken from a MessageListActivity.Message passed in
 * the "data" extra. Any other or missing extra leaves the views empty and the top bar unset. A
 * click on any control finishes the activity.
 */
package com.pelvovik.bookstore.ui.book;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetail extends AbsBaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void initComponent() {
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof MessageListActivity.Message) {
            MessageListActivity.Message message = (MessageListActivity.Message) data;
            setTop(message.getTitle(), 0);
            title.setText(message.getTitle());
            time.setText(message.getTime());
            content.setText(message.getContent());
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        // Inflated with the middle layout as parent only for its layout params and left
        // unattached, so that addChildView adds it.
        return LayoutInflater.from(this).inflate(R.layout.message_detail, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int buttonID) {

    }

    @Override
    public void modelUpdate(JSONObject dataValue) throws JSONException {

    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
