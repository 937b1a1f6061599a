/*
 * Shows a paged list of information items as a page that a host activity embeds, and opens a
 * detail screen when a row is tapped. Pulling to refresh resets to page 1 and clears the rows;
 * pulling the footer asks for the next page. Both go through getNewsFromList, which fills the
 * activity's shared params and sets DataModel.requestStep to 0. When the activity's response
 * arrives, modelUpdate appends the returned rows to the adapter. The page number lives in
 * currentPage, and the rows live in the adapter's list.
 */
package com.pelvovik.bookstore.ui.book;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvovik.bookstore.R;
import com.pelvovik.bookstore.data.DataModel;
import com.pelvovik.bookstore.data.IPage;
import com.pelvovik.bookstore.data.MRequestParams;
import com.pelvovik.bookstore.ui.AbsBaseActivity;
import com.pelvovik.bookstore.ui.customComponent.adapter.HomeNewsListAdapter;
import com.eschao.android.widget.elasticlistview.ElasticListView;
import com.eschao.android.widget.elasticlistview.LoadFooter;
import com.eschao.android.widget.elasticlistview.OnLoadListener;
import com.eschao.android.widget.elasticlistview.OnUpdateListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the host activity to send the request and then call modelUpdate with the response; the
 * view comes from inflating the layout, and ButterKnife fills elasticListView_homeNews.
 */
public class Home_News implements IPage, OnLoadListener, OnUpdateListener, AdapterView.OnItemClickListener {
    @BindView(R.id.elasticListView_filterBook)
    ElasticListView elasticListView_homeNews;
    HomeNewsListAdapter adapter;
    View               view;
    /**
     * This is a 1-based page number sent as the page parameter; onUpdate sets it back to 1 and
     * onLoad moves it up by one.
     */
    int currentPage=1;
    AbsBaseActivity activity;
    public Home_News(AbsBaseActivity activity) {
        this.activity=activity;
        view = LayoutInflater.from(activity).inflate(R.layout.home_filter, null);
        ButterKnife.bind(this,view);
        adapter=new HomeNewsListAdapter(activity);
        elasticListView_homeNews.setAdapter(adapter);
        // The footer loads only when the user releases the pull, and that release calls onLoad.
        elasticListView_homeNews.enableLoadFooter(true).getLoadFooter().setLoadAction(LoadFooter.LoadAction.RELEASE_TO_LOAD);
        elasticListView_homeNews.setOnLoadListener(this);
        elasticListView_homeNews.setOnUpdateListener(this);
        elasticListView_homeNews.setOnItemClickListener(this);
        // Listeners are registered before this call so the update it starts reaches onUpdate and
        // fetches page 1.
        elasticListView_homeNews.requestUpdate();
    }

    @Override
    public View myself() {
        return view;
    }

    @Override
    public void showPopUpWindow(final View v) {

    }
    private void getNewsFromList() {
        // A new params object replaces whatever the activity held from an earlier request, so no
        // keys are carried over; each request asks for 10 items of the book store area.
        activity.params = new MRequestParams();
        activity.params.put(dataModel().cc_areaId, dataModel().area_Id_bookStore);
        activity.params.put(dataModel().cc_pageSize, 10);
        activity.params.put(dataModel().cc_pageNo,currentPage);
        // modelUpdate only acts when requestStep is 0, and DataModel is a singleton, so this value
        // is shared with every other page.
        dataModel().requestStep = 0;
        activity.getInformationList();
    }
    /**
     * Appends each JSON object as a map of id, name, cover, creation time and description; it
     * never clears the list. A missing field makes getInt or getString throw JSONException partway
     * through, so only the rows before it are added.
     */
    private void resetInformationList(JSONArray arrData)throws JSONException {
        for (int i=0;i<arrData.length();i++){
            HashMap map=new HashMap();
            JSONObject joData=arrData.getJSONObject(i);
            map.put(dataModel().cc_informationId,joData.getInt(dataModel().cc_informationId));
            map.put(dataModel().cc_informationName,joData.getString(dataModel().cc_informationName));
            map.put(dataModel().cc_informationSurface,joData.getString(dataModel().cc_informationSurface));
            map.put(dataModel().cc_createTime,joData.getString(dataModel().cc_createTime));
            map.put(dataModel().cc_description,joData.getString(dataModel().cc_description));
            adapter.arrayList_homeNewsList.add(map);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public DataModel dataModel() {
        return DataModel.getInstance();
    }

    @Override
    public void modelUpdate(JSONObject data) throws JSONException {
        if(dataModel().requestStep == 0){
            resetInformationList(data.getJSONArray(dataModel().cc_data));
        }
    }

    @Override
    public void onLoad() {
        currentPage++;
        getNewsFromList();
        // The footer is released as soon as the request is sent; the new rows show up later
        // through modelUpdate.
        elasticListView_homeNews.notifyLoaded();

    }

    @Override
    public void onUpdate() {
        currentPage=1;
        // Rows are cleared before the page-1 request so the refresh replaces the list instead of
        // adding to it.
        adapter.arrayList_homeNewsList.clear();
        adapter.notifyDataSetChanged();
        getNewsFromList();
        elasticListView_homeNews.notifyUpdated();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // 列表头占用第 0 项
        i--;
        // The range check skips taps on the header (i becomes -1) and on the footer (i equals the
        // size).
        if (i>=0&&i<adapter.arrayList_homeNewsList.size()){
            HashMap map=adapter.arrayList_homeNewsList.get(i);
            activity.startActivity(new Intent(activity,Home_Web.class)
                    .putExtra("id",(int)map.get(dataModel().cc_informationId))
                    .putExtra("title",map.get(dataModel().cc_informationName).toString())
                    .putExtra("summary",map.get(dataModel().cc_description).toString())
                    .putExtra("imgUrl",map.get(dataModel().cc_informationSurface).toString()));
        }
    }

}
