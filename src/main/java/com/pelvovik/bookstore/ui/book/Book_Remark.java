/*
 * Shows the full paged comment list for one book and reuses the list view, paging counter and
 * callbacks of Library_MyRemark. A pull to refresh resets to page 1 and clears the adapter, and
 * pulling the footer loads the next page of 10. Each reply is parsed in resetList and appended to
 * the adapter's list.
 */
package com.pelvovik.bookstore.ui.book;

import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.customComponent.adapter.BookRemarkListAdapter;
import com.pelvovik.bookstore.ui.library.Library_MyRemark;
import com.eschao.android.widget.elasticlistview.LoadFooter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Book_Remark extends Library_MyRemark {

    BookRemarkListAdapter adapter;
    @Override
    protected void initComponent() {
        setTop("评论",0);
        adapter = new BookRemarkListAdapter(getContext());
        elasticListView_myRemark.setAdapter(adapter);
        // RELEASE_TO_LOAD starts the next page load when the footer is pulled and released; this
        // class is the listener for both loading and refreshing.
        elasticListView_myRemark.enableLoadFooter(true).getLoadFooter()
                .setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_myRemark.setOnLoadListener(this);
        elasticListView_myRemark.setOnUpdateListener(this);

        // Starts the first refresh, so the initial page is loaded through onUpdate.
        elasticListView_myRemark.requestUpdate();
    }

    @Override
    protected void getRemarkListFromNet() {
        params = new MRequestParams();
        // Reads the book id from the intent on each request; a missing extra sends -1.
        params.put(dataModel().cc_bookInfoId,
                getIntent().getIntExtra("bookInfoId",-1));
        params.put(dataModel().cc_pageSize,10);
        params.put(dataModel().cc_pageNo,currentPage);
        getBookCommentListByBookInfoId();
    }

    @Override
    protected void resetList(JSONArray jsonArray) throws JSONException {
        // Appends rather than replaces, so pages build up one after another; onUpdate clears the
        // list for a fresh start.
        for (int i = 0; i < jsonArray.length(); i++) {
            HashMap<String,Object> map = new HashMap<>();

            JSONObject content = jsonArray.getJSONObject(i);
            map.put(dataModel().cc_headPortrait,content.getString(dataModel().cc_headPortrait));
            map.put(dataModel().cc_nickname,content.getString(dataModel().cc_nickname));
            map.put(dataModel().cc_bookCommentContent,content.getString(dataModel().cc_bookCommentContent));
            map.put(dataModel().cc_bookCommentStarLevel,content.getInt(dataModel().cc_bookCommentStarLevel));
            map.put(dataModel().cc_createTime,content.getString(dataModel().cc_createTime));
            map.put(dataModel().cc_images, content.getJSONArray(dataModel().cc_images));

            adapter.arrayList_remarkList.add(map);
        }
        // Called once after the loop, not once per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate() {
        // Going back to page 1 and clearing the list stops a refresh from adding the same comments
        // twice.
        currentPage = 1;
        adapter.arrayList_remarkList.clear();
        adapter.notifyDataSetChanged();
        getRemarkListFromNet();

        elasticListView_myRemark.notifyUpdated();
    }
}
