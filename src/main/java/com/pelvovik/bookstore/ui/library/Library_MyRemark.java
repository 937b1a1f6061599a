/*
 * Shows the book comments of the current user_id in a paged list. Pulling down runs onUpdate,
 * which empties the adapter and fetches page 1. Releasing the load footer runs onLoad, which
 * fetches the next page. Each fetch builds request params and calls the inherited
 * getMyBookComments. The response reaches modelUpdate, which appends its items to the adapter.
 * currentPage is the state these paths share.
 */
package com.pelvovik.bookstore.ui.library;

import android.view.View;

import butterknife.BindView;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.MyRemarkListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Library_MyRemark extends AbsBaseActivity implements OnLoadListener, OnUpdateListener {
    @BindView(R.id.elasticListView_myRemark)
    public ElasticListView elasticListView_myRemark;
    MyRemarkListAdapter adapter;
    /**
     * Page counter starting at 1: onUpdate sets it back to 1 and each onLoad adds one, so after
     * two load-more pulls the next request asks for page 3 with page size 10.
     */
    protected int currentPage = 1;

    @Override
    protected void initComponent() {
        setTop("我的评论", 0);
        adapter = new MyRemarkListAdapter(getContext());
        elasticListView_myRemark.setAdapter(adapter);
        elasticListView_myRemark.enableLoadFooter(true).getLoadFooter()
                .setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_myRemark.setOnLoadListener(this);
        elasticListView_myRemark.setOnUpdateListener(this);
        //获取评论列表
        elasticListView_myRemark.requestUpdate();
    }

    protected void getRemarkListFromNet() {
        // Replaces the shared params object before each request, so no key from an earlier request
        // is carried over.
        params = new MRequestParams();
        params.put(dataModel().cc_userId, dataModel().user_id);
        params.put(dataModel().cc_pageSize, 10);
        params.put(dataModel().cc_pageNo, currentPage);
        getMyBookComments();
    }

    /**
     * Appends rather than replaces. Each item becomes a map holding the image, name, content, star
     * level as an Integer, time and the raw images array. A missing key throws JSONException,
     * which leaves earlier items of the page in the list but skips notifyDataSetChanged.
     */
    protected void resetList(JSONArray pArray) throws JSONException {
        for (int i = 0; i < pArray.length(); i++) {
            HashMap<String, Object> hashMap = new HashMap<>();
            JSONObject mJsonObject = pArray.getJSONObject(i);
            hashMap.put(dataModel().cc_bookSurfaceImg, mJsonObject.getString(dataModel().cc_bookSurfaceImg));
            hashMap.put(dataModel().cc_bookName, mJsonObject.getString(dataModel().cc_bookName));
            hashMap.put(dataModel().cc_bookCommentContent, mJsonObject.getString(dataModel().cc_bookCommentContent));
            hashMap.put(dataModel().cc_bookCommentStarLevel, mJsonObject.getInt(dataModel().cc_bookCommentStarLevel));
            hashMap.put(dataModel().cc_createTime, mJsonObject.getString(dataModel().cc_createTime));
            hashMap.put(dataModel().cc_images, mJsonObject.getJSONArray(dataModel().cc_images));
            adapter.arrayList_remarkList.add(hashMap);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void barButtonClicked(int tag) {

    }

    @Override
    protected void addChildView() {
        relativeLayout_base_middle.addView(view);
    }

    @Override
    protected View initContainerView() {
        return getViewFromLayout(R.layout.library_myremark);
    }

    @Override
    public void modelUpdate(JSONObject pJsonObject) throws JSONException {
        resetList(pJsonObject.getJSONArray(dataModel().cc_data));
    }

    @Override
    public void onLoad() {
        currentPage++;
        getRemarkListFromNet();
        // The footer is marked loaded as soon as the request is sent; the rows are added later,
        // when modelUpdate runs.
        elasticListView_myRemark.notifyLoaded();
    }

    @Override
    public void onUpdate() {
        currentPage = 1;
        // Clearing before the fetch keeps page 1 from being appended after the old rows.
        adapter.arrayList_remarkList.clear();
        adapter.notifyDataSetChanged();
        getRemarkListFromNet();
        elasticListView_myRemark.notifyUpdated();
    }
}
