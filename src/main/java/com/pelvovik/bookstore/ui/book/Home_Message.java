/*
 * Builds three rows in code, one per message kind. On every resume it asks MessageHelper for the
 * current totals, which come back through onUpdateMessage as one object per kind, in the same
 * order as titles. Each row shows the total minus the count stored in SP under that kind's title
 * resource id. Tapping a row opens MessageListActivity with the kind's position counted from 1.
 * The helper is released in onDestroy before the activity's own teardown.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.MessageHelper;
import com.sl.lib.android.data.SP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心: the three kinds of message, each with how many came since its list was last read
 * (MessageListActivity keeps the count read under the kind's title); a kind opens its list.
 */
public class Home_Message extends AbsBaseActivity implements MessageHelper.MessageView {
    @BindView(R.id.linearLayout_homeMessage)
    LinearLayout linearLayout_homeMessage;
    private final int[] titles = new int[]{
            R.string.message_sys, R.string.message_book, R.string.message_qinzi
    };
    private final TextView[] textView_unread = new TextView[titles.length];
    private MessageHelper messageHelper;

    @Override
    protected void initComponent() {
        setTop("消息中心", 0);
        for (int i = 0; i < titles.length; i++) {
            // location runs from 1 to 3 and is copied into a final local, so each listener keeps
            // its own row's value.
            final int location = i + 1;
            View row = getLayoutInflater().inflate(R.layout.item_message, linearLayout_homeMessage, false);
            ((TextView) row.findViewById(R.id.title)).setText(titles[i]);
            textView_unread[i] = (TextView) row.findViewById(R.id.content);
            // The shared row layout has a time field that these rows do not fill, so it is hidden.
            row.findViewById(R.id.time).setVisibility(View.GONE);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Home_Message.this, MessageListActivity.class).putExtra("location", location));
                }
            });
            linearLayout_homeMessage.addView(row);
        }
        // onResume and onDestroy use the helper without a null check, so it has to be created
        // here.
        messageHelper = new MessageHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageHelper.updateMessage();
    }

    @Override
    public void onUpdateMessage(JSONArray array) {
        SP sp = new SP();
        // The double bound stops a short reply from reading past the array and a long one from
        // reaching past the rows. Rows the reply does not cover keep their old text.
        for (int i = 0; i < titles.length && i < array.length(); i++) {
            // Example: a total of 7 with 5 stored shows 2 unread. A stored 9 against a total of 7
            // is clamped to 0 and shows the no-new-messages text.
            int unread = Math.max(0, array.optJSONObject(i).optInt("num") - sp.getInt(titles[i]));
            textView_unread[i].setText(unread > 0 ? unread + "条未读消息" : "暂无新消息");
        }
    }

    @Override
    public void onUpdateMessage(JSONArray array, int location) {
    }

    @Override
    protected void addChildView() {
        // The screen's view fills the whole middle area of the base layout.
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.home_message);
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's left icon is handled; it closes the screen.
        if (v.getId() == R.id.imageView_icon_left) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The helper is released first, while the activity is still intact.
        messageHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    @Override
    public void modelUpdate(JSONObject json) throws JSONException {
    }
}
