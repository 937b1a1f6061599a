/*
 * Reads a key, refuses an empty one and starts ConfirmInfoActivity for a result with it. When that
 * screen returns the agreed code, this screen sets the same code as its own result and closes. The
 * caller thus learns of the binding through one shared result code, and this screen keeps no other
 * state.
 */
package com.pelvovik.bookstore.ui.ticket;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.sl.lib.android.AndroidUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 年票绑定: takes the secret key printed on an annual ticket on to ConfirmInfoActivity, where the
 * holder is filled in and the ticket bound, and hands a made binding back to the tab screen.
 */
public class TicketBindingActivity extends AbsBaseActivity {
    EditText editText_ticketBinding_key;

    @Override
    protected void initComponent() {
        setTop("年票绑定", 0);
        editText_ticketBinding_key = view.findViewById(R.id.editText_ticketBinding_key);
        view.findViewById(R.id.button_ticketBinding_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, including the left icon of the top bar, closes the screen.
        if (v.getId() != R.id.button_ticketBinding_next) {
            finish();
            return;
        }
        // Trimmed, so a key of only spaces counts as empty and surrounding spaces never reach the
        // next screen.
        String key = editText_ticketBinding_key.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            AndroidUtil.toast("请输入年票密钥");
            return;
        }
        // The same arrActivityRequest entry serves as the request code here and as the expected
        // result code below.
        startActivityForResult(new Intent(this, ConfirmInfoActivity.class).putExtra("key", key),
                dataModel().arrActivityRequest[12]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ConfirmInfoActivity answers a binding with this code; the tab screen then shows the tickets.
        if (resultCode == dataModel().arrActivityRequest[12]) {
            // Passes the code on unchanged and with no Intent, so the caller tests the same value.
            setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return LayoutInflater.from(this).inflate(R.layout.ticket_binding, relativeLayout_base_middle, false);
    }

    @Override
    protected void barButtonClicked(int index) {

    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {

    }
}
