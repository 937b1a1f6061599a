/*
 * An activity that lists the user's borrow orders with orderStatus 2 and renews one when the user
 * taps it. resetList fetches a page and replaces the contents of the list shared with the adapter,
 * and pull-to-refresh calls it again. A tap sends a renew request for that order and, when it
 * succeeds, marks only that item as renewed.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.pelvovik.bookstore.ui.customComponent.adapter.BorrowRecordListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library_Renew extends AbsBaseActivity implements OnItemClickListener<BookModel>,OnUpdateListener {

    @BindView(R.id.renewList)
    ElasticListView renewList;

    /**
     * The adapter was given this same list object, so clearing and adding in place, followed by
     * notifyDataSetChanged, updates the display. Assigning a new list here would leave the adapter
     * on the old one.
     */
    private ArrayList<BookModel> mList;
    private BorrowRecordListAdapter mAdapter;

    @Override
    protected void initComponent() {
        setTop("我要续借", 0);

        mList = new ArrayList<>();
        mAdapter = new BorrowRecordListAdapter(mList,true);
        mAdapter.setOnItemClickListener(this);
        renewList.setAdapter(mAdapter);
        renewList.setOnUpdateListener(this);
        resetList();
    }

    @Override
    public void onUpdate() {
        // notifyUpdated runs right after resetList, not from inside the reply callback.
        resetList();
        renewList.notifyUpdated();
    }

    /**
     * Always asks for page 1 with a page size of 10, so only the first ten matching orders are
     * shown; no later page is requested here.
     */
    private void resetList(){
        MRequestParams params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put("orderStatus", 2);
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, 1);

        // Posts to the full URL through HttpUtil with a local params object, leaving the inherited
        // params and callBack fields untouched.
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getBorrowBookrderList/v1", params, new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                JSONArray jArr = json.getJSONArray("data");
                // A non-empty array replaces the old contents; anything else empties the list, so
                // stale orders never stay on screen.
                if (jArr != null && jArr.length() > 0) {
                    if (mList.size() > 0) {
                        mList.clear();
                    }
                    int len = jArr.length();
                    for (int i = 0; i < len; i++) {
                        mList.add(new BookModel(jArr.getJSONObject(i)));
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(this.view);
    }

    @Override
    protected View initContainerView() {
        // Inflating against the parent without attaching gives the view layout params from
        // relativeLayout_base_middle, which addView then keeps.
        return LayoutInflater.from(this).inflate(R.layout.library_renew,relativeLayout_base_middle,false);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here closes the screen, and no view id is checked.
        finish();
    }

    @Override
    protected void barButtonClicked(int barType) {
    }

    @Override
    public void modelUpdate(JSONObject json) {

    }

    /**
     * Sends the order id to the renew endpoint. On success it sets isRenew to 1 on the tapped
     * model and refreshes the adapter without reloading the list; data is final so the callback
     * can reach it.
     */
    @Override
    public void onItemClick(View v, final BookModel data, final int position) {
        params = new MRequestParams();
        params.put("borrowBookOrderId",data.getOrderId());
        callBack = new JsonCallBack(this) {
            @Override
            protected void pullData(JSONObject json) throws JSONException {
                data.setIsRenew(1);
                mAdapter.notifyDataSetChanged();
            }
        };
        sendRequest("/app/renewBook/v1",params);
    }
}
