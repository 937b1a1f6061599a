/*
 * Lists comments for a stadium by reusing Library_MyRemark's elastic list, paging and listener
 * hooks. Only the request and row parsing are replaced. A pull-to-refresh resets to page 1 and
 * clears the adapter, while each response appends its rows. The stadium id comes from the Intent
 * and is sent with every page request.
 */
package com.pelvovik.bookstore.ui.ticket;

import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.customComponent.adapter.BookRemarkListAdapter;
import com.pelvovik.bookstore.ui.library.Library_MyRemark;
import com.eschao.android.widget.elasticlistview.LoadFooter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket_Remark extends Library_MyRemark {

    BookRemarkListAdapter adapter;
    @Override
    protected void initComponent() {
        setTop("评论",0);
        adapter = new BookRemarkListAdapter(getContext());
        elasticListView_myRemark.setAdapter(adapter);
        elasticListView_myRemark.enableLoadFooter(true).getLoadFooter()
                .setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_myRemark.setOnLoadListener(this);
        elasticListView_myRemark.setOnUpdateListener(this);
        // The refresh requested here reaches the update listener registered just above, which
        // loads the first page.
        elasticListView_myRemark.requestUpdate();
    }

    @Override
    protected void getRemarkListFromNet() {
        params = new MRequestParams();
        // A missing stadium id is sent as -1.
        params.put(dataModel().cc_stadiumId,getIntent().getIntExtra(dataModel().cc_stadiumId,-1));
        params.put(dataModel().cc_pageSize,10);
        params.put(dataModel().cc_pageNo,currentPage);
        getStadiumCommentList();
    }

    @Override
    protected void resetList(JSONArray data) throws JSONException {
        for (int i=0;i<data.length();i++){
            HashMap<String,Object> map = new HashMap<>();
            JSONObject object = data.getJSONObject(i);
            map.put(dataModel().cc_headPortrait,object.getString(dataModel().cc_headPortrait));
            map.put(dataModel().cc_nickname,object.getString(dataModel().cc_nickname));
            map.put(dataModel().cc_commentContent,object.getString(dataModel().cc_commentContent));
            map.put(dataModel().cc_stadiumCommentStarLevel,object.getInt(dataModel().cc_stadiumCommentStarLevel));
            map.put(dataModel().cc_createTime,object.getString(dataModel().cc_createTime));
            map.put(dataModel().cc_images,object.getJSONArray(dataModel().cc_images));
            adapter.arrayList_remarkList.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUpdate() {
        // Page, list and view are reset before the request goes out, so stale rows are not mixed
        // with the new first page.
        currentPage = 1;
        adapter.arrayList_remarkList.clear();
        adapter.notifyDataSetChanged();
        getRemarkListFromNet();
        // The list is marked updated as soon as the request is sent, without waiting for its
        // response.
        elasticListView_myRemark.notifyUpdated();
    }
}
