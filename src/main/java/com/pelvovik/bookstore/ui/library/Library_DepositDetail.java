/*
 * Fetches the user's deposit records from /app/getDepositDetail/v1 when created and again whenever
 * the ElasticListView reports a pull-down through onUpdate. Each record becomes a row map of
 * label, time and signed amount, shown by a new SimpleAdapter built for every reply, and
 * notifyUpdated is called on the list once the rows are set.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The deposit account's details, newest first: each top-up (type 1) and refund (type 2). Pulling
 * the list down fetches it again.
 */
public class Library_DepositDetail extends AbsBaseActivity implements OnUpdateListener {
    @BindView(R.id.linearLayout_depositDetail_content)
    LinearLayout linearLayout_depositDetail_content;
    @BindView(R.id.elasticListView_filterBook)
    ElasticListView despositListView;

    @Override
    protected void initComponent() {
        setTop("账户明细", 0);
        despositListView.setOnUpdateListener(this);
        // The first load goes through the same path as a pull.
        onUpdate();
    }

    @Override
    public void onUpdate() {
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                JSONArray records = json.getJSONArray(dataModel().cc_data);
                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                for (int i = 0; i < records.length(); i++) {
                    JSONObject record = records.getJSONObject(i);
                    HashMap<String, String> row = new HashMap<>();
                    // Only type 1 counts as a top-up; any other type, not just 2, is labelled a
                    // refund with a minus sign.
                    boolean topup = record.getInt("type") == 1;
                    row.put("type", topup ? "押金充值" : "押金退还");
                    row.put(dataModel().cc_createTime, record.getString(dataModel().cc_createTime));
                    // Type 1 with amount 30 gives "+30.0"; type 2 with amount 30 gives "-30.0".
                    row.put("amount", (topup ? "+" : "-") + record.getDouble("amount"));
                    rows.add(row);
                }
                // The from keys and the to ids pair by position: type to the type text,
                // cc_createTime to the time, and amount to the amount.
                despositListView.setAdapter(new SimpleAdapter(getContext(), rows, R.layout.item_depositdetail,
                        new String[]{"type", dataModel().cc_createTime, "amount"},
                        new int[]{R.id.textView_depositDetail_type, R.id.textView_depositDetail_time, R.id.textView_depositDetail_amount}));
                despositListView.notifyUpdated();
            }
        };
        sendRequest("/app/getDepositDetail/v1", params);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; other clicks do nothing.
        if (v.getId() == R.id.imageView_icon_left) {
            finish();
        }
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_depositdetail);
    }

    @Override
    protected void barButtonClicked(int mode) {
    }

    /**
     * Empty: the reply goes to the JsonCallBack set in onUpdate.
     */
    @Override
    public void modelUpdate(JSONObject json) {
    }
}
