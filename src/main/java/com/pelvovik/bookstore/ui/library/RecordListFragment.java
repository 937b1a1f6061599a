/*
 * Shows one tab of the user's borrow orders as a paged pull-to-refresh list, and lets a row tap
 * cancel the order, renew the book or open a remark screen. newInstance stores the order status in
 * the arguments, and init reads it back, wires the adapter and listeners and fetches the first
 * page. resetListView is the single fetch path: it advances pageNo, posts the request, and its
 * callback fills the shared list that the adapter shows. onUpdate and onResume restart from page
 * one, while onLoad appends the next page.
 */
package com.pelvovik.bookstore.ui.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.BookModel;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.HttpUtil;
import com.pelvovik.bookstore.data.INet;
import com.pelvovik.bookstore.data.JsonCallBack;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.customComponent.OnItemClickListener;
import com.pelvovik.bookstore.ui.customComponent.adapter.BorrowRecordListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;
import com.sl.lib.android.Activity.AbsFragment;
import com.sl.lib.android.AndroidUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordListFragment extends AbsFragment implements INet, OnItemClickListener<BookModel>, OnUpdateListener, OnLoadListener {
    @BindView(R.id.renewList)
    ElasticListView borrowList;

    /**
     * Builds a fragment for one order status; Tab_Record passes 0 to 3, one per tab, and init
     * reads the value back under the "status" key.
     */
    public static RecordListFragment newInstance(int s) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", s);
        RecordListFragment rlf = new RecordListFragment();
        rlf.setArguments(bundle);
        return rlf;
    }

    /**
     * Rows behind the adapter; the fetch callback fills it and cancelOrder shrinks it, and each
     * change is followed by notifyDataSetChanged.
     */
    private ArrayList<BookModel> list;
    private BorrowRecordListAdapter adapter;
    private int currentTabIndex;
    private int pageSize = 20;
    /**
     * Last page requested, so 0 means none yet; resetListView increments it before sending, which
     * makes the first request page 1.
     */
    private int pageNo = 0;

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // Without arguments there is no status, so nothing is wired or fetched.
        if (null == arguments)
            return;

        currentTabIndex = arguments.getInt("status");

        list = new ArrayList<>();
        adapter = new BorrowRecordListAdapter(list, false);
        adapter.setOnItemClickListener(this);

        borrowList.setAdapter(adapter);
        borrowList.setOnUpdateListener(this);
        // Enables the footer so that pulling past the last row and releasing calls onLoad.
        borrowList.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        borrowList.setOnLoadListener(this);
        resetListView();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.library_renew;
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject json) {

    }

    @Override
    public void onUpdate() {
        // A refresh can arrive before the view is bound, and then it does nothing.
        if (null == borrowList) {
            return;
        }
        // Resetting to 0 makes resetListView send page 1, and the callback for page 1 clears the
        // old rows before adding new ones.
        pageNo = 0;
        resetListView();
        borrowList.notifyUpdated();
    }

    @Override
    public void onLoad() {
        // Requests the page after pageNo: after pages 1 and 2 are shown it sends 3, and the
        // callback appends those rows.
        resetListView();
        // The footer is released as soon as the request is posted; the rows appear later, when the
        // callback runs.
        borrowList.notifyLoaded();
    }

    private void resetListView() {
        MRequestParams params = new MRequestParams();

        // The request carries the user id, the tab's status, a page size of 20 and the new page
        // number, with keys from the DataModel singleton.
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put("orderStatus", currentTabIndex);
        params.put(dataModel().cc_pageSize, pageSize);
        // Incremented before sending, so the callback compares against the page that was just
        // requested.
        ++pageNo;
        params.put(dataModel().cc_pageNo, pageNo);

        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/getBorrowBookrderList/v1", params, new JsonCallBack(null) {

            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                JSONArray array = jsonObject.getJSONArray("data");
                // the first page replaces whatever was shown before
                if (pageNo == 1 && list.size() > 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                // An empty or missing array adds nothing.
                if (null == array || array.length() <= 0)
                    return;
                int len = array.length();

                for (int i = 0; i < len; i++) {
                    // Each JSON object becomes one BookModel, appended after the rows already
                    // shown.
                    list.add(new BookModel(array.getJSONObject(i)));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(View view, BookModel borrowBookModel, int position) {
        // The status picks the action: 1 cancels the order, and 2 renews only while getIsRenew is
        // 0. Every other case, including status 2 already renewed, opens Library_ToRemark with the
        // order's details.
        int status = borrowBookModel.getOrderStatus();
        if (status == 1)
            cancelOrder(borrowBookModel, position);
        else if (status == 2 && borrowBookModel.getIsRenew() == 0)
            reNewBook(borrowBookModel, position);
        else
            startActivity(new Intent(getActivity(), Library_ToRemark.class).
                    putExtra("borrowBookOrderId", borrowBookModel.getOrderId()).
                    putExtra("bookName", borrowBookModel.getName()).
                    putExtra("img", borrowBookModel.getImageUrl()).
                    putExtra("author", borrowBookModel.getAuthor()).
                    putExtra("time", borrowBookModel.getCreateTime()).
                    putExtra("bookInfoId", borrowBookModel.getId()));
    }

    /**
     * Posts the order id; on success, List.remove drops the first row equal to bookModel.
     */
    private void cancelOrder(final BookModel bookModel, final int position) {
        MRequestParams params = new MRequestParams();
        params.put("borrowBookOrderId", bookModel.getOrderId());
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/cancelBorrowOrder/v1", params, new JsonCallBack(getActivity()) {

            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                // The row is removed only after the server accepts the cancellation.
                list.remove(bookModel);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets the row to renewed locally once the server accepts, so a second tap on it opens the
     * remark screen instead of renewing again.
     */
    private void reNewBook(BookModel data, int position) {
        MRequestParams params = new MRequestParams();
        params.put("borrowBookOrderId", data.getOrderId());
        HttpUtil.post(AndroidUtil.getString(R.string.local_host) + "/app/renewBook/v1", params, new JsonCallBack(getActivity()) {

            @Override
            protected void pullData(JSONObject jsonObject) throws JSONException {
                data.setIsRenew(1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the list reloads from page 1, so it matches the server
        // after the user returns from another screen.
        onUpdate();
    }
}
